/*
 * Renders an HTML fieldset with a legend: doStartTag writes the opening tag and legend,
 * doAfterBody passes the trimmed body through, and doEndTag closes it. genObjectString builds the
 * same markup in one call from a delimited string instead of tag attributes.
 */
package com.fs.taglibs.product;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.servlet.jsp.tagext.BodyContent;

public class FwFieldSet extends FwTagLib {
	protected String legend;

	protected String align;

	protected String styleClass;

	protected String tagid;

	protected String style;

	public FwFieldSet() {
	}

	public StringBuffer doAfterBody(BodyContent body) throws IOException {

		// Each body line is trimmed and joined with no separator, so line breaks and indentation
		// are dropped; an empty body yields null rather than an empty buffer.
		outstr = new StringBuffer();
		BufferedReader contentReader = new BufferedReader(body.getReader());
		String rowread = "";
		StringBuffer item = new StringBuffer();
		while ((rowread = contentReader.readLine()) != null) {

			item.append(rowread.trim());

		}
		if (item != null && item.length() > 0) {
			outstr.append(item.toString());
			return outstr;
		} else {
			return null;
		}
	}

	public StringBuffer doEndTag() {
		outstr = new StringBuffer();
		outstr.append("</fieldset>\n");
		return outstr;
	}

	public StringBuffer doStartTag() {
		outstr = new StringBuffer();
		outstr.append("<fieldset");

		if (align != null && !"".equals(align)) {
			outstr.append(" align=\"");
			outstr.append(align);
			outstr.append("\"");
		}

		if (styleClass != null && !"".equals(styleClass)) {
			outstr.append(" class=\"");
			outstr.append(styleClass);
			outstr.append("\"");
		}

		if (style != null && !"".equals(style)) {
			outstr.append(" style=\"");
			outstr.append(style);
			outstr.append("\"");
		}

		if (tagid != null && !"".equals(tagid)) {
			outstr.append(" id=\"");
			outstr.append(tagid);
			outstr.append("\"");
		}
		// The legend element is written even when legend is null, then with empty text.
		outstr.append(">\n<legend>");
		outstr.append(legend == null ? "" : legend);
		outstr.append("</legend>\n");

		return outstr;
	}

	/**
	 * Tokens are read in the order legend, body content, align, styleClass, tagid, style; a
	 * missing token leaves its field as it was. For the two tokens Info and text, with the other
	 * fields null, the result is <fieldset>\n<legend>Info</legend>\ntext</fieldset>\n.
	 */
	public String genObjectString(String param) {

		if (param != null) {
			StringTokenizer token = new FieldTokenizer(param,
					stringseparator);
			param = "";
			if (token.hasMoreTokens())
				this.legend = token.nextToken();
			if (token.hasMoreTokens())
				param = token.nextToken();
			if (token.hasMoreTokens())
				this.align = token.nextToken();
			if (token.hasMoreTokens())
				this.styleClass = token.nextToken();
			if (token.hasMoreTokens())
				this.tagid = token.nextToken();
			if (token.hasMoreTokens())
				this.style = token.nextToken();
		} else {
			param = "";
		}
		return doStartTag().toString() + param + doEndTag().toString();
	}

	public void setProperties(Hashtable param) {

		// Every field is reassigned, so a key missing from the table clears any value left from
		// earlier use.
		this.legend = param.get("legend") != null ? (String) param
				.get("legend") : null;
		this.align = param.get("align") != null ? (String) param
				.get("align") : null;
		this.styleClass = param.get("styleclass") != null ? (String) param
				.get("styleclass") : null;
		this.tagid = param.get("tagid") != null ? (String) param
				.get("tagid") : null;
		this.style = param.get("style") != null ? (String) param
				.get("style") : null;
	}

}
