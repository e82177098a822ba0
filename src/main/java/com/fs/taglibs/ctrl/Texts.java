/*
 * Renders a multi-line text control through an FwTagLib that the factory builds from the name
 * "FwTexts". It follows the same flow as TextArea. Each call to getFwTagLib rebuilds the property
 * table from the attributes and pushes it to the delegate. doStartTag, doAfterBody and doEndTag
 * then print the delegate's opening, body and closing output. Its defaults are 50 columns and 15
 * rows, and it has no url attribute. getTag writes the matching descriptor entry.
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

public class Texts extends BodyTagSupport {

	protected String factory = "FwGenTagLibFactory";

	protected String tagname = "FwTexts";

	protected FwTagLib fwTagLib;

	protected String name = null;

	protected String tagclass = null;

	protected String tagid = null;

	protected String width = null;

	protected String value = null;

	protected String bodystyle = null;

	/**
	 * Column count sent when the page sets none, as "50".
	 */
	public int cols = 50;

	/**
	 * Row count sent when the page sets none, as "15".
	 */
	public int rows = 15;

	protected String readonly = null;

	protected String accesskey = null;

	protected String wrap = null;

	protected String disabled = null;

	private String tagstyle = null;

	public Texts() {
		super();
	}

	/**
	 * Declares the attributes the container accepts for this tag; the list must stay in step with
	 * the setters below.
	 */
	public static StringBuffer getTag() {
		StringBuffer res = new StringBuffer();
		res.append("<tag>\n");
		res.append("\t<name>texts</name>\n");
		res.append("\t<tag-class>com.fs.taglibs.ctrl.Texts</tag-class>\n");
		res.append("\t<body-content>JSP</body-content>\n");
		res.append(FwTagLib.getAttributeNode("name", true, true));
		res.append(FwTagLib.getAttributeNode("bodystyle", false));
		res.append(FwTagLib.getAttributeNode("cols", false));
		res.append(FwTagLib.getAttributeNode("rows", false));
		res.append(FwTagLib.getAttributeNode("width", false));
		res.append(FwTagLib.getAttributeNode("tagclass", false));
		res.append(FwTagLib.getAttributeNode("tagid", false));
		res.append(FwTagLib.getAttributeNode("readonly", false));
		res.append(FwTagLib.getAttributeNode("accesskey", false));
		res.append(FwTagLib.getAttributeNode("wrap", false));
		res.append(FwTagLib.getAttributeNode("disabled", false));
		res.append(FwTagLib.getAttributeNode("tagstyle", false));
		res.append("</tag>\n\n");
		return res;
	}

	/**
	 * Created once, but the property table is rebuilt and set on every call, so attribute values
	 * reach the delegate before each rendering step.
	 */
	protected FwTagLib getFwTagLib() {
		if (fwTagLib == null) {
			FwTagLibFactory f = FwCreator.createFactory(factory);
			fwTagLib = f.createTagLib(tagname);
		}
		fwTagLib.setProperties(getProperties());
		return fwTagLib;
	}

	/*
	 * (non-Java-doc)
	 * 
	 * @see javax.servlet.jsp.tagext.BodyTag#doAfterBody()
	 */
	public int doAfterBody() throws JspException {
		// Passes the buffered body to the delegate and prints its result on the enclosing writer;
		// a null result prints nothing.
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
	public int doEndTag() throws JspTagException {
		// Only IOException is converted to JspTagException, keeping only its toString text.
		try {
			JspWriter out = pageContext.getOut();
			out.println(getFwTagLib().doEndTag().toString());
			return EVAL_PAGE;
		} catch (IOException e) {
			throw new JspTagException(e.toString());
		}
	}

	/*
	 * (non-Java-doc)
	 * 
	 * @see javax.servlet.jsp.tagext.BodyTag#doStartTag()
	 */
	public int doStartTag() throws JspException {
		// EVAL_BODY_BUFFERED makes the container capture the body into a BodyContent for
		// doAfterBody.
		try {
			JspWriter out = pageContext.getOut();
			out.println(getFwTagLib().doStartTag().toString());
			return EVAL_BODY_BUFFERED;
		} catch (IOException e) {
			throw new JspTagException(e.toString());
		}
	}

	public String getAccesskey() {
		return accesskey;
	}

	public String getBodystyle() {
		return bodystyle;
	}

	public int getCols() {
		return cols;
	}

	public String getDisabled() {
		return disabled;
	}

	public String getId() {
		return getTagid();
	}

	public String getName() {
		return name;
	}

	/**
	 * Same key names as the attributes; cols and rows are always present, so even an empty tag
	 * yields {cols=50, rows=15}.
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
		if (width != null) {
			res.put("width", width);
		}
		if (bodystyle != null) {
			res.put("bodystyle", bodystyle);
		}
		res.put("cols", cols + "");
		res.put("rows", rows + "");
		if (readonly != null) {
			res.put("readonly", readonly);
		}
		if (accesskey != null) {
			res.put("accesskey", accesskey);
		}
		if (wrap != null) {
			res.put("wrap", wrap);
		}
		if (disabled != null) {
			res.put("disabled", disabled);
		}
		if (tagstyle != null) {
			res.put("tagstyle", tagstyle);
		}
		return res;
	}

	public String getReadonly() {
		return readonly;
	}

	public int getRows() {
		return rows;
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

	public String getWidth() {
		return width;
	}

	public String getWrap() {
		return wrap;
	}

	public void setAccesskey(String newAccesskey) {
		accesskey = newAccesskey;
	}

	public void setBodystyle(String newBodystyle) {
		bodystyle = newBodystyle;
	}

	/**
	 * The container converts the attribute text to int before calling this.
	 */
	public void setCols(int newCols) {
		cols = newCols;
	}

	public void setDisabled(String newDisabled) {
		disabled = newDisabled;
	}

	/**
	 * Stores into tagid, so the id and tagid attributes share one value.
	 */
	public void setId(String newId) {
		setTagid(newId);
	}

	public void setName(String newName) {
		name = newName;
	}

	public void setReadonly(String newReadonly) {
		readonly = newReadonly;
	}

	public void setRows(int newRows) {
		rows = newRows;
	}

	public void setTagclass(String newTagclass) {
		tagclass = newTagclass;
	}

	public void setTagid(String newTagid) {
		tagid = newTagid;
	}

	public void setTagstyle(String tagstyle) {
		this.tagstyle = tagstyle;
	}

	public void setValue(String newValue) {
		value = newValue;
	}

	public void setWidth(String newWidth) {
		width = newWidth;
	}

	public void setWrap(String newWrap) {
		wrap = newWrap;
	}

}
