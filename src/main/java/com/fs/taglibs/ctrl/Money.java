/*
 * Renders a money input tag by handing each stage of the JSP body-tag lifecycle to an FwTagLib
 * that the FwGenTagLibFactory factory creates under the name FwMoney. doStartTag, doAfterBody and
 * doEndTag each fetch the delegate through getFwTagLib and print the markup it returns. Before
 * each of those calls, getFwTagLib refreshes the delegate's properties from the current attribute
 * fields. The attribute fields are the shared state: setters fill them and getProperties turns
 * them into a Hashtable. The static getTag builds this tag's TLD entry.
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
 * 金额输入标签,输出由FwMoney标签库生成
 */
public class Money extends BodyTagSupport {

	/**
	 * Factory name passed to FwCreator.createFactory; tagname selects the delegate that factory
	 * creates.
	 */
	protected String factory = "FwGenTagLibFactory";
	protected String tagname = "FwMoney";

	protected String name = null;
	protected String tagclass = null;
	protected String tagid = null;
	protected String decimal = null;

	protected String value = null;
	protected String size = null;
	protected String align = null;
	protected String alt = null;

	protected String readonly = null;
	protected String disabled = null;

	protected FwTagLib fwTagLib = null;
	/**
	 * Defaults to true and is always sent to the delegate as the string "true" or "false" under
	 * the key "minus".
	 */
	protected boolean isMinus=true;

	public String tagstyle;

	
	/**
	 * The buffered body goes to the delegate, and its result goes to the enclosing writer. A null
	 * result prints nothing.
	 */
	public int doAfterBody() throws JspException {
		try {
			BodyContent body = getBodyContent();
			JspWriter out = body.getEnclosingWriter();
			StringBuffer outstr = getFwTagLib().doAfterBody(body);
			
			if(outstr!=null)
				out.println(outstr.toString());

			// SKIP_BODY stops the body from being evaluated again after this single pass.
			return SKIP_BODY;
		} catch (IOException e) {
			throw new JspTagException(e.toString());
		}
	}

	
	public int doEndTag() throws JspTagException {
		try {

			// At end tag time the page's own writer is current again, so the closing markup
			// follows the body output.
			JspWriter out = pageContext.getOut();
			out.println(getFwTagLib().doEndTag().toString());

			return EVAL_PAGE;
		} catch (IOException e) {
			throw new JspTagException(e.toString());
		}
	}

	
	public int doStartTag() throws JspException {
		try {
			
			JspWriter out = pageContext.getOut();
			// The delegate's opening markup is written before the body is evaluated.
			out.println(getFwTagLib().doStartTag().toString());
			// Buffering the body is what gives doAfterBody a BodyContent to pass to the delegate.
			return EVAL_BODY_BUFFERED;
		} catch (IOException e) {
			throw new JspTagException(e.toString());
		}
	}

	public String getAlign() {
		return align;

	}

	public String getAlt() {
		return alt;

	}

	public String getDecimal() {
		return decimal;
	}

	public String getDisabled() {
		return disabled;

	}


	protected FwTagLib getFwTagLib() {
		// Created lazily once per tag instance and reused for the start, body and end stages.
		if (fwTagLib == null) {
			FwTagLibFactory f = FwCreator.createFactory(factory);
			this.fwTagLib = f.createTagLib(tagname);
		}
		// Properties are set again on every call, so attributes changed between stages reach the
		// delegate.
		this.fwTagLib.setProperties(getProperties());
		return this.fwTagLib;
	}

	public String getName() {
		return name;

	}

	public Hashtable getProperties() {
		// Only non-null fields are added, since a Hashtable rejects null values; "minus" is
		// present every time.
		Hashtable res = new Hashtable();
		if (this.name != null)res.put( "name", this.name);
		if (this.tagclass != null)res.put( "tagclass", this.tagclass);
		if (this.tagid != null)res.put( "tagid", this.tagid);
		if (this.decimal != null)res.put( "decimal", this.decimal);
		if (this.size != null)res.put( "size", this.size);
		res.put( "minus", this.isMinus+"");
		if (this.align != null)res.put( "align", this.align);
		if (this.alt != null)res.put( "alt", this.alt);
		if (this.readonly != null)res.put( "readonly", this.readonly);
		if (this.disabled != null)res.put( "disabled", this.disabled);
		if (this.tagstyle != null)res.put("tagstyle", this.tagstyle);
		return res;

	}

	public String getReadonly() {
		return readonly;

	}

	public String getSize() {
		return size;

	}

	 /**
	  * Lists the attributes the container may set. The minus attribute is a boolean, which the
	  * container converts from the attribute text before calling setMinus.
	  */
	 public static StringBuffer getTag() {
		StringBuffer res = new StringBuffer();
		res.append("<tag>\n");
		res.append("	<name>money</name>\n");
		res.append("	<tag-class>com.fs.taglibs.ctrl.Money</tag-class>\n");
		res.append("	<body-content>JSP</body-content>\n");
		res.append(FwTagLib.getAttributeNode("name", true, true));
		res.append(FwTagLib.getAttributeNode("decimal", false));
		
		
		res.append(FwTagLib.getAttributeNode("minus", false));
		res.append(FwTagLib.getAttributeNode("size", false));
		res.append(FwTagLib.getAttributeNode("tagclass", false));
		res.append(FwTagLib.getAttributeNode("tagid", false));
		res.append(FwTagLib.getAttributeNode("align", false));
		res.append(FwTagLib.getAttributeNode("alt", false));
		res.append(FwTagLib.getAttributeNode("readonly", false));
		res.append(FwTagLib.getAttributeNode("disabled", false));
		res.append(FwTagLib.getAttributeNode("tagstyle", false));
		res.append("</tag>\n\n");
		return res;
	 
	 
	 }

	public String getTagclass() {
		return tagclass;

	}

	public String getTagid() {
		return tagid;

	}

	/**
	 * Returns the id.
	 * @return String
	 */
	public String getId() {
		// id is an alias for tagid, and both read the same field.
		return getTagid();
	}
  public String getTagstyle() {
    return tagstyle;
  }

	public boolean isMinus() {
		return isMinus;
	}

	public void setAlign(String newAlign) {
		align = newAlign;
	}

	public void setAlt(String newAlt) {
		alt = newAlt;
	}

	public void setDecimal(String newDecimal) {
		decimal = newDecimal;
	}

	public void setDisabled(String newDisabled) {
		disabled = newDisabled;
	}

	public void setMinus(boolean newIsMinus) {
		isMinus = newIsMinus;
	}

	public void setName(String newName) {
		name = newName;
	}

	public void setReadonly(String newReadonly) {
		readonly = newReadonly;
	}

	public void setSize(String newSize) {
		size = newSize;
	}

	public void setTagclass(String newTagclass) {
		tagclass = newTagclass;
	}

	public void setTagid(String newTagid) {
		tagid = newTagid;
	}


	/**
	 * Sets the id.
	 * @param newId The id to set
	 */
	public void setId(String newId) {
		// Writes into tagid, so setting both id and tagid keeps whichever is applied last.
		this.setTagid(newId);
	}

	public void setTagstyle(String newTagstyle) {
		this.tagstyle = newTagstyle;
	}

	public void setValue(String newValue) {
		value = newValue;
	}


}
