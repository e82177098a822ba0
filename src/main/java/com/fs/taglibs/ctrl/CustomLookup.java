/*
 * Renders a lookup control by passing its string attributes to a rendering delegate and printing
 * whatever the delegate returns at each tag phase. The delegate is looked up by the factory and
 * tag names and built on first use. doStartTag pushes the attribute table into the delegate before
 * asking it for start output. doAfterBody hands the buffered body over once and then stops body
 * evaluation. doEndTag prints the delegate's closing output. The static getTag builds the
 * tag-descriptor XML entry whose attribute names match the setters below.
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

public class CustomLookup extends BodyTagSupport {

	/**
	 * The factory and tagname values are the keys passed to FwCreator.createFactory and
	 * createTagLib, so together they decide which delegate does all the rendering.
	 */
	protected String factory = "FwGenTagLibFactory";
	protected String tagname = "FwCustomLookup";
	protected String name;
	protected String value;
	protected String tagid;
	protected String tagclass;
	protected String size;
	/**
	 * ALT and alt are separate fields with separate setters, and each is forwarded under its own
	 * case-sensitive key.
	 */
	protected String ALT;
	protected String picture;
	/**
	 * Holds the delegate once getFwTagLib has created it; nothing in this class resets it, so
	 * later calls on the same instance reuse it.
	 */
	protected FwTagLib fwTagLib = null;
	public String alt = null;
	public String align;
	public String readonly;
	public String disabled;
	public String tagstyle;
	public String showdescription;
	public String lwidth;
	public String lheight;
	private String function = null; //function called if required
	private String descname = null; //this is desc name
	private String autocomplete = null;
	private String descWidth;

	/**
	 * Writes to the enclosing writer rather than to the body buffer, so the delegate's output
	 * reaches the page. A null result prints nothing, and returning SKIP_BODY keeps the body from
	 * being evaluated again.
	 */
	public int doAfterBody() throws JspException {
		try {
			BodyContent body = getBodyContent();
			JspWriter out = body.getEnclosingWriter();
			StringBuffer outstr = getFwTagLib().doAfterBody(body);
			if (null != outstr) {
				out.println(outstr.toString());
			}
			return SKIP_BODY;
		} catch (IOException ex) {
			// Only the exception's toString text is carried over into the JspTagException.
			throw new JspTagException(ex.toString());
		}
	} 
	/**
	 * Unlike the other two phases, this catches every Exception, not only IOException, and wraps
	 * each one in a JspTagException.
	 */
	public int doEndTag() throws JspException {
		try {
			JspWriter out = pageContext.getOut();
			out.println(getFwTagLib().doEndTag().toString());
			return EVAL_PAGE;
		} catch (Exception ex) {
			throw new JspTagException(ex.toString());
		}
	} 
	/**
	 * Properties must be set before the delegate's doStartTag so its start output reflects the
	 * current attributes. EVAL_BODY_TAG asks the container to buffer the body for doAfterBody.
	 */
	public int doStartTag() throws JspException {
		try {
			JspWriter out = pageContext.getOut();
			getFwTagLib().setProperties(getProperties());	
			out.println(getFwTagLib().doStartTag().toString());
			return EVAL_BODY_TAG;
		} catch (IOException ex) {
			throw new JspTagException(ex.toString());
		}
	}
	public String getAlign() {
		return align;
	}
	public String getAlt() {
		return alt;
	}
	public String getALT() {
		return ALT;
	}
	public String getAutocomplete() {
		return autocomplete;
	}
	public String getDescname() {
		return descname;
	}
	
	public String getDescwidth() {
		return descWidth;
	}
	
	public String getDisabled() {
		return disabled;
	}
	public String getFunction() {
		return function;
	}
	/**
	 * Lazily creates the delegate from the factory and tag names on the first call and returns the
	 * cached one after that.
	 */
	protected FwTagLib getFwTagLib() {
		if (null == fwTagLib) {
  		FwTagLibFactory f = FwCreator.createFactory(factory);
	  	fwTagLib = f.createTagLib(tagname); 
		}
		return fwTagLib;
	}
	public String getLheight() {
		return lheight;
	}
	public String getLwidth() {
		return lwidth;
	}
	public String getName() {
		return name;
	}
	public String getPicture() {
		return picture;
	}

	/**
	 * Builds a fresh table holding only the attributes that are non-null, since Hashtable rejects
	 * null values. For example, if only name="city" and size="10" are set, the result is
	 * {name=city, size=10}. Keys are lowercase except "ALT", which keeps its case beside "alt".
	 */
	public java.util.Hashtable getProperties() {
		java.util.Hashtable res = new java.util.Hashtable();
		if (null != name) {
			res.put("name", name);
	 	}
		if (null != tagclass) {
			res.put("tagclass", tagclass);
	 	}
		if (null != tagid) {
			res.put("tagid", tagid);
	 	}
		if (null != picture) {
			res.put("picture", picture);
	 	}
		if (null != size) {
			res.put("size", size);
	 	}
		if (null != value) {
			res.put("value", value);
	 	}
		if (null != ALT) {
			res.put("ALT", ALT);
	 	}
		if (null != alt) {
			res.put("alt", alt);
	 	}
		if (null != align) {
			res.put("align", align);
	 	}
		if (null != readonly) {
			res.put("readonly", readonly);
	 	}
		if (null != disabled) {
			res.put("disabled", disabled);
	 	}
		if (null != tagstyle) {
			res.put("tagstyle", tagstyle);
	 	}
		if (null != lwidth) {
			res.put("lwidth", lwidth);
	 	}
		if (null != lheight) {
			res.put("lheight", lheight);
	 	}
	// This is for function
		if (null != function) {
			res.put("function", function);
	 	}
		if (null != descname) {
			res.put("descname", descname);
	 	}
		if (null != showdescription) {
			res.put("showdescription", showdescription);
	 	}
		if (null != autocomplete) {
			res.put("autocomplete", autocomplete);
	 	}
		// The field is descWidth, but its key is "descwidth", the same spelling as the TLD
		// attribute and the setDescwidth setter.
		if (null != descWidth) {
			res.put("descwidth", descWidth);
	 	}
		return res;
 }


	public String getReadonly() {
		return readonly;
	}
	/**
	 * @return Returns the showdescription.
	 */
	public String getShowdescription() {
		return showdescription;
	}

	public String getSize() {
		return size;
	}
	/**
	 * Returns one <tag> element with body-content JSP. Every attribute is appended through
	 * FwTagLib.getAttributeNode, and "name" is the only one passed true as the second argument.
	 * Each attribute name here has to match a setX method on this class for the container to set
	 * it.
	 */
	public static StringBuffer getTag() {
		StringBuffer res = new StringBuffer();
		res.append("<tag>\n");
		res.append("<name>lookup</name>\n");
		res.append("<tag-class>"+
			"com.fs.taglibs.ctrl.CustomLookup"+
			"</tag-class>\n");
		res.append("<body-content>JSP</body-content>\n");
		res.append(FwTagLib.getAttributeNode("name", true, true));
		res.append(FwTagLib.getAttributeNode("picture", false, true));
		res.append(FwTagLib.getAttributeNode("size", false));
		res.append(FwTagLib.getAttributeNode("tagclass", false));
		res.append(FwTagLib.getAttributeNode("tagid", false));
		res.append(FwTagLib.getAttributeNode("value", false));
		res.append(FwTagLib.getAttributeNode("alt", false));
		res.append(FwTagLib.getAttributeNode("ALT", false));
		res.append(FwTagLib.getAttributeNode("align", false));
		res.append(FwTagLib.getAttributeNode("readonly", false));
		res.append(FwTagLib.getAttributeNode("disabled", false));
		res.append(FwTagLib.getAttributeNode("tagstyle", false));
		res.append(FwTagLib.getAttributeNode("lwidth", false));
		res.append(FwTagLib.getAttributeNode("lheight", false));
	// This is for showDescription
		res.append(FwTagLib.getAttributeNode("showdescription", false));
	// This is to callfunction
		res.append(FwTagLib.getAttributeNode("function", false));
	// This is for descname
		res.append(FwTagLib.getAttributeNode("descname", false));
	// This is for descwidth
		res.append(FwTagLib.getAttributeNode("descwidth", false));
		res.append(FwTagLib.getAttributeNode("autocomplete", false));
		
		// The closing element ends this fragment so it can be joined with other tags' fragments.
		res.append("</tag>\n");
		return res;
	}
		public String getTagclass() {
		return tagclass;
	}
	public String getTagid() {
		return tagid;
	}
	public String getTagstyle() {
		return tagstyle;
	}
	public String getValue() {
		return value;
	}
	public void setAlign(String newAlign) {
		align = newAlign;
	}
	public void setAlt(String newAlt) {
		alt = newAlt;
	}
	public void setALT(String newALT) {
		ALT = newALT;
	}
	
	public void setAutocomplete(String auto) {
		this.autocomplete = auto;
	}
	
	public void setDescname(String descname) {
		this.descname = descname;
	}
	
	/**
	 * The setter is spelled setDescwidth to match the lowercase "descwidth" attribute, while it
	 * stores into descWidth.
	 */
	public void setDescwidth(String width) {
		this.descWidth = width;
	}
	
	public void setDisabled(String newDisabled) {
		disabled = newDisabled;
	}
	public void setFunction(String function) {
		this.function = function;
	}
	public void setLheight(String newLheight) {
		lheight = newLheight;
	}
	public void setLwidth(String newLwidth) {
		lwidth = newLwidth;
	}
	public void setName(String newName) {
		name = newName;
	}
	public void setPicture(String newPicture) {
		picture = newPicture;
	}
	public void setReadonly(String newReadonly) {
		readonly = newReadonly;
	}
	/**
	 * @param newShowdescription The showdescription to set.
	 */
	public void setShowdescription(String newShowdescription) {
		this.showdescription = newShowdescription; 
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
	public void setTagstyle(String newTagstyle) {
		tagstyle = newTagstyle;
	}
	public void setValue(String newValue) {
		value = newValue;
	}
}
