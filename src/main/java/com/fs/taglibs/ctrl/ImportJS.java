/*
 * Writes HTML link and script elements in a fixed order: stylesheets from the CASCADE_STYLE_SHEET
 * setting, then scripts named in the tag body, then IMPORT_SCRIPT_FILE scripts, then
 * IMPORT_VBSCRIPT_FILE VBScript files. Each list is comma-separated, and everything is gathered in
 * one buffer and printed once to the enclosing writer. It keeps BodyTagSupport's default
 * doStartTag, which returns EVAL_BODY_BUFFERED, so the body arrives here as BodyContent.
 */
package com.fs.taglibs.ctrl;

import com.fs.utils.TaglibConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class ImportJS extends BodyTagSupport {

	/**
	 * Prefix for body entries given as bare names.
	 */
	private String jsHome = "../js/";

	public int doAfterBody() throws JspException {

		try {

			BodyContent body = getBodyContent();
			JspWriter out = body.getEnclosingWriter();
			BufferedReader contentReader = new BufferedReader(body.getReader());

			String rowread = "";
			StringBuffer outbuff = new StringBuffer();

			// Import cascade style sheet
			String cssfiles = (String) TaglibConfig.getVariable("CASCADE_STYLE_SHEET");
			if (cssfiles != null && !cssfiles.trim().equals("")) {
				StringTokenizer token = new StringTokenizer(cssfiles, ",");
				while (token.hasMoreTokens()) {
					// Config entries are used untrimmed, unlike body entries, so any space after a
					// comma stays in the URL.
					String csssrc = token.nextToken();
					outbuff.append("<link rel=\"stylesheet\" type=\"text/css\" HREF=\"");
					outbuff.append(csssrc);
					outbuff.append("\"></link>\n");
				}
			}

			// Import default java script
			StringBuffer readall = new StringBuffer();
			// Lines are joined with no separator, so only commas split entries, not line breaks.
			while ((rowread = contentReader.readLine()) != null) {
				readall.append(rowread);
			}

			StringTokenizer st1 = new StringTokenizer(readall.toString(), ",");
			while (st1.hasMoreTokens()) {
				try {
					String s = st1.nextToken().trim();
					String jssrc = s;
					// An entry with no ".js" after its first character is expanded: "Grid" becomes
					// "../js/Grid/grid.js", while "lib/a.js" is used as written.
					if (s.lastIndexOf(".js") <= 0) {
						jssrc = jsHome + s + "/" + s.toLowerCase() + ".js";
					}
					outbuff.append("<SCRIPT LANGUAGE='JavaScript' SRC='");
					outbuff.append(jssrc);
					outbuff.append("'></SCRIPT>\n");
				} catch (Exception e) {
					throw new JspTagException(e.toString());
				}
			}

			// JavaScript
			String jsfiles = (String) TaglibConfig.getVariable("IMPORT_SCRIPT_FILE");
			if (jsfiles != null && !jsfiles.trim().equals("")) {
				StringTokenizer token = new StringTokenizer(jsfiles, ",");
				while (token.hasMoreTokens()) {
					String jssrc = token.nextToken();
					outbuff.append("<SCRIPT LANGUAGE='JavaScript' SRC='");
					outbuff.append(jssrc);
					outbuff.append("'></SCRIPT>\n");
				}
			}

			// VBScript
			String vbfiles = (String) TaglibConfig.getVariable("IMPORT_VBSCRIPT_FILE");
			if (vbfiles != null && !vbfiles.trim().equals("")) {
				StringTokenizer token = new StringTokenizer(vbfiles, ",");
				while (token.hasMoreTokens()) {
					String vbsrc = token.nextToken();
					outbuff.append("<SCRIPT LANGUAGE=\"VBScript\" SRC=\"");
					outbuff.append(vbsrc);
					outbuff.append("\"></SCRIPT>\n");
				}
			}

			out.println(outbuff.toString());

			return (SKIP_BODY);
		} catch (IOException e) {
			throw new JspTagException(e.toString());
		}
	}
}
