/*
 * Renders a multi-line text control in a JSP page through an FwTagLib that the factory builds from
 * the name "FwTextArea". getFwTagLib creates the delegate once, and on every call it rebuilds the
 * property table and hands it to the delegate. That means doStartTag, doAfterBody and doEndTag
 * each render with the current attribute values. cols and rows are ints with defaults and are
 * always sent. Every other attribute is sent only when set. getTag writes the descriptor entry
 * that declares the attributes.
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

public class TextArea extends BodyTagSupport {

	protected String factory = "FwGenTagLibFactory";

	protected String tagname = "FwTextArea";

	protected FwTagLib fwTagLib;

	protected String name = null;

	protected String tagclass = null;

	protected String tagid = null;

	protected String width = null;

	protected String value = null;

	protected String url = null;

	protected String bodystyle = null;

	/**
	 * Column count used when the page sets none; always sent to the delegate, as the string "120"
	 * by default.
	 */
	public int cols = 120;

	/**
	 * Row count used when the page sets none; always sent, as "20" by default.
	 */
	public int rows = 20;

	protected String readonly = null;

	protected String accesskey = null;

	protected String wrap = null;

	protected String disabled = null;

	private String tagstyle = null;

	public TextArea() {
		super();
	}

	public static StringBuffer getTag() {
		StringBuffer res = new StringBuffer();
		res.append("<tag>\n");
		res.append("\t<name>textarea</name>\n");
		res
				.append("\t<tag-class>com.fs.taglibs.ctrl.TextArea</tag-class>\n");
		res.append("\t<body-content>JSP</body-content>\n");
		res.append(FwTagLib.getAttributeNode("name", true, true));
		res.append(FwTagLib.getAttributeNode("bodystyle", false));
		res.append(FwTagLib.getAttributeNode("cols", false));
		res.append(FwTagLib.getAttributeNode("rows", false));
		res.append(FwTagLib.getAttributeNode("width", false));
		res.append(FwTagLib.getAttributeNode("tagclass", false));
		res.append(FwTagLib.getAttributeNode("tagid", false));
		res.append(FwTagLib.getAttributeNode("url", false, true));
		res.append(FwTagLib.getAttributeNode("readonly", false));
		res.append(FwTagLib.getAttributeNode("accesskey", false));
		res.append(FwTagLib.getAttributeNode("wrap", false));
		res.append(FwTagLib.getAttributeNode("disabled", false));
		res.append(FwTagLib.getAttributeNode("tagstyle", false));
		res.append("</tag>\n\n");
		return res;
	}

	/**
	 * Unlike Text, this calls setProperties on each call, so each lifecycle method sends the
	 * delegate a freshly built table.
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
		// The delegate's output goes to the enclosing writer, and a null result prints nothing;
		// SKIP_BODY ends body evaluation after one pass.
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
		// Only IOException is wrapped; a null result from the delegate throws NullPointerException
		// out of this method.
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
		// No explicit setProperties call is needed because getFwTagLib has just pushed the current
		// attributes.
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
	 * Builds a new table on each call; string attributes are added only when non-null, while cols
	 * and rows are always added as decimal strings, e.g. cols=80 gives "80".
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
		if (url != null) {
			res.put("url", url);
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

	public String getUrl() {
		return url;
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
	 * Because the parameter is an int, the container converts the attribute text to a number
	 * before calling this.
	 */
	public void setCols(int newCols) {
		cols = newCols;
	}

	public void setDisabled(String newDisabled) {
		disabled = newDisabled;
	}

	/**
	 * Stores into tagid, so id and tagid are one value.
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

	public void setUrl(String newUrl) {
		url = newUrl;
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
