/*
 * Renders a paged, optionally sorted HTML table from the rows named or given by items. The table
 * is built in the shared outstr buffer inherited from FwTagLib. setProperties must run first to
 * fill the attributes. The two-argument doAfterBody then collects the rows, sorts them if the
 * request asks for it, clamps the page index, writes the tag body as the header, writes the rows
 * of the chosen page, and adds a pager when there is more than one page. The request's order and
 * page parameters are read through FwDataGridParameters under names built from the grid's name.
 */
package com.fs.taglibs.product.grid;

import com.fs.taglibs.product.FwCustomInput;
import com.fs.taglibs.product.FwTagLib;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;

/**
 * Writes the datagrid: a table of FwRow objects headed by the tag's body, sorted by the order
 * parameter and cut into pages of the size set in META-INF/datagrid.properties.
 */
public class FwDataGrid extends FwTagLib {

	protected String cellpadding = null;
	protected String cellspacing = null;
	protected String frame = null;
	protected String height = null;
	protected Object items = null;
	protected String name = null;
	protected String requestpath = null;
	protected String rules = null;
	protected boolean scroll = false;
	protected String style = null;
	protected String styleClass = null;
	protected String var = null;
	protected String width = null;

	public StringBuffer doAfterBody(BodyContent body) throws IOException {
		return null;
	}

	public StringBuffer doAfterBody(BodyContent body, PageContext pageContext) throws IOException {
		// Clears outstr, which outlives a single call, so one rendering never carries text from
		// the last.
		outstr.delete(0, outstr.length());
		List rows = getRows(pageContext);
		// The order index is one-based. A value of 0 or less leaves the rows in source order, and
		// 2 sorts by the second cell.
		int order = FwDataGridParameters.getDataGridOrderIndex(pageContext.getRequest(), name);
		if (order > 0) {
			sortRows(rows, order - 1);
		}
		// pageCount rounds up. With page.size 10, 25 rows give (25+9)/10 = 3 pages. A page.size of
		// 0 would throw ArithmeticException here.
		int pageSize = Integer.parseInt(FwResource.DATAGRID.getString("page.size").trim());
		long pageCount = (rows.size() + pageSize - 1) / pageSize;
		long pageIndex = FwDataGridParameters.getDataGridPageIndex(pageContext.getRequest(), name);
		// A page index past the end shows the last page: index 9 with 3 pages becomes 2. An empty
		// list has 0 pages, and max(-1, 0) keeps the index at 0 so the loop below writes no rows.
		if (pageIndex >= pageCount) {
			pageIndex = Math.max(pageCount - 1, 0);
		}
		long startRow = pageIndex * pageSize;
		// endRow is exclusive. Page index 2 of 25 rows covers rows 20 through 24.
		long endRow = Math.min(startRow + pageSize, rows.size());

		if (scroll) {
			outstr.append("<div style='height:" + (height == null ? "" : height) + ";overflow:auto'>");
		}
		outstr.append("<table");
		appendAttribute("name", name);
		appendAttribute("id", name);
		appendAttribute("cellpadding", cellpadding);
		appendAttribute("cellspacing", cellspacing);
		appendAttribute("frame", frame);
		appendAttribute("rules", rules);
		appendAttribute("width", width);
		appendAttribute("style", style);
		appendAttribute("class", styleClass);
		outstr.append(">\n");
		// The tag's body, usually the header row, goes before the data rows.
		outstr.append(body.getString());
		for (long i = startRow; i < endRow; i++) {
			FwRow row = (FwRow) rows.get((int) i);
			// The alternation counts from the first row of the page, so each page starts with the
			// plain style and the second row takes the alternate one.
			boolean alternate = (i - startRow) % 2 == 1;
			outstr.append("<tr");
			appendAttribute("style", alternate ? row.getAlternateStyle() : row.getStyle());
			appendAttribute("class", alternate ? row.getAlternateStyleClass() : row.getStyleClass());
			outstr.append(">");
			FwCell[] cells = row.getCells();
			for (int c = 0; cells != null && c < cells.length; c++) {
				outstr.append("<td");
				appendAttribute("style", cells[c].getStyle());
				appendAttribute("class", cells[c].getStyleClass());
				outstr.append(">");
				// A null value leaves the cell empty. Other values use toString and are
				// HTML-escaped before writing.
				String text = cells[c].getValue() == null ? "" : FwCustomInput.escapeHtmlText(cells[c].getValue().toString());
				if (cells[c].getHyperLink() != null) {
					outstr.append("<a href='" + cells[c].getHyperLink() + "'>" + text + "</a>");
				} else {
					outstr.append(text);
				}
				outstr.append("</td>");
			}
			outstr.append("</tr>\n");
		}
		outstr.append("</table>");
		if (scroll) {
			outstr.append("</div>");
		}
		// One link per page, labelled from 1, with the current page in bold instead of linked.
		// Each link repeats the order index so the sort survives paging, as in
		// grid.jsp?p_datagrid_orders_page_index=1&p_datagrid_orders_order_index=2.
		if (pageCount > 1) {
			outstr.append("\n<div class='fs_datagrid_pager'>");
			for (int p = 0; p < pageCount; p++) {
				FwPage page = new FwPage();
				page.setIndex(p);
				page.setStartRow(p * (long) pageSize);
				// Unlike endRow above, the page's end row here is inclusive: page 1 of 25 rows
				// with size 10 ends at row 19.
				page.setEndRow(Math.min((p + 1) * (long) pageSize, rows.size()) - 1);
				page.setCurrent(p == pageIndex);
				page.setUrl((requestpath == null ? "" : requestpath) + "?"
						+ FwDataGridParameters.getParameterPageIndexName(name) + "=" + p
						+ (order > 0 ? "&" + FwDataGridParameters.getParameterOrderIndexName(name) + "=" + order : ""));
				if (page.isCurrent()) {
					outstr.append(" <b>" + (page.getIndex() + 1) + "</b>");
				} else {
					outstr.append(" <a href='" + page.getUrl() + "'>" + (page.getIndex() + 1) + "</a>");
				}
			}
			outstr.append("</div>");
		}
		return outstr;
	}

