package com.fs.bean.util;

import java.util.Enumeration;
import java.util.Hashtable;

public class JSONUtility {

	/**
	 * One JSON member, "name":{"key":"value",...}; construct wraps it in braces.
	 */
	public static String parseJSON(Hashtable table, String name, boolean construct) {
		StringBuffer buf = new StringBuffer();
		if (construct) {
			buf.append("{");
		}
		buf.append(quote(name));
		buf.append(":{");
		Enumeration keys = table.keys();
		while (keys.hasMoreElements()) {
			Object key = keys.nextElement();
			buf.append(quote(key.toString()));
			buf.append(":");
			buf.append(quote(String.valueOf(table.get(key))));
			if (keys.hasMoreElements()) {
				buf.append(",");
			}
		}
		buf.append("}");
		if (construct) {
			buf.append("}");
		}
		return buf.toString();
	}

	private static String quote(String str) {
		StringBuffer buf = new StringBuffer("\"");
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			switch (c) {
			case '"':
				buf.append("\\\"");
				break;
			case '\\':
				buf.append("\\\\");
				break;
			case '\n':
				buf.append("\\n");
				break;
			case '\r':
				buf.append("\\r");
				break;
			case '\t':
				buf.append("\\t");
				break;
			default:
				if (c < 0x20) {
					String hex = Integer.toHexString(c);
					buf.append("\\u0000".substring(0, 6 - hex.length()));
					buf.append(hex);
				} else {
					buf.append(c);
				}
			}
		}
		buf.append("\"");
		return buf.toString();
	}
}
