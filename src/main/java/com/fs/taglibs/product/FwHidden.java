/*
 * Writes a hidden input in three pieces: doStartTag opens the element with its name and optional
 * class and id, doAfterBody adds a value attribute from the tag body, and doEndTag closes it with
 * >, so they must be emitted in that order. genObjectString instead returns a descriptor block for
 * the hidden control tag.
 */
package com.fs.taglibs.product;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.jsp.tagext.BodyContent;

/**
 * Hidden Tag is responsible for generating simple INPUT type="hidden"
 *
 */
public class FwHidden extends FwTagLib {

	protected String name = "inputtext";
	
	protected String tagclass = null;
	
	protected String tagid = null;
	
	protected String size = "10";
	
	public StringBuffer doAfterBody(BodyContent body) throws IOException {
		
		// The body is trimmed line by line and joined, so a multi-line value loses its line
		// breaks; an empty body returns null and no value attribute is written.
		outstr = new StringBuffer();
		BufferedReader contentReader = new BufferedReader(body.getReader());
		String rowread = "";
		StringBuffer item = new StringBuffer();
		while ((rowread = contentReader.readLine()) != null) {

			item.append(rowread.trim());

		}
		if (item != null && item.length() > 0) {
			outstr.append(" value ='");
			outstr.append(item.toString());
			outstr.append("' ");
			return outstr;
		} else {
			return null;
		}
	}

	public StringBuffer doEndTag() {
		outstr = new StringBuffer();
		outstr.append(">");
		return outstr;
	}

	public StringBuffer doStartTag() {
		outstr = new StringBuffer();
		outstr.append("<INPUT type='hidden' NAME='");
		outstr.append(name);
		outstr.append("' ");
		
		if(tagclass != null) {
			outstr.append(" CLASS='");
			outstr.append(tagclass);
			outstr.append("' ");
		}
		
		if(tagid != null) {
			outstr.append(" ID='");
			outstr.append(tagid);
			outstr.append("' ");
		}
		return outstr;
	}
	
	/**
	 * The param argument is not read; the block names com.fs.taglibs.ctrl.Hidden with a JSP body
	 * and passes true for name and value and false for tagid and tagclass.
	 */
	public String genObjectString(String param) {
		StringBuffer res = new StringBuffer();
		res.append("<tag>\n");
		res.append("<name>hidden</name>\n");
		res.append("<tag-class>com.fs.taglibs.ctrl.Hidden</tag-class>\n");
		res.append("<body-content>JSP</body-content>\n");
		res.append(FwTagLib.getAttributeNode("name",true));
		res.append(FwTagLib.getAttributeNode("value",true));
		res.append(FwTagLib.getAttributeNode("tagid",false));
		res.append(FwTagLib.getAttributeNode("tagclass",false));
		res.append("</tag>\n\n");
		return res.toString();
	}

	public String getName() {
		return name;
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

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Only keys present in the table overwrite fields, so absent keys keep the defaults or values
	 * set earlier.
	 */
	public void setProperties(Hashtable param) {
		
		if (param.get("name") != null) {
			name = (String) param.get("name");
		}

		if (param.get("tagclass") != null) {
			tagclass = (String) param.get("tagclass");
		}
		
		if (param.get("tagid") != null) {
			tagid = (String) param.get("tagid");
		}
		
		if (param.get("size") != null) {
			size = (String) param.get("size");
		}
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setTagclass(String tagclass) {
		this.tagclass = tagclass;
	}

	public void setTagid(String tagid) {
		this.tagid = tagid;
	}
	
}
