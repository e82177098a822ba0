package com.fs.taglibs.ctrl;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class ScriptGener extends BodyTagSupport{

    private Object getContextAttribute(String key) {
		Object result = pageContext.getAttribute(key);
		if (result == null)
			result = pageContext.getRequest().getAttribute(key);

		if (result == null)
			result = pageContext.getSession().getAttribute(key);

		return result;
	}
	public int doAfterBody() throws JspException {
		try {
           BodyContent body = getBodyContent();
  		   JspWriter out = body.getEnclosingWriter();
           String deflang = (String)getContextAttribute("default_language");
           if (deflang != null && deflang.trim().length() > 0) {
              out.println("<SCRIPT LANGUAGE='JavaScript'>fs_default_language = '"+escapeScriptString(deflang)+"';</SCRIPT>\n");
           }
		} catch (Exception ex) {
			ex.printStackTrace() ;
		}
		return SKIP_BODY;
	}
	private static String escapeScriptString(String s) {
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '\'': sb.append("\\u0027"); break;
				case '"': sb.append("\\u0022"); break;
				case '<': sb.append("\\u003c"); break;
				case '>': sb.append("\\u003e"); break;
				case '&': sb.append("\\u0026"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case 0x2028: sb.append("\\u2028"); break;
				case 0x2029: sb.append("\\u2029"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	public static StringBuffer getTag(){
		StringBuffer res = new StringBuffer();
		res.append("<tag>\n");
		res.append("\t<name>genscript</name>\n");
		res.append("\t<tag-class>com.fs.taglibs.ctrl.ScriptGener</tag-class>\n");
		res.append("\t<body-content>JSP</body-content>\n");
		res.append("</tag>\n\n");

		return res;
	}
}
