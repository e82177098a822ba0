/*
 * Renders a hidden input by handing each tag phase to an FwTagLib that the FwGenTagLibFactory
 * factory builds under the name FwCustomInput. doStartTag, doAfterBody and doEndTag each get that
 * object through getFwTagLib, which first passes it the current attributes as a Hashtable. Each
 * phase then prints the text the object returns; doAfterBody prints only when that text is
 * non-null. getTag supplies the descriptor entry for the tag.
 */
package com.fs.taglibs.ctrl;

import com.fs.taglibs.product.FwCreator;
import com.fs.taglibs.product.FwTagLib;
import com.fs.taglibs.product.FwTagLibFactory;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

public class Hidden extends javax.servlet.jsp.tagext.BodyTagSupport {

	protected String factory = "FwGenTagLibFactory";

	protected String tagname = "FwCustomInput";

	protected String name = null;
	protected String tagid = null;
	protected String value = null;
	protected String styleclass = null;

	protected FwTagLib fwTagLib = null;

public Hidden() {
	super();
}

public int doAfterBody() throws javax.servlet.jsp.JspException{
	try {
		javax.servlet.jsp.tagext.BodyContent body = getBodyContent();
		JspWriter out = body.getEnclosingWriter();
		StringBuffer outstr = getFwTagLib().doAfterBody(body);
		if (outstr != null){
			out.println(outstr.toString());			
		}
		return SKIP_BODY;
	}catch (IOException e){
		throw new javax.servlet.jsp.JspTagException(e.toString());
	}
}

public int doEndTag() throws javax.servlet.jsp.JspTagException{
	try {
		javax.servlet.jsp.JspWriter out = pageContext.getOut();
		out.println(getFwTagLib().doEndTag().toString());
		return javax.servlet.jsp.tagext.Tag.EVAL_PAGE;
	} catch (IOException e) {
		throw new JspTagException(e.toString());
	}
}

public int doStartTag() throws javax.servlet.jsp.JspException {
	try {
		javax.servlet.jsp.JspWriter out = pageContext.getOut();
		out.println(getFwTagLib().doStartTag().toString());
		// Buffering the body is what makes the container pass it to doAfterBody, between the start
		// and end output.
		return javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED;
	} catch (IOException e) {
		throw new JspTagException(e.toString());
	}
}

/**
 * The delegate is created once per tag instance and then reused, but its properties are reset on
 * every call so attribute changes reach it.
 */
protected FwTagLib getFwTagLib() {
	if (fwTagLib == null) {
		FwTagLibFactory f = FwCreator.createFactory(factory);
		fwTagLib = f.createTagLib(tagname);
	}
	fwTagLib.setProperties(getProperties());
	return fwTagLib;
}

public String getName() {
	return name;
}

/**
 * inputtype is always hidden. Attributes still null are left out, since Hashtable rejects null
 * values. The style class is stored under the key tagclass.
 */
public Hashtable getProperties() {
	Hashtable<String, String> res = new Hashtable<String, String>();
	res.put("inputtype","hidden");
	if (name != null)res.put("name", name);
	if (tagid != null)res.put("tagid", tagid);
	if (value != null)res.put("value", value);
	if (styleclass != null)res.put("tagclass", styleclass);
	return res;
}

public static StringBuffer getTag() {
	StringBuffer res = new StringBuffer();
	res.append("<tag>\n");
	res.append("<name>hidden</name>\n");
	res.append("<tag-class>com.fs.taglibs.ctrl.Hidden</tag-class>\n");
	res.append("<body-content>JSP</body-content>\n");
	res.append(FwTagLib.getAttributeNode("name",true,true));
	res.append(FwTagLib.getAttributeNode("value",true));
	res.append(FwTagLib.getAttributeNode("tagid",false));
	res.append(FwTagLib.getAttributeNode("tagclass",false));
	res.append("</tag>\n\n");
	return res;
}

public String getTagid() {
	return tagid;
}

/**
 * id and tagid share one field, so setting either attribute sets the same value.
 */
public String getId() {
	return getTagid();
}

public String getValue() {
	return value;
}

public void setName(String newName) {
	name = newName;
}

public void setTagclass(String newTagclass) {
	styleclass = newTagclass;
}

public void setTagid(String newTagid) {
	tagid = newTagid;
}

public void setId(String newId) {
	setTagid(newId);
}

public void setValue(String newValue) {
	value = newValue;
}
}
