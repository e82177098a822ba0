/*
 * Renders one custom JSP tag by handing each lifecycle step to a tag-lib object and printing what
 * it returns. getFwTagLib builds that object once per handler instance from the factory and
 * tagname names. On every call it then pushes the current attribute map from getProperties into
 * that object, so attributes the container set before doStartTag reach the start, body and end
 * steps alike. Start and end output goes to the page writer, and body output goes to the body's
 * enclosing writer. getTag returns the tag's TLD entry as text.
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

public class Href extends BodyTagSupport {

	protected String factory = "FwGenTagLibFactory";
	protected String tagname = "FwLink";
	/**
	 * Null until the first getFwTagLib call, then reused by the later lifecycle calls of this
	 * instance.
	 */
	protected FwTagLib fwTagLib;

	protected String name = null;
	protected String tagclass = null;
	protected String tagid = null;
	protected String value = null;
	protected String url = null;

	/**
	 * Hands the buffered body to the tag lib; a null result prints nothing, and SKIP_BODY stops
	 * after one body pass.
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
			// Only the exception's string form is carried on; the original exception is not
			// attached as the cause.
			throw new JspTagException(e.toString());
		}
	}

	public int doEndTag() throws JspTagException {

		try {

			JspWriter out = pageContext.getOut();
			out.println(this.getFwTagLib().doEndTag().toString());
			return (EVAL_PAGE);
		} catch (IOException e) {
			throw new JspTagException(e.toString());
		}
	}

	public int doStartTag() throws JspException {
		try {

			JspWriter out = pageContext.getOut();
			out.println(this.getFwTagLib().doStartTag().toString());
			// Buffering makes the container collect the body into BodyContent for doAfterBody.
			return (EVAL_BODY_BUFFERED);
		} catch (IOException e) {
			throw new JspTagException(e.toString());
		}

	}

	protected FwTagLib getFwTagLib() {
		if (fwTagLib == null) {
			FwTagLibFactory f = FwCreator.createFactory(factory);
			fwTagLib = f.createTagLib(tagname);
		}
		// Runs on every call, not only after creation, so the tag lib always sees the fields'
		// current values.
		fwTagLib.setProperties(getProperties());

		return fwTagLib;
	}

	public String getName() {
		return this.name;
	}

	/**
	 * Null fields are left out, which also keeps Hashtable.put from throwing on a null value; for
	 * example name "go" and url "x.jsp" give {name=go, url=x.jsp}.
	 */
	public Hashtable getProperties() {

		Hashtable res = new Hashtable();

		if (this.name != null)
			res.put("name", this.name);
		if (this.tagclass != null)
			res.put("tagclass", this.tagclass);
		if (this.tagid != null)
			res.put("tagid", this.tagid);
		if (this.value != null)
			res.put("value", this.value);
		if (this.url != null)
			res.put("url", this.url);
		return res;
	}

	public static StringBuffer getTag() {

		StringBuffer res = new StringBuffer();
		res.append("<tag>\n");
		res.append("<name>href</name>\n");
		res.append("<tag-class>com.fs.taglibs.ctrl.Href</tag-class>\n");
		res.append("<body-content>JSP</body-content>\n");

		res.append(FwTagLib.getAttributeNode("name", true, true));
		res.append(FwTagLib.getAttributeNode("tagclass", false));
		res.append(FwTagLib.getAttributeNode("tagid", false));
		res.append(FwTagLib.getAttributeNode("url", false, true));
		res.append(FwTagLib.getAttributeNode("value", false));

		res.append("</tag>\n\n");

		return res;
	}

	public String getTagclass() {
		return this.tagclass;
	}

	public String getTagid() {
		return this.tagid;
	}

	public String getUrl() {
		return this.url;
	}

	public String getValue() {
		return this.value;
	}

	public void setName(String newName) {
		this.name = newName;
	}

	public void setTagclass(String newTagclass) {
		this.tagclass = newTagclass;
	}

	public void setTagid(String newTagid) {
		this.tagid = newTagid;
	}

	public void setUrl(String newUrl) {
		this.url = newUrl;
	}

	public void setValue(String newValue) {
		this.value = newValue;
	}

}