	/**
	 * Omits the attribute entirely when the value is null. Otherwise the value is HTML-escaped
	 * inside single quotes.
	 */
	private void appendAttribute(String attribute, String value) {
		if (value != null) {
			outstr.append(" " + attribute + "='" + FwCustomInput.escapeHtmlText(value) + "'");
		}
	}

	/**
	 * items names a scoped attribute, or is the rows themselves: a Collection, an array, an
	 * Iterator or an Enumeration.
	 */
	private List getRows(PageContext pageContext) {
		// A String is looked up with findAttribute, which searches the page, request, session and
		// application scopes in turn. A missing attribute, null, or any unlisted type gives an
		// empty list.
		Object source = items instanceof String ? pageContext.findAttribute((String) items) : items;
		// The rows are copied into a fresh list, so sorting never reorders the caller's
		// collection.
		List rows = new ArrayList();
		if (source instanceof Collection) {
			rows.addAll((Collection) source);
		} else if (source instanceof Object[]) {
			rows.addAll(Arrays.asList((Object[]) source));
		} else if (source instanceof Iterator) {
			for (Iterator it = (Iterator) source; it.hasNext();) {
				rows.add(it.next());
			}
		} else if (source instanceof Enumeration) {
			rows.addAll(Collections.list((Enumeration) source));
		}
		return rows;
	}

	private void sortRows(List rows, final int column) {
		// Collections.sort is stable, so rows with equal keys keep their source order.
		Collections.sort(rows, new Comparator() {
			public int compare(Object a, Object b) {
				Object va = cellValue((FwRow) a, column);
				Object vb = cellValue((FwRow) b, column);
				// Null values, including those of rows too short to have the column, sort before
				// all others.
				if (va == null || vb == null) {
					return va == null ? (vb == null ? 0 : -1) : 1;
				}
				// Values of the same class compare naturally, so Integer 10 comes before 250.
				// Mixed or non-Comparable values compare by their text, where "100" comes before
				// "20".
				if (va instanceof Comparable && va.getClass().isInstance(vb)) {
					return ((Comparable) va).compareTo(vb);
				}
				return va.toString().compareTo(vb.toString());
			}
		});
	}

	private static Object cellValue(FwRow row, int column) {
		FwCell[] cells = row.getCells();
		// A row with no cells, or fewer cells than the column needs, counts as having a null
		// value.
		return cells == null || column >= cells.length ? null : cells[column].getValue();
	}

	public StringBuffer doEndTag() {
		return null;
	}

	public StringBuffer doStartTag() {
		return null;
	}

	public String genObjectString(String param) {
		return null;
	}

	/**
	 * Each absent key leaves its field null. Scroll is on only when the value is the Boolean TRUE
	 * object, so a String "true" leaves it off.
	 */
	public void setProperties(Hashtable param) {
		cellpadding = (String) param.get("cellpadding");
		cellspacing = (String) param.get("cellspacing");
		frame = (String) param.get("frame");
		height = (String) param.get("height");
		items = param.get("items");
		name = (String) param.get("name");
		requestpath = (String) param.get("requestpath");
		rules = (String) param.get("rules");
		scroll = Boolean.TRUE.equals(param.get("scroll"));
		style = (String) param.get("style");
		styleClass = (String) param.get("styleClass");
		var = (String) param.get("var");
		width = (String) param.get("width");
	}
}
