/*
 * Renders a date input by delegating the markup to the framework tag-library object FwDate from
 * the FwGenTagLibFactory factory. The setters store attribute strings in fields, and getProperties
 * turns the non-null ones into a Hashtable. getFwTagLib creates the delegate once and pushes that
 * table to it before each use. The lifecycle runs doStartTag, which prints the start output and
 * buffers the body, then doAfterBody, which passes the body to the delegate, then doEndTag, which
 * prints the end output.
 */
package com.fs.taglibs.ctrl;

import com.fs.taglibs.product.FwCreator;
import com.fs.taglibs.product.FwTagLib;
import com.fs.taglibs.product.FwTagLibFactory;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * 选择日期标签
 */
public class PickDate extends BodyTagSupport {

	protected String factory = "FwGenTagLibFactory";
	protected String tagname = "FwDate";

	/**
	 * name defaults to inputdate and value to an empty string, so both keys reach the delegate
	 * even when the attributes are omitted.
	 */
	protected String name = "inputdate"; //表单的名称
	protected String value = ""; //值
	protected String tagclass = null; // class
	protected String tagid = null; // ID

	/**
	 * size has no setter in this class and is not declared in getTag, so it stays 10 here.
	 * maxlength also defaults to 10 but can be changed through setMaxlength.
	 */
	protected String size = "10"; //文本框的大小
	protected String maxlength="10";

	/**
	 * Cached per handler instance after the first getFwTagLib call.
	 */
	protected FwTagLib fwTagLib = null;

	/**
	 * These start null and are passed on only once set.
	 */
	public String readonly;
	public String disabled;
	public String tagstyle;
	public String align;
	public String alt;

	/**
	 * Starts null, so the placement key is absent unless the attribute is given.
	 */
	protected String placement = null;//位置

	/**
	 * 	getTag method
	 */
	public static StringBuffer getTag() {

		StringBuffer res = new StringBuffer();
		res.append("<tag>\n");
		res.append("<name>date</name>\n");
		res.append("<tag-class>com.fs.taglibs.ctrl.PickDate</tag-class>\n");
		res.append("<body-content>JSP</body-content>\n");

		res.append(FwTagLib.getAttributeNode("name", true, true));
		res.append(FwTagLib.getAttributeNode("tagclass", false));
		res.append(FwTagLib.getAttributeNode("tagid", false));
		res.append(FwTagLib.getAttributeNode("value", false));
		res.append(FwTagLib.getAttributeNode("readonly", false));
		res.append(FwTagLib.getAttributeNode("disabled", false));

		res.append(FwTagLib.getAttributeNode("tagstyle", false));
		res.append(FwTagLib.getAttributeNode("align", false));
		res.append(FwTagLib.getAttributeNode("alt", false));

		res.append(FwTagLib.getAttributeNode("maxlength", false));
		res.append(FwTagLib.getAttributeNode("placement", false));

		res.append("</tag>\n\n");

		return res;

	}

	/**
	 * 	getFwTagLib method
	 */
	protected FwTagLib getFwTagLib() {
		if (this.fwTagLib == null) {
			FwTagLibFactory f = FwCreator.createFactory(factory);
			this.fwTagLib = f.createTagLib(tagname);
		}

		// Refreshed on every call, so each lifecycle method gives the delegate the current
		// attribute values.
		fwTagLib.setProperties(getProperties());

		return this.fwTagLib;
	}

	public int doAfterBody() throws JspException {
		try {
			BodyContent body = getBodyContent();
			// The enclosing writer sends the delegate's result to the page instead of into this
			// tag's body buffer.
			JspWriter out = body.getEnclosingWriter();
			StringBuffer outstr = getFwTagLib().doAfterBody(body);
			if (outstr != null) {
				out.println(outstr.toString());
			}

		} catch (IOException e) {
			throw new JspTagException(e.toString());
		}
		// SKIP_BODY ends body processing after this single pass.
		return SKIP_BODY;
	}

	/**
	 * 	doEndTag method
	 */
	public int doEndTag() throws JspTagException {
		try {
			JspWriter out = pageContext.getOut();
			out.println(getFwTagLib().doEndTag().toString());
		} catch (Exception e) {

			// Any exception is rethrown as a JspTagException with only its text, not only
			// IOException.
			throw new JspTagException(e.toString());
		}
		return EVAL_PAGE;
	}

