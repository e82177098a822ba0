/*
 * Renders a checkbox as HTML fragments and describes it as a tag-library entry. doStartTag builds
 * a complete INPUT element from the fields, doAfterBody passes the trimmed body text through, and
 * doEndTag closes the element. setProperties fills the fields, so it must run before doStartTag
 * for the given attributes to appear.
 */
package com.fs.taglibs.product;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.jsp.tagext.BodyContent;

public class FwCheckBox extends FwTagLib {
    /**
     * These are the defaults used when setProperties gets no matching key. setProperties never
     * clears a field, so values from an earlier call stay in place.
     */
    protected String inputtype = "checkbox";
    protected String name = "checkbox";
    protected String tagclass = null;
    protected String tagid = null;
    protected String size = "10";
    protected String value = "checkbox";

    public StringBuffer doAfterBody(BodyContent body) throws IOException {
	StringBuffer outstr = new StringBuffer();
	BufferedReader contentReader = new BufferedReader(body.getReader());
	String rowread = "";
	StringBuffer item = new StringBuffer();

	// Each line is trimmed and the lines are joined with no separator, so a body of "  a\n  b "
	// yields "ab".
	while ((rowread = contentReader.readLine()) != null)
	    item.append(rowread.trim());

	// Returns null rather than an empty buffer when the body held only whitespace.
	if (item != null && item.length() > 0) {
	    outstr.append(item.toString());
	    return outstr;
	} else
	    return null;
    }

    public StringBuffer doEndTag() {
	StringBuffer outstr = new StringBuffer();
	outstr.append("</input> ");
	return outstr;
    }

    public StringBuffer doStartTag() {

	StringBuffer outstr = new StringBuffer();
	outstr.append("<INPUT type='");
	outstr.append(inputtype);
	outstr.append("' NAME='");
	outstr.append(name);
	outstr.append("' SIZE='");
	outstr.append(size);
	outstr.append("' VALUE='");
	outstr.append(value);
	outstr.append("' ");
	// CLASS and ID are written only when set, while the other attributes always appear, using
	// their defaults if unset.
	if (tagclass != null) {
	    outstr.append(" CLASS='");
	    outstr.append(tagclass);
	    outstr.append("' ");
	}
	if (tagid != null) {
	    outstr.append(" ID='");
	    outstr.append(tagid);
	    outstr.append("' ");
	}
	// Every rendered checkbox calls the page functions fs_setexitfield on blur and
	// fs_validlastfield on focus.
	outstr.append(" onblur='fs_setexitfield(this)'");
	outstr.append(" onfocus='fs_validlastfield(this)'> ");
	return outstr;

    }

    /**
     * The param argument is ignored and the entry is fixed: name is flagged required and every
     * other attribute optional.
     */
    public String genObjectString(String param) {
	StringBuffer res = new StringBuffer();
	res.append("<tag>\n");
	res.append("\t<name>checkbox</name>\n");
	res.append("\t<tag-class>com.fs.taglibs.ctrl.CheckBox</tag-class>\n");
	res.append("\t<body-content>JSP</body-content>\n");
	res.append(FwTagLib.getAttributeNode("name", true));
	res.append(FwTagLib.getAttributeNode("value", false));
	res.append(FwTagLib.getAttributeNode("caption", false));
	res.append(FwTagLib.getAttributeNode("size", false));
	res.append(FwTagLib.getAttributeNode("tagclass", false));
	res.append(FwTagLib.getAttributeNode("tagid", false));
	res.append(FwTagLib.getAttributeNode("align", false));
	res.append(FwTagLib.getAttributeNode("alt", false));
	res.append(FwTagLib.getAttributeNode("readonly", false));
	res.append(FwTagLib.getAttributeNode("disabled", false));
	res.append("</tag>\n\n");
	return res.toString();
    }

    public void setProperties(Hashtable param) {
	if (param.get("name") != null)
	    this.name = (String) param.get("name");
	if (param.get("tagclass") != null)
	    this.tagclass = (String) param.get("tagclass");
	if (param.get("tagid") != null)
	    this.tagid = (String) param.get("tagid");
	if (param.get("size") != null)
	    this.size = (String) param.get("size");
	if (param.get("value") != null)
	    this.value = (String) param.get("value");
    }

}
