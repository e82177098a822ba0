package com.fs.taglibs.ctrl;

import com.fs.utils.TaglibConfig;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class SaveConfirmMsg extends BodyTagSupport{

	private static String escapeScriptString(String s) {
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '\\': sb.append("\\\\"); break;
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
			String language = null;
			try {
				 language = (String)getContextAttribute("default_language");
			} catch (Exception ex) {
			   ex.printStackTrace();
			}
			StringBuffer outstr = new StringBuffer();
			BodyContent oldbody = getBodyContent();
			String msg = oldbody.getString();
			if (language != null && language.trim().length() > 0) {
			   String defmsg = (String)TaglibConfig.getVariable("DEFAULT_CONFIRM_MESSAGE_"+language);
			   if (defmsg != null && defmsg.trim().length() > 0) {
			     msg = defmsg;
			   }
			} else {
			   String defmsg = (String)TaglibConfig.getVariable("DEFAULT_CONFIRM_MESSAGE");
			   if (defmsg != null && defmsg.trim().length() > 0) {
			     msg = defmsg;
			   }
			}
			JspWriter out = oldbody.getEnclosingWriter();
			out.println("<SCRIPT LANGUAGE='JavaScript'>");
			out.println("<!-- ");
			outstr.append(" fs_saveconfirmmessage ='");
			outstr.append(escapeScriptString(msg));
			outstr.append("';");
			outstr.append(" //--> ");
			out.println(outstr.toString());
			out.println("</SCRIPT>");
		} catch (IOException e) {
			throw new JspTagException(e.toString());
		}
		return SKIP_BODY;
	}

}
