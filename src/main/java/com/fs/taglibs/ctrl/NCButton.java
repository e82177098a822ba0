/*
 * Renders one HTML button input. It adds optional CLASS and ID attributes, and for three
 * recognized type values an onclick that submits the enclosing form. The setters only store
 * strings, and doStartTag writes the whole element in one println and skips the body. doEndTag
 * just lets the page continue. The static getTag builds the descriptor entry that declares the
 * ncbutton tag, this class and its attributes.
 */
package com.fs.taglibs.ctrl;

import com.fs.taglibs.product.FwTagLib;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class NCButton extends TagSupport {
	/**
	 * name and value start as empty strings, so NAME='' and VALUE='' are written when the
	 * attributes are omitted. A null passed to the setters would be appended as the text null.
	 */
	protected String name = "";
	protected String value = "";
	protected String type = null;
	/**
	 * tagclass and tagid start null, and null means the matching CLASS or ID attribute is left out
	 * entirely.
	 */
	protected String tagclass = null; // class
	protected String tagid = null; 
	protected String url = "";

	public NCButton() {
	}

	/**
	 * Description: doEndTag
	 */
	public int doEndTag() throws JspTagException {
		return EVAL_PAGE;
	}

	/**
	 * Description: doStartTag
	 */
	public int doStartTag() throws JspException {
		try {
			JspWriter out = pageContext.getOut();
			StringBuffer outstr = new StringBuffer();
			outstr.append("<INPUT type='BUTTON' ");
			outstr.append(" NAME='");
			outstr.append(this.name);
			outstr.append("' ");
			outstr.append(" VALUE='");
			outstr.append(this.value);
			outstr.append("' ");
			if (this.tagclass != null) {
				outstr.append(" CLASS='");
				outstr.append(this.tagclass);
				outstr.append("' ");
			}
			if (this.tagid != null) {
				outstr.append(" ID='");
				outstr.append(this.tagid);
				outstr.append("' ");
			}
			// Without a type the button is a plain one.
			if ("cancel".equalsIgnoreCase(this.type)) {
				// Matching uses equalsIgnoreCase, so "Save" or "CANCEL" also match, and a null
				// type matches no branch.
				outstr.append(" onclick='this.form.submit()' ");
			} else if ("save".equalsIgnoreCase(this.type)) {
				outstr.append(" onclick='this.form.submit()' ");
			} else if ("cancelgo".equalsIgnoreCase(this.type)) {
				outstr.append(" onclick='this.form.submit()' ");
			} 
			// These two handlers are added for every button whatever its type, and the second one
			// also closes the INPUT element with '>'.
			outstr.append(" ondeactivate='fs_deactivate(this)'");
			outstr.append(" onbeforedeactivate='fs_beforedeactivate(this)'>");
			out.println(outstr.toString());
		} catch (IOException e) {
			// The IOException is rethrown carrying only its text, not as a chained cause.
			throw new JspTagException(e.toString());
		}
		// SKIP_BODY means body content between the tags is never evaluated or written.
		return SKIP_BODY;
	}

	/**
	 * Description: get Name
	 * 
	 * @return java.lang.String
	 */
	public java.lang.String getName() {
		return name;
	}

	/**
	 * getTag method comment.
	 */
	public static StringBuffer getTag() {
		// Fixed name, tag-class and body-content elements come first, then one attribute node per
		// setter, and a blank line follows the closing element.
		StringBuffer res = new StringBuffer();
		res.append("<tag>\n");
		res.append("<name>ncbutton</name>\n");
		res.append("<tag-class>com.fs.taglibs.ctrl.NCButton</tag-class>\n");
		res.append("<body-content>JSP</body-content>\n");

		res.append(FwTagLib.getAttributeNode("name", true, true));
		res.append(FwTagLib.getAttributeNode("value", true));
		res.append(FwTagLib.getAttributeNode("url", true));
		res.append(FwTagLib.getAttributeNode("type", true));
		res.append(FwTagLib.getAttributeNode("tagid", false));
		res.append(FwTagLib.getAttributeNode("tagclass", false));

		res.append("</tag>\n\n");
		return res;
	}

	/**
	 * Description: get the tagclass
	 * 
	 * @return java.lang.String
	 */
	public java.lang.String getTagclass() {
		return tagclass;
	}

	/**
	 * Description: get the tagid
	 * 
	 * @return java.lang.String
	 */
	public java.lang.String getTagid() {
		return tagid;
	}

	/**
	 * Description: get type
	 * 
	 * @return java.lang.String
	 */
	public java.lang.String getType() {
		return type;
	}

	/**
	 * Description: get Url
	 * 
	 * @return java.lang.String
	 */
	public java.lang.String getUrl() {
		return url;
	}

	/**
	 * @return Returns the value.
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Description: set Name
	 */
	public void setName(String _name) {
		name = _name;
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
	 * Description: set type
	 */
	public void setType(String _type) {
		type = _type;
	}

	/**
	 * Description: Set Url
	 */
	public void setUrl(String _url) {
		url = _url;
	}

	/**
	 * @param _value
	 *            The value to set.
	 */
	public void setValue(String _value) {
		value = _value;
	}
}
