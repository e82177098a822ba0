/*
 * Renders a data grid, with all output produced after the tag body has been evaluated. doStartTag
 * and doEndTag write nothing; doAfterBody passes the buffered body and the page context to a
 * delegate and prints the returned markup to the enclosing writer. Each time the delegate is
 * fetched, its properties are replaced with a fresh table built from the current attributes.
 * getTag emits the matching tag-descriptor entry.
 */
package com.fs.taglibs.ctrl;

import com.fs.taglibs.product.FwCreator;
import com.fs.taglibs.product.FwTagLib;
import com.fs.taglibs.product.FwTagLibFactory;

import java.util.Hashtable;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class DataGrid extends BodyTagSupport{
	protected String factory = "FwGenTagLibFactory";
	protected String tagname = "FwDataGrid";
	protected FwTagLib fwTagLib;
	/**
	 * Because this is a primitive, false cannot be told apart from unset, so getProperties
	 * forwards scroll only when it is true.
	 */
	protected boolean scroll;
	/**
	 * This is the only attribute kept as a general Object, so any value set on it reaches the
	 * delegate unchanged under "items".
	 */
	protected Object items;
	protected String itemVar;
	protected String height;
	protected String width;
	protected String cellPadding;
	protected String cellSpacing;
	protected String style;
	protected String styleClass;
	protected String name;
	protected String requestPath;
	protected String frame;
	protected String rules;

	/**
	 * Catches every Throwable, prints its stack trace, and rethrows a JspException that carries
	 * only the message. Returning SKIP_BODY evaluates the body exactly once.
	 */
	public int doAfterBody() throws JspException {
		try {
			BodyContent bodyContext = getBodyContent();
			JspWriter out = bodyContext.getEnclosingWriter();
			StringBuffer outstr = getFwTagLib().doAfterBody(bodyContext, pageContext);
			if (null != outstr){
				out.println(outstr.toString());
			}
			return SKIP_BODY;
		} catch(Throwable e){
			e.printStackTrace();
			throw new JspException(e.getMessage());
		}
	} 
	/**
	 * Writes nothing, since all grid output has already been printed in doAfterBody.
	 */
	public int doEndTag() {
		return EVAL_PAGE;
	} 
	/**
	 * Produces no output. EVAL_BODY_TAG has the body buffered so doAfterBody can pass it to the
	 * delegate.
	 */
	public int doStartTag() throws JspException{
		return EVAL_BODY_TAG;
	}
	/**
	 * Unlike the lazy creation, setProperties runs on every call, so the delegate always receives
	 * the attribute values current at that moment.
	 */
	protected FwTagLib getFwTagLib() {
		if (null == fwTagLib) {
			FwTagLibFactory f = FwCreator.createFactory(factory);
			fwTagLib = f.createTagLib(tagname); 
		}
		fwTagLib.setProperties(getProperties());
		return fwTagLib;
	}
	/**
	 * Only non-null attributes are added, plus scroll when true. Several keys differ from the
	 * field names: cellPadding becomes "cellpadding", requestPath becomes "requestpath", and
	 * itemVar becomes "var", while styleClass keeps its mixed case.
	 */
	public java.util.Hashtable getProperties() {
		java.util.Hashtable res = new java.util.Hashtable();
		if (null != cellPadding){
			res.put("cellpadding", cellPadding);
		}
		if (null != cellSpacing){
			res.put("cellspacing", cellSpacing);
		}
		if (null != frame){
			res.put("frame", frame);
		}
		if (null != height){
			res.put("height", height);
		}
		if (null != items){
			res.put("items", items);
		}
		if (null != name){
			res.put("name", name);
		}
		if (null != requestPath){
			res.put("requestpath", requestPath);
		}
		if (null != rules){
			res.put("rules", rules);
		}
		if (scroll) {
			// The boolean is boxed because Hashtable stores only objects. For example,
			// setScroll(true) adds scroll=Boolean.TRUE, and setScroll(false) adds nothing.
			res.put("scroll", new Boolean(scroll));
		}
		if (null != style){
			res.put("style", style);
		}
		if (null != styleClass){
			res.put("styleClass", styleClass);
		}
		if (null != itemVar){
			res.put("var", itemVar);
		}
		if (null != width){
			res.put("width", width);
		}
		return res;
	}
	/**
	 * Lists the attributes in alphabetical order except for tagclass. "name" and "var" are the
	 * only attributes passed true as the second argument, and "items" is the only one given false
	 * as a third argument.
	 */
	public static StringBuffer getTag() {
		StringBuffer res = new StringBuffer();
		res.append("<tag>\n");
		res.append("\t<name>datagrid</name>\n");
		res.append("\t<tag-class>"+ "com.fs.taglibs.ctrl.DataGrid"+ "</tag-class>\n");
		res.append("\t<body-content>JSP</body-content>\n");
		res.append(FwTagLib.getAttributeNode("cellPadding", false, true));
		res.append(FwTagLib.getAttributeNode("cellSpacing", false, true));
		res.append(FwTagLib.getAttributeNode("frame", false, true));
		res.append(FwTagLib.getAttributeNode("height", false, true));
		res.append(FwTagLib.getAttributeNode("items", false, false));
		res.append(FwTagLib.getAttributeNode("name", true, true));
		res.append(FwTagLib.getAttributeNode("requestPath", false, true));
		res.append(FwTagLib.getAttributeNode("rules", false, true));
		res.append(FwTagLib.getAttributeNode("scroll", false, true));
		res.append(FwTagLib.getAttributeNode("style", false, true));
		res.append(FwTagLib.getAttributeNode("tagclass", false));
		res.append(FwTagLib.getAttributeNode("styleClass", false, true));
		res.append(FwTagLib.getAttributeNode("var", true, false));
		res.append(FwTagLib.getAttributeNode("width", false, true));
		res.append("</tag>\n\n");
		return res;
	}
	public void setCellPadding(String newCellPadding) {
		cellPadding = newCellPadding;
	}
	public void setCellSpacing(String newCellSpacing) {
		cellSpacing = newCellSpacing;
	}
	public void setFrame(String newFrame) {
		frame = newFrame;
	}
	public void setHeight(String newHeight) {
		height = newHeight;
	}
	public void setItems(Object newItems) {
		items = newItems;
	}
	public void setName(String newName) {
		name = newName;
	}
	public void setRequestPath(String newRequestPath) {
		requestPath = newRequestPath;
	}
	public void setRules(String newRules) {
		rules = newRules;
	}
	public void setScroll(boolean newScroll) {
		scroll = newScroll;
	}
	public void setStyle(String newStyle) {
		style = newStyle;
	}
	public void setStyleClass(String newStyleClass) {
		styleClass = newStyleClass;
	}
	/**
	 * Writes into styleClass, so the tagclass and styleClass attributes share one field and
	 * whichever setter runs last decides the value.
	 */
	public void setTagclass(String param) {
		styleClass = param;
	}
	/**
	 * Stored as itemVar but forwarded under "var", matching the attribute name in getTag.
	 */
	public void setVar(String newItemVar) {
		itemVar = newItemVar;
	}
	public void setWidth(String newWidth) {
		width = newWidth;
	}
}
