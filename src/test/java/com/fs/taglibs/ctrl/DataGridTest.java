/*
 * Requests grid.jsp with different page and order parameters and checks which rows and pager links
 * appear. With 10 rows per page, the 25 rows make 3 pages.
 */
package com.fs.taglibs.ctrl;

import static org.junit.Assert.assertFalse;

import com.fs.JspContainer;

import org.junit.Test;

/**
 * grid.jsp puts 25 rows (code C01..C25, amount 250 down to 10) under "rows" and an empty list
 * under "none".
 */
public class DataGridTest {

	@Test
	public void firstPageShowsTheHeaderAndTenRowsWithAPager() throws Exception {
		String page = JspContainer.get("grid.jsp");
		// The header from the tag body comes first, then C01, the first row in source order.
		JspContainer.has(page, "<table name='orders' id='orders'>\n<tr><th>Code</th><th>Amount</th></tr><tr><td>C01</td><td>250</td></tr>");
		// The first page ends with the tenth row, C10, so the page size is 10.
		JspContainer.has(page, "<tr><td>C10</td><td>160</td></tr>\n</table>");
		// Page 1 is current and bold. Page 2 links with index 1, because indexes are zero-based.
		JspContainer.has(page, " <b>1</b> <a href='grid.jsp?p_datagrid_orders_page_index=1'>2</a>");
	}

	@Test
	public void pageIndexPicksThePageAndPastTheEndGivesTheLast() throws Exception {
		String page = JspContainer.get("grid.jsp?p_datagrid_orders_page_index=1");
		JspContainer.has(page, "</tr><tr><td>C11</td>");
		JspContainer.has(page, "<tr><td>C20</td><td>60</td></tr>\n</table>");
		// Index 9 is past the 3 pages, so the last page, index 2, is shown and labelled 3.
		page = JspContainer.get("grid.jsp?p_datagrid_orders_page_index=9");
		JspContainer.has(page, "</tr><tr><td>C21</td>");
		JspContainer.has(page, "<b>3</b>");
	}

	@Test
	public void orderIndexSortsByThatCellAndThePagerKeepsIt() throws Exception {
		// Order index 2 sorts by the second cell, the amount, ascending: C25 with 10 comes first
		// and the tenth row is C16 with 100.
		String page = JspContainer.get("grid.jsp?p_datagrid_orders_order_index=2");
		JspContainer.has(page, "</tr><tr><td>C25</td><td>10</td></tr>\n<tr><td>C24</td><td>20</td></tr>");
		JspContainer.has(page, "<tr><td>C16</td><td>100</td></tr>\n</table>");
		JspContainer.has(page, "grid.jsp?p_datagrid_orders_page_index=1&p_datagrid_orders_order_index=2");
	}

	@Test
	public void emptyListGivesTheHeaderAlone() throws Exception {
		String page = JspContainer.get("grid.jsp");
		// With no rows, the header is followed directly by the closing table tag.
		JspContainer.has(page, "<table name='empty' id='empty'>\n<tr><th>Nothing</th></tr></table>\n");
		// Looks only after the empty grid so that the first grid's pager does not count.
		assertFalse(page, page.substring(page.indexOf("id='empty'")).contains("pager"));
	}
}
