/*
 * Builds a redirect URL from page and the name=value pairs handed over by nested param tags, then
 * sends the redirect. The nested tags call setParam while the body runs, which lies between
 * doStartTag and doEndTag. The query buffer is the only state those calls share.
 */
package com.fs.taglibs.ctrl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Redirects the response to page, with the pairs of its nested param tags appended as a
 * URL-encoded query, and skips the rest of the page.
 */
public class RedirectTag extends BodyTagSupport implements ParamParent {

	protected String page = null;

	protected StringBuffer query = new StringBuffer();

	public void setPage(String page) {
		this.page = page;
	}

	public void setParam(String key, String value) {
		try {
			// The first pair gets no separator and each later pair gets "&". Both key and value
			// are URL-encoded as UTF-8, so a space becomes "+" and "&" becomes "%26".
			query.append(query.length() == 0 ? "" : "&");
			query.append(URLEncoder.encode(key, "UTF-8"));
			query.append("=");
			query.append(URLEncoder.encode(value, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e.toString());
		}
	}

	public int doStartTag() {
		// Empties the query left from an earlier use, because JSP containers may reuse a tag
		// handler instance.
		query.delete(0, query.length());
		return EVAL_BODY_INCLUDE;
	}

	public int doEndTag() throws JspException {
		StringBuffer url = new StringBuffer(page);
		if (query.length() > 0) {
			// Uses "?" unless page already has a query. For example, "target.jsp" with a="1 2" and
			// b="x&y" gives "target.jsp?a=1+2&b=x%26y".
			url.append(page.indexOf('?') < 0 ? "?" : "&");
			url.append(query);
		}
		try {
			((HttpServletResponse) pageContext.getResponse()).sendRedirect(url.toString());
		} catch (IOException e) {
			throw new JspTagException(e.toString());
		}
		// SKIP_PAGE stops the rest of the JSP once the redirect is sent.
		return SKIP_PAGE;
	}
}
