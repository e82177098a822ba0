/*
 * Renders an input control by delegating to a tag-lib object, as the other delegating tags here
 * do. getFwTagLib builds that object once from the factory and tagname names and pushes the
 * attribute map into it before each lifecycle call; the start, body and end steps then print what
 * it returns. The attribute map renames type to "inputtype". getId and setId override TagSupport's
 * id accessors and route the standard id attribute into tagid, so setId does not fill TagSupport's
 * own id field.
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

public class Input extends BodyTagSupport {

	protected String factory = "FwGenTagLibFactory";
	protected String tagname = "FwCustomInput";

	protected String name;
	protected String tagid;
	protected String tagclass;
	protected String size;
	protected String picture;
	protected String align;
	protected String alt;
	protected String readonly;
	protected String disabled;
	/**
	 * Public, so code can set these without going through the setters; getProperties reads them
	 * either way.
	 */
	public String tagstyle;
	public String value;
	protected String type;

	/**
	 * Null until getFwTagLib first runs.
	 */
	protected FwTagLib fwTagLib = null;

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

	/**
	 * Catches any Exception, not only IOException as the start and body steps do, so runtime
	 * failures in the end step also surface as JspTagException.
	 */
	public int doEndTag() throws JspException {

		try {

			JspWriter out = pageContext.getOut();
			out.println(this.getFwTagLib().doEndTag().toString());
			return (EVAL_PAGE);

		} catch (Exception e) {

			throw new JspTagException(e.toString());
		}
	}

	public int doStartTag() throws JspException {

		try {

			JspWriter out = pageContext.getOut();
			out.println(this.getFwTagLib().doStartTag().toString());
			// Buffering hands the body to doAfterBody as BodyContent.
			return (EVAL_BODY_BUFFERED);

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

	public String getDisabled() {
		return disabled;
	}

	protected FwTagLib getFwTagLib() {

		if (this.fwTagLib == null) {

			FwTagLibFactory f = FwCreator.createFactory(factory);
			fwTagLib = f.createTagLib(tagname);

		}

		// Refreshed on every call so later attribute changes reach the tag lib.
		this.fwTagLib.setProperties(this.getProperties());

		return this.fwTagLib;
	}

	public String getName() {

		return name;
	}

	public String getPicture() {

		return this.picture;
	}

	/**
	 * Only non-null fields are added, since Hashtable rejects null values; for example type
	 * "text", name "qty" and size "5" give {inputtype=text, name=qty, size=5}.
	 */
	public Hashtable getProperties() {

		Hashtable res = new Hashtable();

		if (this.type != null)
			res.put("inputtype", this.type);

		if (this.name != null) {

			res.put("name", this.name);
		}
		if (this.tagclass != null) {

			res.put("tagclass", this.tagclass);
		}
		if (this.tagid != null) {

			res.put("tagid", this.tagid);
		}
		if (this.picture != null)
			res.put("picture", this.picture);

		if (this.size != null)
			res.put("size", this.size);
		if (this.alt != null)
			res.put("alt", this.alt);
		if (this.align != null)
			res.put("align", this.align);
		if (this.value != null)
			res.put("value", this.value);
		if (this.readonly != null)
			res.put("readonly", this.readonly);
		if (this.disabled != null)
			res.put("disabled", this.disabled);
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
	 * Builds this tag's TLD entry; each listed attribute has a matching setter here, so adding an
	 * attribute means adding both.
	 */
	public static StringBuffer getTag() {

		StringBuffer res = new StringBuffer();

		res.append("<tag>\n");
		res.append("	<name>input</name>\n");
		res.append("	<tag-class>com.fs.taglibs.ctrl.Input</tag-class>\n");
		res.append("	<body-content>JSP</body-content>\n");

		res.append(FwTagLib.getAttributeNode("name", true, true));
		res.append(FwTagLib.getAttributeNode("type", false));
		res.append(FwTagLib.getAttributeNode("picture", false));
		res.append(FwTagLib.getAttributeNode("size", false));
		res.append(FwTagLib.getAttributeNode("tagclass", false));
		res.append(FwTagLib.getAttributeNode("tagid", false));
		res.append(FwTagLib.getAttributeNode("value", false));
		res.append(FwTagLib.getAttributeNode("align", false));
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
	 * Returns tagid, so the id seen through TagSupport is the same value the tag lib receives as
	 * "tagid".
	 */
	public String getId() {

		return this.getTagid();
	}

	public String getTagstyle() {
		return tagstyle;
	}

	public String getType() {
		return this.type;
	}

	public String getValue() {

		return this.value;
	}

	public void setAlign(String newAlign) {

		this.align = newAlign;
	}

	public void setAlt(String newAlt) {

		this.alt = newAlt;
	}

	public void setDisabled(String newDisabled) {
		this.disabled = newDisabled;
	}

	public void setName(String newName) {

		name = newName;
	}

	public void setPicture(String newPicture) {

		this.picture = newPicture;
	}

	public void setReadonly(String newReadonly) {
		this.readonly = newReadonly;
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
	 * Writes tagid rather than TagSupport's id field, making id and tagid two names for one value.
	 */
	public void setId(String newId) {

		this.setTagid(newId);
	}

	public void setTagstyle(String newTagstyle) {
		tagstyle = newTagstyle;
	}

	public void setType(String newType) {
		this.type = newType;
	}

	public void setValue(String newValue) {

		value = newValue;
	}
}
