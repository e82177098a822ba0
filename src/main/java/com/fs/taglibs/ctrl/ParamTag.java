/*
 * Looks up the nearest enclosing tag that implements ParamParent, such as RedirectTag, and passes
 * it this tag's name and value when the tag starts. Without such an ancestor, the page fails with
 * a JspTagException.
 */
package com.fs.taglibs.ctrl;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Hands its name and value to the enclosing ParamParent, such as a redirect tag.
 */
public class ParamTag extends TagSupport {

	protected String name = null;

	protected String value = null;

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int doStartTag() throws JspException {
		// Searches outward through all enclosing tags, not only the direct parent, so other tags
		// may sit between this param and its redirect.
		ParamParent parent = (ParamParent) findAncestorWithClass(this, ParamParent.class);
		if (parent == null) {
			throw new JspTagException("param must be used inside a tag that takes parameters, such as redirect");
		}
		// The body is skipped, so only the two attributes matter.
		parent.setParam(name, value);
		return SKIP_BODY;
	}
}
