package com.fs.taglibs.ctrl;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/** 
 * CtrlForm print start tag of FORM and close tag for page. 
 * 
 * CtrlForm print start tag of FORM when detecting FORM tag and print close tag for FORM tag.
 * This class takes parameters like <i>name, action, method, enctype and target</i> and print to the page,
 * currently, it does not support all parameters as the standard HTML tag.
 */

public class CtrlForm extends BodyTagSupport {

	// define the form name (use for http post to specific named form)
    protected String name = "";
    // define the action file of the form
    protected String action = "";
    // define the method of the form, POST is used when it is empty
    protected String method = "";
    // define the class name of the form
    protected String tagclass = "fs_stdform";
    /** Content type of the submitted files */
    protected String enctype = null;
    /** Target frame for responsible file */
    protected String target = null;
    /** Submit routine to perform when submitting, default is null which there is nothing to do*/
    protected String submit = null;
	/**
	 * This field and its accessors hide TagSupport's own id, so the value is read through the
	 * overriding getId.
	 */
	protected String id = "";

/**
* print the form tag with its body
* CtrlForm --> BodyTagSupport --> Tag.doAfterBody()
* 			(Return result of this method can be EVAL_BODY_AGAIN or SKIP_BODY)
*/
public int doAfterBody() throws JspException {
	try {
	
	StringBuffer outstr = new StringBuffer();
	BodyContent oldbody = getBodyContent();
	JspWriter out = oldbody.getEnclosingWriter();

	outstr.append("<FORM NAME='");
	outstr.append(name);
	// ID falls back to the form name when id is null or empty.
	outstr.append("' ID='" + ((this.getId() != null && !this.getId().equals("")) ? this.getId() : name));
	outstr.append("' CLASS='");
	outstr.append(tagclass);
	outstr.append("'");
	// Enctype is skipped when blank, whereas target and submit are only null-checked, so empty
	// strings for those are still written.
	if (enctype != null && !enctype.trim().equals("")) outstr.append(" ENCTYPE='" + enctype + "'");

	// A null or empty method becomes POST; whitespace-only text is not empty and is written as
	// given.
	if (method==null)
	{
		// no method given, fall back to POST
		outstr.append(" METHOD ='POST'");
	}
	else if(method.compareToIgnoreCase("") == 0)
	{
		// empty method, fall back to POST
		outstr.append(" METHOD ='POST'");
	}
	else{
		outstr.append(" METHOD ='");
		outstr.append(method);
		outstr.append("'");
	}

	if (target != null) { outstr.append(" TARGET='" + target + "'"); }
	// The submit routine sits inside double quotes, so it must use single-quoted strings.
	if (submit != null) { outstr.append(" onsubmit=\"" + submit + "\""); }
	outstr.append(" ACTION ='");
	outstr.append(action);
	// The accepted charset is always windows-874, whatever the page encoding.
	outstr.append("' UNSELECTABLE='ON' ACCEPT-CHARSET='windows-874' AUTOCOMPLETE='OFF'>");

	outstr.append(oldbody.getString());
	
	out.println(outstr.toString());
	out.println("</FORM>");
	} 
	catch (IOException e) { throw new JspTagException(e.toString()); }
	// The body is written once, followed by the closing FORM tag.
	return SKIP_BODY;	
}


	/**
	 * Return action
	 */
	public String getAction() {
		return action;
	}

	/**
	 * @return the enctype
	 */
	public String getEnctype() {
		return enctype;
	}

	public String getId() {
		return id;
	}

	/**
	 * Return method
	 */
	public String getMethod() {
		return method;
	}

	/**
	 * Return name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the submit
	 */
	public String getSubmit() {
		return submit;
	}

public String getTagclass() {
	return tagclass;
}

	/**
	 * @return the target
	 */
	public String getTarget() {
		return target;
	}

	/**
	 * Sets action
	 */
	public void setAction(String _action) {
		action = _action;
	}

	/**
	 * @param enctype the enctype to set
	 */
	public void setEnctype(String enctype) {
		this.enctype = enctype;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Sets method
	 */
	public void setMethod(String _method) {
		method = _method;
	}

	/**
	 * Sets name
	 */
	public void setName(String _name) {
		name = _name;
	}

	/**
	 * @param submit the submit to set
	 */
	public void setSubmit(String submit) {
		this.submit = submit;
	}

public void setTagclass(String _tagclass) {
	tagclass = _tagclass;
}

	/**
	 * @param target the target to set
	 */
	public void setTarget(String target) {
		this.target = target;
	}
}