	/**
	 * 	doStartTag method
	 */
	public int doStartTag() throws JspException {
		try {
			JspWriter out = pageContext.getOut();
			out.println(getFwTagLib().doStartTag().toString());

		} catch (IOException e) {
			throw new JspTagException(e.toString());
		}
		// EVAL_BODY_BUFFERED makes the container capture the body so doAfterBody can hand it to
		// the delegate.
		return EVAL_BODY_BUFFERED;
	}

	/**
	 * Returns alignment (left/right/top/bottom/middle)
	 */
	public String getAlign() {
		return align;
	}

	/**
	 * Returns alt text
	 */
	public String getAlt() {
		return alt;
	}

	/**
	 * Returns disabled state
	 */
	public String getDisabled() {
		return disabled;
	}

	/**
	 * Description: get Id
	 * 	@return java.lang.String
	 */
	public java.lang.String getId() {
		// getId and setId are routed to tagid, so an id set through the TagSupport id property
		// ends up under the tagid key instead of TagSupport's own field.
		return getTagid();
	}

	/**
	 * Description: get Name
	 * 	@return java.lang.String
	 */
	public java.lang.String getName() {
		return name;
	}

	public String getPlacement() {
		return placement;
	}

	public Hashtable getProperties() {

		// Keys are added only for non-null fields because Hashtable rejects null values. With only
		// the defaults, the table holds name=inputdate, size=10, value="" and max=10.
		Hashtable res = new Hashtable();

		if (this.name != null) {
			res.put("name", this.name);
		}

		if (this.tagclass != null) {
			res.put("tagclass", this.tagclass);
		}

		if (this.tagid != null) {
			res.put("tagid", this.tagid);
		}

		if (this.size != null) {
			res.put("size", this.size);
		}

		if (this.value != null) {
			res.put("value", this.value);
		}

		if (this.readonly != null) {
			res.put("readonly", this.readonly);
		}

		if (this.disabled != null) {
			res.put("disabled", this.disabled);
		}
		if (this.tagstyle != null) {
			res.put("tagstyle", this.tagstyle);
		}

		if (this.align != null) {
			res.put("align", this.align);
		}

		if (this.alt != null) {
			res.put("alt", this.alt);
		}

		if (this.maxlength != null) {
			// maxlength is published under the key max, not maxlength, so a maxlength of 10
			// reaches the delegate as max=10.
			res.put("max", this.maxlength);
		}

		if (this.placement != null) {
			res.put("placement", this.placement);
		}

		return res;
	}

	/**
	 * 	Returns read-only state
	 */
	public String getReadonly() {
		return readonly;
	}

	/**
	 * Description: get the tagclass
	 * 	@return java.lang.String
	 */
	public String getTagclass() {
		return tagclass;
	}

	/**
	 * Description: get the tagid
	 * 	@return java.lang.String
	 */
	public String getTagid() {
		return tagid;
	}

	/**
	 * Description: get TagStyle
	 * 	@return java.lang.String
	 */
	public java.lang.String getTagstyle() {
		return tagstyle;
	}

	/**
	 * Description: get value
	 * 	@return java.lang.String
	 */
	public java.lang.String getValue() {
		return value;
	}

	/**
	 * Sets alignment
	 * 	@param newAlign java.lang.String
	 */
	public void setAlign(String newAlign) {
		this.align = newAlign;
	}

	/**
	 * Sets alt text
	 */
	public void setAlt(String newAlt) {
		this.alt = newAlt;
	}

	/**
	 * Sets disabled state
	 */
	public void setDisabled(String newDisabled) {
		this.disabled = newDisabled;
	}

	/**
	 * Description: set Id
	 */
	public void setId(String newId) {
		setTagid(newId);
	}

	/**
	 * Description: set Name
	 */
	public void setName(String _name) {
		name = _name;
	}

	public void setMaxlength(String maxlength) {
		this.maxlength = maxlength;
	}

	public void setPlacement(String placement) {
		this.placement = placement;
	}

	/**
	 * Sets read-only state
	 */
	public void setReadonly(String newReadonly) {
		this.readonly = newReadonly;
	}

	/**
	 * Description: set tagclass
	 */
	public void setTagclass(String _tagclass) {
		tagclass = _tagclass;
	}

	/**
	 * Description: set tagid
	 */
	public void setTagid(String _tagid) {
		tagid = _tagid;
	}

	/**
	 * Description: set TagStyle
	 */
	public void setTagstyle(java.lang.String newTagstyle) {
		tagstyle = newTagstyle;
	}

	/**
	 * Description: set Value
	 */
	public void setValue(String _value) {
		value = _value;
	}
	private String current = null;

	public String getCurrent() {
		return current;
	}

	public void setCurrent(String current) {
		this.current = current;
	}

}
