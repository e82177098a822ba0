/*
 * Renders a form input control inside a JSP page by delegating all markup to an FwTagLib that a
 * factory builds from the names held in factory and tagname. The container sets attributes through
 * the setters and then calls doStartTag. doStartTag pushes the non-null attributes into the
 * delegate as a Hashtable and prints its opening markup. The body is buffered and passed to the
 * delegate in doAfterBody, and doEndTag prints the delegate's closing markup. The static getTag
 * writes the descriptor entry that declares these attributes to the container.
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

public class Text extends BodyTagSupport {

	/**
	 * Name handed to FwCreator.createFactory the first time the delegate is needed.
	 */
	protected String factory = "FwGenTagLibFactory";

	/**
	 * Name the factory turns into the delegate; Time uses the same one.
	 */
	protected String tagname = "FwCustomInput";

	protected String alt;

	protected String align;

	protected String picture;

	protected String name;

	protected String size;

	protected String tagclass;

	protected String tagid;

	protected String readonly;

	protected String disabled;

	/**
	 * Delegate built on first use by getFwTagLib and kept from then on.
	 */
	protected FwTagLib fwTagLib = null;

	public String value;

	public String tagstyle;

	private String inputtype = null;

	private String maxlength = null;

	public Text() {
		super();
	}

	/**
	 * Builds this tag's <tag> descriptor fragment as text; each attribute listed here needs a
	 * matching setter, because the container sets attributes by property name. It lists tagid but
	 * not id.
	 */
	public static StringBuffer getTag() {
		StringBuffer res = new StringBuffer();
		res.append("<tag>\n");
		res.append("\t<name>text</name>\n");
		res
				.append("\t<tag-class>com.fs.taglibs.ctrl.Text</tag-class>\n");
		res.append("\t<body-content>JSP</body-content>\n");
		res.append(FwTagLib.getAttributeNode("name", true, true));
		res.append(FwTagLib.getAttributeNode("picture", false, true));
		res.append(FwTagLib.getAttributeNode("size", false));
		res.append(FwTagLib.getAttributeNode("tagclass", false));
		res.append(FwTagLib.getAttributeNode("tagid", false));
		res.append(FwTagLib.getAttributeNode("value", false));
		res.append(FwTagLib.getAttributeNode("align", false));
		res.append(FwTagLib.getAttributeNode("alt", false));
		res.append(FwTagLib.getAttributeNode("readonly", false));
		res.append(FwTagLib.getAttributeNode("disabled", false));
		res.append(FwTagLib.getAttributeNode("tagstyle", false));
		res.append(FwTagLib.getAttributeNode("inputtype", false));
		res.append(FwTagLib.getAttributeNode("maxlength", false));
		res.append("</tag>\n\n");
		return res;
	}

	/**
	 * Creates the delegate once and returns the same object afterwards; unlike TextArea it does
	 * not push properties here, so doStartTag must do that before any rendering.
	 */
	protected FwTagLib getFwTagLib() {
		if (fwTagLib == null) {
			FwTagLibFactory f = FwCreator.createFactory(factory);
			fwTagLib = f.createTagLib(tagname);
		}
		return fwTagLib;
	}

	/*
	 * (non-Java-doc)
	 * 
	 * @see javax.servlet.jsp.tagext.BodyTag#doAfterBody()
	 */
	public int doAfterBody() throws JspException {
		// Writes to the enclosing writer rather than the buffered body, so the delegate's output
		// reaches the page or the outer tag; a null result prints nothing, and SKIP_BODY stops the
		// body from being evaluated again.
		try {
			BodyContent body = getBodyContent();
			JspWriter out = body.getEnclosingWriter();
			StringBuffer outstr = getFwTagLib().doAfterBody(body);
			if (outstr != null) {
				out.println(outstr.toString());
			}
			return SKIP_BODY;
		} catch (IOException e) {
			throw new JspTagException(e.toString());
		}
	}

	/*
	 * (non-Java-doc)
	 * 
	 * @see javax.servlet.jsp.tagext.BodyTag#doEndTag()
	 */
	public int doEndTag() throws JspException {
		// Any exception, including a null result from the delegate, becomes a JspTagException that
		// carries only the original's toString text.
		try {
			JspWriter out = pageContext.getOut();
			out.println(getFwTagLib().doEndTag().toString());
			return EVAL_PAGE;
		} catch (Exception e) {
			throw new JspTagException(e.toString());
		}
	}

	/*
	 * (non-Java-doc)
	 * 
	 * @see javax.servlet.jsp.tagext.BodyTag#doStartTag()
	 */
	public int doStartTag() throws JspException {
		// Properties are set first so the opening markup reflects the current attributes;
		// EVAL_BODY_BUFFERED makes the container collect the body for doAfterBody. Only
		// IOException is wrapped here, and runtime exceptions pass through unchanged.
		try {
			JspWriter out = pageContext.getOut();
			getFwTagLib().setProperties(getProperties());
			out.println(getFwTagLib().doStartTag().toString());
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

	/**
	 * id is stored in tagid, so the id and tagid attributes share one value and the last one set
	 * wins.
	 */
	public String getId() {
		return getTagid();
	}

	public String getInputtype() {
		return inputtype;
	}

	public String getMaxlength() {
		return maxlength;
	}

	public String getName() {
		return name;
	}

	public String getPicture() {
		return picture;
	}

	/**
	 * Copies only the non-null attributes into a new table, because Hashtable rejects null values;
	 * for example name="qty" and maxlength="5" give {name=qty, max=5}.
	 */
	public Hashtable getProperties() {
		Hashtable res = new Hashtable();
		if (name != null) {
			res.put("name", name);
		}
		if (tagclass != null) {
			res.put("tagclass", tagclass);
		}
		if (tagid != null) {
			res.put("tagid", tagid);
		}
		if (picture != null) {
			res.put("picture", picture);
		}
		if (size != null) {
			res.put("size", size);
		}
		if (alt != null) {
			res.put("alt", alt);
		}
		if (align != null) {
			res.put("align", align);
		}
		if (value != null) {
			res.put("value", value);
		}
		if (readonly != null) {
			res.put("readonly", readonly);
		}
		if (disabled != null) {
			res.put("disabled", disabled);
		}
		if (tagstyle != null) {
			res.put("tagstyle", tagstyle);
		}
		if (inputtype != null) {
			res.put("inputtype", inputtype);
		}
		if (maxlength != null) {
			// maxlength is passed to the delegate under the key "max", not "maxlength".
			res.put("max", maxlength);
		}
		return res;
	}

	public String getSize() {
		return size;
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

	public void setDisabled(String newDisabled) {
		disabled = newDisabled;
	}

	/**
	 * Routes to tagid instead of the id field inherited from TagSupport.
	 */
	public void setId(String newId) {
		setTagid(newId);
	}

	public void setInputtype(String inputType) {
		inputtype = inputType;
	}

	public void setMaxlength(String maxlength) {
		this.maxlength = maxlength;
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
