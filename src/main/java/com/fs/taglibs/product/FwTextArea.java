/*
 * Renders an HTML textarea followed by script that loads an editor from the url folder and
 * attaches it to the field by name. Settings come either from setProperties, given a Hashtable of
 * tag attributes, or from genObjectString, given one separated string that also carries the body
 * text. doStartTag writes the opening tag, doAfterBody supplies the body, and doEndTag closes the
 * element and calls getScript. Each of these replaces the shared outstr buffer, so a caller must
 * take each result before making the next call.
 */
package com.fs.taglibs.product;

import com.fs.utils.Constant;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.naming.NamingException;
import javax.servlet.jsp.tagext.BodyContent;

public class FwTextArea extends FwTagLib {

	protected String name = "TextArea";

	protected String tagclass = null;

	protected String tagid = null;

	protected String width = "100%";

	protected String url = "../HTMLArea/";

	// the HTMLArea home found by the constructor, the default of url
	private String home = url;

	protected String bodystyle = "background-color: #ffffff; font-family: \"MS Sans Serif\"; font-size: 13px;";

	protected String readonly = "";

	protected String disabled = "";

	protected String wrap = "";

	protected String accesskey = "";

	protected int cols = 120;

	protected int rows = 20;

	private String tagstyle = null;

	public FwTextArea() {
		try {
			// If the naming lookup fails, url and home both keep "../HTMLArea/", because home was
			// initialised from url's starting value.
			this.url = this.home = Constant.getHtmlArea();
		} catch (NamingException ne) {

		}
	}

	/**
	 * Returns the body text with lines joined by "\n" and the final terminator dropped, so
	 * "a\r\nb\n" becomes "a\nb". An empty body gives null rather than an empty buffer.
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
				// Leading blank lines vanish because a separator is only added once item holds
				// text, so "\n\nx" yields "x".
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
	 * name, cols and rows are always written. A null name prints as "name='null'", since
	 * StringBuffer appends a null String as that text.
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

		// Optional attributes appear only for non-null, non-empty values, so the null defaults
		// from setProperties leave them out.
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

		// Only the text "true", in any case, turns these flags on; null or any other value leaves
		// them off.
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
	 * Expected token order is content, name, readonly, disabled, tagid, tagclass, wrap, accesskey,
	 * width, url, bodystyle. An empty field is read as "", so the later values keep their places.
	 * Missing trailing tokens become null, and a null url or width is printed literally as "null"
	 * in the script.
	 */
	public String genObjectString(String param) {
		if (param != null) {
			// Fields supplied by the string replace the current ones. cols, rows and tagstyle keep
			// their earlier values, since no token feeds them.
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
			this.url = (token.hasMoreTokens() ? token.nextToken() : null);
			this.bodystyle = (token.hasMoreTokens() ? token.nextToken() : null);
		} else {
			// A null string leaves every field as before and produces an element with no body
			// text.
			param = "";
		}
		// The result is the opening tag, then the body text, then the closing tag plus script.
		// With content "hi", name "note" and unchanged cols and rows, it begins "<textarea
		// name='note' cols='120' rows='20'>hi</textarea>".
		return doStartTag().toString() + param + doEndTag().toString();
	}

	/**
	 * url is joined directly to "editor.js", so it must end with a slash: "../HTMLArea/" loads
	 * "../HTMLArea/editor.js". The deferred second script sets _editor_url, builds a config with
	 * width and bodyStyle, and calls editor_generate with the textarea name, which must match the
	 * name attribute written by doStartTag.
	 */
	public void getScript(StringBuffer outstr) {
		outstr.append("<script language='JavaScript'  src='");
		outstr.append(this.url);
		outstr.append("editor.js'  ></script>");

		outstr.append("<script language=\"JavaScript\" defer>");
		outstr.append(" _editor_url = \"");
		outstr.append(this.url);
		outstr.append("\";");

		outstr.append(" var config = new Object();");
		outstr.append(" config.width = \"");
		outstr.append(this.width);
		outstr.append("\";");
		// bodystyle sits inside single quotes, which is why the default puts double quotes around
		// the font name.
		outstr.append(" config.bodyStyle = '");
		outstr.append(this.bodystyle);
		outstr.append("';");
		outstr.append(" editor_generate('");
		outstr.append(this.name);
		outstr.append("',config);");
		outstr.append("</script>");
	}

	/**
	 * Every key is read on each call, and a missing key resets its field to null or to the
	 * default, so no setting carries over from an earlier call.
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
		// Without a url key, the value found by the constructor is used, not the last url that was
		// set.
		this.url = (param.get("url") != null ? (String) param.get("url")
				: this.home);
		this.bodystyle = (param.get("bodystyle") != null ? (String) param
				.get("bodystyle")
				: "background-color: #ffffff; font-family: \"MS Sans Serif\"; font-size: 13px;");
		// cols and rows must be decimal String values: new Integer throws NumberFormatException on
		// other text, and a non-String value fails the cast.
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
