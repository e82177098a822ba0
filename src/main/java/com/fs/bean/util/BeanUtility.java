package com.fs.bean.util;

import java.util.StringTokenizer;

/**
 * Helpers for the list settings of CtrlBody.
 */
public class BeanUtility {

	/**
	 * Turns a comma list into JavaScript string arguments: "EN,TH" gives "'EN','TH'".
	 */
	public static String getFilterQoute(String list) {
		StringBuffer buf = new StringBuffer();
		// StringTokenizer skips empty items, so "EN,,TH" also gives "'EN','TH'" and an empty list
		// gives "".
		StringTokenizer token = new StringTokenizer(list, ",");
		while (token.hasMoreTokens()) {
			if (buf.length() > 0) {
				buf.append(",");
			}
			buf.append("'");
			buf.append(token.nextToken().trim());
			buf.append("'");
		}
		return buf.toString();
	}

	/**
	 * True when value is one of the items of the comma list.
	 */
	public boolean isInset(String value, String list, boolean ignoreCase) {
		StringTokenizer token = new StringTokenizer(list, ",");
		while (token.hasMoreTokens()) {
			// Only the items are trimmed, so a value with spaces around it never matches.
			String item = token.nextToken().trim();
			if (ignoreCase ? item.equalsIgnoreCase(value) : item.equals(value)) {
				return true;
			}
		}
		return false;
	}
}
