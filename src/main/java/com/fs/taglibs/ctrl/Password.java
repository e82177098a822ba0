/*
 * Renders a password input by delegating all markup to the framework tag-library object
 * FwCustomInput from the FwGenTagLibFactory factory. The setters only store strings. Each
 * lifecycle call goes through getFwTagLib, which creates the delegate once and then pushes a fresh
 * property table from getProperties. doStartTag prints the delegate's start output and asks for
 * the body to be buffered, doAfterBody hands that buffered body to the delegate, and doEndTag
 * prints its end output.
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

public class Password extends BodyTagSupport {
	
	/**
	 * Both names are resolved through FwCreator on first use. FwCustomInput serves other input
	 * kinds too, and the inputtype property from getProperties selects a password field.
	 */
	protected String factory = "FwGenTagLibFactory";
	protected String tagname = "FwCustomInput";
    
    protected String name;
    protected String tagid;
    
protected String tagclass;
    

    protected String size;

	protected String alt;
	protected String align;
    protected String readonly;
	protected String disabled;

	
	/**
	 * Created lazily by getFwTagLib, then kept for this handler instance.
	 */
	protected FwTagLib fwTagLib = null;
    
    
    
	/** 
	 * Returns SKIP_BODY
	 */ 
	public int doAfterBody() throws JspException {
		try {
			BodyContent body = getBodyContent();
            // Output goes to the enclosing writer, so the delegate's result reaches the page
            // rather than this tag's body buffer.
            JspWriter out = body.getEnclosingWriter();
            StringBuffer outstr = getFwTagLib().doAfterBody(body);
            // A null result from the delegate means nothing is printed for the body.
            if(outstr!=null){
				out.println(outstr.toString());
            }

		} catch (IOException e) {
			throw new JspTagException(e.toString());
		}	
		return SKIP_BODY;
	}

	/** 
	 * Returns EVAL_PAGE
	 */ 
	public int doEndTag() throws JspException {
		try {
			JspWriter out = pageContext.getOut();
            out.println(getFwTagLib().doEndTag().toString());
		} catch (Exception e) {
			throw new JspTagException(e.toString());
		}
		return EVAL_PAGE;
	}

	/** 
	 * Returns EVAL_BODY_BUFFERED
	 */ 
	public int doStartTag() throws JspException {
		try {
			JspWriter out = pageContext.getOut();
            out.println(getFwTagLib().doStartTag().toString());

		} catch (IOException e) {
			throw new JspTagException(e.toString());
		}
		// EVAL_BODY_BUFFERED makes the container collect the body into a BodyContent, which
		// doAfterBody then passes to the delegate.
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
	 * @return com.fs.taglibs.product.FwTagLib
	 */
	protected FwTagLib getFwTagLib() {
		if(this.fwTagLib==null){
			FwTagLibFactory f = FwCreator.createFactory(factory);
			this.fwTagLib = f.createTagLib(tagname);
		}
		
		
		// Properties are pushed on every call, not only at creation, so doStartTag, doAfterBody
		// and doEndTag each give the delegate the current attribute values.
		fwTagLib.setProperties(getProperties());


		return this.fwTagLib;
	}

	/** 
	 * Returns name
	 */
	public String getName() {
		return name;
	}

	/**
	 * 	@return the tag attributes that are set
	 */
	public Hashtable getProperties() {
		
		// Hashtable rejects null values, so each optional attribute is added only when it was set.
		// An unset attribute becomes an absent key, not an empty string.
		Hashtable res = new Hashtable();

		// inputtype is always present and is the only entry not taken from an attribute.
		res.put("inputtype", "password");
		
		if(this.name!=null){
			res.put("name", this.name);
		}
				
		if(this.tagclass!=null){
			res.put("tagclass", this.tagclass);
		}
		

		if(this.tagid!=null){
			res.put("tagid", this.tagid);
		}
		

		if(this.size!=null){
			res.put("size", this.size);
		}
		
		if(this.alt!=null){
			res.put("alt", this.alt);
		}
		
		
		if(this.align!=null){
			res.put("align", this.align);
		}
		
		
		if(this.readonly!=null){
			res.put("readonly", this.readonly);
		}
		
		
		if(this.disabled!=null){
			res.put("disabled", this.disabled);
		}
		

		
		return res;
	}

	/** 
	 * Returns read-only state
	 */ 
	public String getReadonly() {
		return readonly;
	}

	/** 
	 * Returns size
	 */ 
	public String getSize() {
		return size;
	}

	/**
 	* getTag method comment.
 	*/
	public static StringBuffer getTag() {

		StringBuffer res = new StringBuffer();
		res.append("<tag>\n");
		res.append("\t<name>password</name>\n");
		res.append("\t<tag-class>com.fs.taglibs.ctrl.Password</tag-class>\n");
		res.append("\t<body-content>JSP</body-content>\n");

		// name is the only attribute given the extra true argument. The others are declared with
		// false.
		res.append(FwTagLib.getAttributeNode("name", true, true));
		res.append(FwTagLib.getAttributeNode("size", false));
		
		res.append(FwTagLib.getAttributeNode("tagclass", false));
		res.append(FwTagLib.getAttributeNode("tagid", false));
		
		res.append(FwTagLib.getAttributeNode("align", false));
		res.append(FwTagLib.getAttributeNode("alt", false));
		res.append(FwTagLib.getAttributeNode("readonly", false));
		res.append(FwTagLib.getAttributeNode("disabled", false));
		res.append("</tag>\n");

		res.append("\n");

		return res;
	}

	/**
	 * Description: get the tagclass
	 * @return java.lang.String
	 */
	public String getTagclass() {
		return tagclass;
	}

	/**
	 * Description: get the tagid
	 * @return java.lang.String
	 */
	public String getTagid() {
		return tagid;
	}

	/** 
	 * Sets alignment
	 * @param newAlign java.lang.String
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
	 * Sets name
	 */
	public void setName(String newName) {
		this.name = newName;
	}

	/** 
	 * Sets read-only state
	 */ 
	public void setReadonly(String newReadonly) {
		this.readonly = newReadonly;
	}

	/**
	 * 	@param newSize size
	 */
	public void setSize(String newSize) {
		this.size = newSize;
	}

	/**
	 * Description: set tagclass
	 */
	public void setTagclass(String newTagclass) {
		tagclass = newTagclass;
	}

	/**
	 * Description: set tagid
	 */
	public void setTagid(String newTagid) {
		tagid = newTagid;
	}

}
