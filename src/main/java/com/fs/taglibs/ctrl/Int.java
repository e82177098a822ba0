/*
 * Renders an integer input field by delegating to the tag lib named "FwInt" from the
 * "FwGenTagLibFactory" factory. getFwTagLib creates that tag lib once per instance and pushes the
 * attribute map into it before each start, body and end call, and the results of those calls are
 * printed. name and size carry defaults, so the map holds at least those two keys unless they are
 * set to null. getId and setId alias the standard id attribute onto tagid.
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

public class Int extends BodyTagSupport {

	protected String factory = "FwGenTagLibFactory";
	protected String tagname = "FwInt";

	/**
	 * Default used when the page omits the attribute; size below likewise defaults to "10".
	 */
	protected String name = "inputint";
	protected String value = null;
	protected String tagclass = null;
	protected String tagid = null;
	protected String readonly;
	protected String disabled;
	protected String alt;
	protected String size = "10";
	protected String tagstyle;

	protected FwTagLib fwTagLib = null;

	/**
	 * A null result from the tag lib prints nothing, and SKIP_BODY ends the body after one pass.
	 */
	public int doAfterBody() throws JspException {

		try {

			BodyContent body = getBodyContent();
			JspWriter out = body.getEnclosingWriter();

			StringBuffer outstr = this.getFwTagLib().doAfterBody(body);
			if (outstr != null) {
				out.println(outstr.toString());
			}

			return SKIP_BODY;

		} catch (IOException e) {
			throw new JspTagException(e.toString());
		}
	}

	public int doEndTag() throws JspTagException {

		try {
			JspWriter out = pageContext.getOut();
			out.println(this.getFwTagLib().doEndTag().toString());
			return (EVAL_PAGE);

		} catch (IOException e) {
			// Only the exception's message text is carried into the JspTagException.
			throw new JspTagException(e.toString());
		}

	}

	public int doStartTag() throws JspException {

		try {

			JspWriter out = pageContext.getOut();
			out.println(this.getFwTagLib().doStartTag().toString());
			// Buffered so the body reaches doAfterBody as BodyContent.
			return (EVAL_BODY_BUFFERED);
		} catch (IOException e) {
			throw new JspTagException(e.toString());
		}

	}

	public String getAlt() {

		return this.alt;
	}

	public String getDisabled() {
		return disabled;
	}

	protected FwTagLib getFwTagLib() {
		if (this.fwTagLib == null) {

			FwTagLibFactory f = FwCreator.createFactory(factory);
			this.fwTagLib = f.createTagLib(tagname);
		}
		// Set on every call, not only at creation, so the tag lib sees the fields' current values.
		this.fwTagLib.setProperties(this.getProperties());

		return this.fwTagLib;
	}

	public String getName() {
		return this.name;
	}

	/**
	 * Adds only non-null fields, as Hashtable rejects null values; with no attributes set the
	 * result is {name=inputint, size=10}, and tagid "amt" adds tagid=amt.
	 */
	public Hashtable getProperties() {

		Hashtable res = new Hashtable();

		if (this.name != null)
			res.put("name", this.name);
		if (this.tagclass != null)
			res.put("tagclass", this.tagclass);
		if (this.tagid != null)
			res.put("tagid", this.tagid);
		if (this.size != null)
			res.put("size", this.size);
		if (this.readonly != null)
			res.put("readonly", this.readonly);
		if (this.disabled != null)
			res.put("disabled", this.disabled);
		if (this.alt != null)
			res.put("alt", this.alt);
		if (this.tagstyle != null)
			res.put("tagstyle", this.tagstyle);

		return res;
	}

	public String getReadonly() {
		return this.readonly;
	}

	public String getSize() {

		return this.size;
	}

	/**
	 * Builds the TLD entry; name is the only attribute given both boolean flags as true.
	 */
	public static StringBuffer getTag() {

		StringBuffer res = new StringBuffer();

		res.append("<tag>\n");
		res.append("	<name>int</name>\n");
		res.append("	<tag-class>com.fs.taglibs.ctrl.Int</tag-class>\n");
		res.append("	<body-content>JSP</body-content>\n");

		res.append(FwTagLib.getAttributeNode("name", true, true));
		res.append(FwTagLib.getAttributeNode("size", false));
		res.append(FwTagLib.getAttributeNode("tagclass", false));
		res.append(FwTagLib.getAttributeNode("tagid", false));
		res.append(FwTagLib.getAttributeNode("alt", false));
		res.append(FwTagLib.getAttributeNode("readonly", false));
		res.append(FwTagLib.getAttributeNode("disabled", false));

		res.append(FwTagLib.getAttributeNode("tagstyle", false));
		res.append("</tag>\n\n");

		return res;
	}

	public String getTagclass() {
		return this.tagclass;
	}

	public String getTagid() {

		return this.tagid;
	}

	/**
	 * Returns tagid so the standard id attribute and tagid share one value.
	 */
	public String getId() {

		return this.getTagid();
	}

	public void setAlt(String newAlt) {

		this.alt = newAlt;
	}

	public void setDisabled(String newDisabled) {
		this.disabled = newDisabled;
	}

	public void setName(String _name) {
		this.name = _name;
	}

	public void setReadonly(String newReadonly) {
		this.readonly = newReadonly;
	}

	public void setSize(String _size) {
		this.size = _size;
	}

	public void setTagclass(String _tagclass) {

		this.tagclass = _tagclass;
	}

	public void setTagid(String _tagid) {

		this.tagid = _tagid;
	}

	/**
	 * Stores into tagid instead of TagSupport's id field.
	 */
	public void setId(String newId) {
		this.setTagid(newId);
	}

	public String getTagstyle() {
		return tagstyle;
	}

	public void setTagstyle(String newTagstyle) {
		tagstyle = newTagstyle;
	}
}
