/*
 * Renders a time-entry input field by delegating to the FwTagLib that the factory builds from
 * "FwCustomInput", the same delegate Text uses. The container sets attributes through the setters.
 * doStartTag pushes the property table to the delegate and prints its opening markup. The buffered
 * body goes to the delegate in doAfterBody, and doEndTag prints its closing output. Unlike Text,
 * the table always carries a fixed picture "99:99:99". When value is unset and current is "true",
 * the value becomes the time at which the properties are built.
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

public class Time extends BodyTagSupport {

	protected String factory = "FwGenTagLibFactory";

	protected String tagname = "FwCustomInput";

	protected String align;

	protected String alt;

	protected String name;

	protected String size;

	protected String tagclass;

	protected String tagid;

	protected String readonly;

	protected String disabled;

	protected FwTagLib fwTagLib = null;

	public String value;

	public String tagstyle;

	private String inputtype = null;

	private String maxlength = null;

	/**
	 * Only the exact, case-sensitive string "true" fills in the current time; any other value, or
	 * null, leaves value out.
	 */
	protected String current;

	public Time() {
		super();
	}

	/**
	 * There is no picture attribute here, because getProperties always supplies one; current is
	 * the extra attribute.
	 */
	public static StringBuffer getTag() {
		StringBuffer res = new StringBuffer();
		res.append("<tag>\n");
		res.append("\t<name>time</name>\n");
		res
				.append("\t<tag-class>com.fs.taglibs.ctrl.Time</tag-class>\n");
		res.append("\t<body-content>JSP</body-content>\n");
		res.append(FwTagLib.getAttributeNode("name", true, true));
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
		res.append(FwTagLib.getAttributeNode("current", false));
		res.append("</tag>\n\n");
		return res;
	}

	public String getCurrent() {
		return current;
	}

	public void setCurrent(String current) {
		this.current = current;
	}

	/**
	 * Creates the delegate once and reuses it; properties are pushed only from doStartTag.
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
		// Delegate output goes to the enclosing writer; a null result prints nothing, and
		// SKIP_BODY stops after one body pass.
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
		// Catches every exception type and rethrows it as a JspTagException carrying only the
		// original's toString text.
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
		// Properties, including the current time when requested, are computed at this moment and
		// set before the opening markup is produced.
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

	/**
	 * Adds only non-null attributes, since Hashtable rejects null values; picture is always
	 * present, and maxlength is stored under "max".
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
		// The fixed picture is the same for every instance, and no setter can change it.
		res.put("picture", "99:99:99");
		if (size != null) {
			res.put("size", size);
		}
		if (alt != null) {
			res.put("alt", alt);
		}
		if (align != null) {
			res.put("align", align);
		}
		// An explicit value wins over current.
		if (value != null) {
			res.put("value", value);
		} else if ("true".equals(getCurrent())) {
			// java.sql.Time prints hh:mm:ss in the JVM's default time zone on a 24-hour clock,
			// e.g. "14:05:09", which fits the 99:99:99 picture.
			res.put("value", new java.sql.Time(System.currentTimeMillis())
					.toString());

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
	 * Stores into tagid, so id and tagid are the same value.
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
