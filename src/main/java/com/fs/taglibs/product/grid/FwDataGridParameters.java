/*
 * Reads a data grid's sort order and page index from request parameters built from p_datagrid_,
 * the lowercased grid name and a suffix; for example, grid "Orders" pages through
 * "p_datagrid_orders_page_index".
 */
package com.fs.taglibs.product.grid;

import javax.servlet.ServletRequest;

public class FwDataGridParameters {

	private static String PARAMETER_NAME_PREFIX = "p_datagrid_";
	private static String PARAMETER_NAME_ORDER_SUFIX = "_order_index";
	private static String PARAMETER_NAME_PAGE_SUFIX = "_page_index";

	public static int getDataGridOrderIndex(ServletRequest request,
			String dataGridName) {
		// Missing, empty or non-numeric values give 0, and negative order values pass through
		// unchanged.
		int orderIndex = 0;
		try {
			String parameterValue = request
					.getParameter(getParameterOrderIndexName(dataGridName));
			if (parameterValue != null && parameterValue.length() > 0) {
				orderIndex = Integer.parseInt(parameterValue);
			}
		} catch (NumberFormatException e) {
			// do nothing
		}
		return orderIndex;
	}

	public static long getDataGridPageIndex(ServletRequest request,
			String dataGridName) {
		long pageIndex = 0;
		try {
			String parameterValue = request
					.getParameter(getParameterPageIndexName(dataGridName));
			if (parameterValue != null && parameterValue.length() > 0) {
				pageIndex = Long.parseLong(parameterValue);
			}
			// Negative pages are raised to 0, so "-3" reads as page 0.
			if (pageIndex < 0) {
				pageIndex = 0;
			}
		} catch (NumberFormatException e) {
			// do nothing
		}
		return pageIndex;
	}

	protected static String getParameterOrderIndexName(String dataGridName) {
		// A null grid name throws NullPointerException here.
		return PARAMETER_NAME_PREFIX + dataGridName.toLowerCase()
				+ PARAMETER_NAME_ORDER_SUFIX;
	}

	protected static String getParameterPageIndexName(String dataGridName) {
		return PARAMETER_NAME_PREFIX + dataGridName.toLowerCase()
				+ PARAMETER_NAME_PAGE_SUFIX;
	}
}
