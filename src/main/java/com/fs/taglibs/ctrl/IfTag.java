/*
 * Outputs its body only when predicate is true: doStartTag then asks for a buffered body and
 * otherwise skips it, and doAfterBody copies the buffered body unchanged to the enclosing writer
 * and returns SKIP_BODY so it is written once.
 */
package com.fs.taglibs.ctrl;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class IfTag extends BodyTagSupport {

	private boolean predicate = false;

	public boolean getPredicate() {
		return predicate;
	}

	public void setPredicate(boolean val) {
		predicate = val;
	}

	public int doStartTag() {
		if (getPredicate())
			return EVAL_BODY_BUFFERED;
		return SKIP_BODY;
	}

	public int doAfterBody() throws JspException {
		try {
			bodyContent.writeOut(bodyContent.getEnclosingWriter());
		} catch (IOException ex) {
			throw new JspTagException(ex.toString());
		}
		return SKIP_BODY;
	}
}
