/*
 * Renders a plain HTML textarea from either a Hashtable of attributes or a separated string, with
 * no editor script after it. doStartTag writes the opening tag with its attributes, doAfterBody
 * passes the body text through, and doEndTag closes the element. Each of these replaces the shared
 * outstr buffer. Because getScript appends nothing, the output of doEndTag is just "</textarea>".
 */
package com.fs.taglibs.product;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.servlet.jsp.tagext.BodyContent;

public class FwTexts extends FwTagLib {

	protected String name = "TextArea";

	protected String tagclass = null;

	protected String tagid = null;

	protected String width = "100%";

	protected String bodystyle = "background-color: #ffffff; font-family: \"MS Sans Serif\"; font-size: 13px;";

	protected String readonly = "";

	protected String disabled = "";

	protected String wrap = "";

	protected String accesskey = "";

	protected int cols = 120;

	protected int rows = 20;

	private String tagstyle = null;

	/**
	 * Joins body lines with "\n", dropping the last terminator and any leading blank lines, so
	 * "\nab\ncd\n" gives "ab\ncd". Null is returned when nothing is read.
	 */
	public StringBuffer doAfterBody(BodyContent bodyContent) throws IOException {
		outstr = new StringBuffer();
		BufferedReader contentReader = new BufferedReader(bodyContent
				.getReader());
		String rowread = "";
		StringBuffer item = new StringBuffer();
		// readLine drops line terminators, so they are put back between the lines.
		while (true) {
			rowread = contentReader.readLine();
			if (rowread != null) {
				if (item.length() > 0)
					item.append("\n");
				item.append(rowread);
			} else {
				break;
			}
		}
		if (item != null && item.length() > 0) {
			outstr.append(item.toString());
		} else {
			return null;
		}
		return outstr;

	}

	public StringBuffer doEndTag() {
		outstr = new StringBuffer("</textarea>");
		this.getScript(outstr);
		return outstr;
	}

	/**
	 * name, cols and rows are always written, and the rest appear only when set. A null name
	 * prints as "name='null'".
	 */
	public StringBuffer doStartTag() {
		outstr = new StringBuffer();
		outstr.append("<textarea name='");
		outstr.append(this.name);
		outstr.append("'");

		outstr.append(" cols='");
		outstr.append(this.cols);
		outstr.append("'");

		outstr.append(" rows='");
		outstr.append(this.rows);
		outstr.append("'");

		if (this.tagclass != null && !"".equals(this.tagclass)) {
			outstr.append(" CLASS='");
			outstr.append(this.tagclass);
			outstr.append("'");
		}

		if (this.tagid != null && !"".equals(this.tagid)) {
			outstr.append(" ID='");
			outstr.append(this.tagid);
			outstr.append("'");
		}
		if (this.wrap != null && !"".equals(this.wrap)) {
			outstr.append(" wrap='");
			outstr.append(this.wrap);
			outstr.append("'");
		}
		if (this.accesskey != null && !"".equals(this.accesskey)) {
			outstr.append(" accesskey='");
			outstr.append(this.accesskey);
			outstr.append("'");
		}
		
		if (this.tagstyle != null && !"".equals(this.tagstyle)) {
			outstr.append(" style='");
			outstr.append(this.tagstyle);
			outstr.append("' ");
		}

		// READONLY and DISABLED need the text "true", ignoring case; null or anything else leaves
		// them out.
		if ("true".equalsIgnoreCase(this.readonly)) {
			outstr.append(" READONLY");
		}

		if ("true".equalsIgnoreCase(this.disabled)) {
			outstr.append(" DISABLED");
		}

		outstr.append(">");
		return outstr;
	}

	/**
	 * Token order is content, name, readonly, disabled, tagid, tagclass, wrap, accesskey, width,
	 * bodystyle, with no url field. An empty field is read as "", so later values keep their
	 * places; missing ones become null.
	 */
	public String genObjectString(String param) {
		if (param != null) {
			// Fields named in the string overwrite the current ones. cols, rows and tagstyle are
			// not in the token list and keep their values.
			StringTokenizer token = new FieldTokenizer(param, stringseparator);
			param = token.hasMoreTokens() ? token.nextToken() : "";
			this.name = (token.hasMoreTokens() ? token.nextToken() : null);
			this.readonly = (token.hasMoreTokens() ? token.nextToken() : null);
			this.disabled = (token.hasMoreTokens() ? token.nextToken() : null);
			this.tagid = (token.hasMoreTokens() ? token.nextToken() : null);
			this.tagclass = (token.hasMoreTokens() ? token.nextToken() : null);
			this.wrap = (token.hasMoreTokens() ? token.nextToken() : null);
			this.accesskey = (token.hasMoreTokens() ? token.nextToken() : null);
			this.width = (token.hasMoreTokens() ? token.nextToken() : null);
			this.bodystyle = (token.hasMoreTokens() ? token.nextToken() : null);
		} else {
			param = "";
		}
		// With content "x", name "memo", all other tokens empty and cols and rows unchanged, the
		// result is "<textarea name='memo' cols='120' rows='20'>x</textarea>".
		return doStartTag().toString() + param + doEndTag().toString();
	}

	/**
	 * Appends nothing, so doEndTag emits only the closing tag.
	 */
	public void getScript(StringBuffer outstr) {
	}

	/**
	 * Each call resets every field. Absent keys give null, except width, bodystyle, cols and rows,
	 * which fall back to "100%", the default body style, 120 and 20.
	 */
	public void setProperties(Hashtable param) {
		this.name = (param.get("name") != null ? (String) param.get("name")
				: null);
		this.tagclass = (param.get("tagclass") != null ? (String) param
				.get("tagclass") : null);
		this.tagid = (param.get("tagid") != null ? (String) param.get("tagid")
				: null);
		this.width = (param.get("width") != null ? (String) param.get("width")
				: "100%");
		this.bodystyle = (param.get("bodystyle") != null ? (String) param
				.get("bodystyle")
				: "background-color: #ffffff; font-family: \"MS Sans Serif\"; font-size: 13px;");
		// cols and rows are parsed from String values, and non-numeric text throws
		// NumberFormatException.
		this.cols = (param.get("cols") != null ? new Integer((String) param
				.get("cols")).intValue() : 120);
		this.rows = (param.get("rows") != null ? new Integer((String) param
				.get("rows")).intValue() : 20);
		this.readonly = (param.get("readonly") != null ? (String) param
				.get("readonly") : null);
		this.accesskey = (param.get("accesskey") != null ? (String) param
				.get("accesskey") : null);
		this.wrap = (param.get("wrap") != null ? (String) param.get("wrap")
				: null);
		this.disabled = (param.get("disabled") != null ? (String) param
				.get("disabled") : null);
		this.tagstyle = (param.get("tagstyle") != null ? (String) param
				.get("tagstyle") : null);
	}
}
