/*
 * Renders an integer text input with right-aligned text and a key handler that calls
 * fs_intNumsOnly. Fields come from setProperties or from the delimited string given to
 * genObjectString; doStartTag writes the opening of the element, doAfterBody can add a value
 * attribute from the body, and doEndTag adds the event handlers and closes it.
 */
package com.fs.taglibs.product;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.servlet.jsp.tagext.BodyContent;

/**
 * Int Tag is responsible for generating an INPUT type="text" that accepts
 * only integer digits.
 *
 */
public class FwInt extends FwTagLib {

	protected String name = "inputint";

	protected String value = null;
	
	protected String tagclass = null;
	
	protected String tagid = null;
	
	protected String size = "10";
	
	protected String alt;
	
	protected String readonly ;
	
	protected String disabled ;
	
	protected String tagstyle ;
	
	private String align = null;
	
	public StringBuffer doAfterBody(BodyContent body) throws IOException {
		
		// Body lines are trimmed and joined into a value attribute; an empty body returns null.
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
		outstr.append(" onKeyPress=\"return fs_intNumsOnly(this,event)\""); 
		outstr.append(" ondeactivate='fs_deactivate(this)'");
		
		outstr.append(" onbeforedeactivate='fs_beforedeactivate(this)'");
		outstr.append("/>");
		
		return outstr;
	}

	public StringBuffer doStartTag() {
		outstr = new StringBuffer();
		outstr.append("<INPUT type='text' NAME='");
		outstr.append(name);
		// The size sets both SIZE and MAXLENGTH; with name qty and size 5 the output begins <INPUT
		// type='text' NAME='qty' SIZE='5' MAXLENGTH='5', and when size is empty the quote closing
		// NAME comes from the next append.
		if(size != null && !"".equals(size)) {
			outstr.append("' SIZE='");
			outstr.append(size);
			outstr.append("' MAXLENGTH='");
			outstr.append(size);
		}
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
		if(alt!=null && !"".equals(alt)) {
			outstr.append(" alt='");
			outstr.append(alt);
			outstr.append("' ");
		}
		if(value != null && !"".equals(value)) {
			outstr.append(" value ='");
			outstr.append(value);
			outstr.append("' ");
		}
		
		if(align!=null && !"".equals(align)) {
			outstr.append(" align='");
			outstr.append(align);
			outstr.append("' ");
		}
		// text-align:right is placed last, so it wins over any text-align in tagstyle; tagstyle
		// color:red gives color:red; text-align:right;.
		String style = "text-align:right;";
		if (tagstyle!=null&& tagstyle.trim().length()>0) {
			style = tagstyle + "; text-align:right;";
		}
		outstr.append(" style='"+style+"' ");
		// Only the text true, in any case, adds READONLY or DISABLED; other values add nothing.
		if (readonly!=null && "true".equalsIgnoreCase(readonly)) {
			outstr.append(" READONLY ");
		}
		
		if (disabled!=null && "true".equalsIgnoreCase(disabled)) {
			outstr.append(" DISABLED ");
		}
		return outstr;
	}
	
	/**
	 * Tokens set value, name, readonly, disabled, tagid, tagclass, size and alt in that order; a
	 * missing token gives an empty value or null, so a short string clears the later fields and
	 * drops SIZE. align and tagstyle are not touched here, and a null param keeps all fields.
	 */
	public String genObjectString(String param) {
		
		if(param != null) {			
			StringTokenizer token = new FieldTokenizer(param, stringseparator);

			value = token.hasMoreTokens() ? token.nextToken() : "";
			name = token.hasMoreTokens() ? token.nextToken() : null;
			readonly = token.hasMoreTokens() ? token.nextToken() : null;
			disabled = token.hasMoreTokens() ? token.nextToken() : null;
			tagid = token.hasMoreTokens() ? token.nextToken() : null;
			tagclass = token.hasMoreTokens() ? token.nextToken() : null;
			size = token.hasMoreTokens() ? token.nextToken() : null;
			alt = token.hasMoreTokens() ? token.nextToken() : null;
		} 
		
		return doStartTag().toString() + doEndTag().toString();
	}

	public void setProperties(Hashtable param) {
		
		// Every field except value is reassigned, so missing keys clear earlier settings, while
		// value keeps whatever genObjectString left.
		name = param.get("name") != null ? (String) param.get("name") : null;
		tagclass = param.get("tagclass") != null ? (String) param.get("tagclass") : null;
		tagid = param.get("tagid") != null ? (String) param.get("tagid") : null;
		size = param.get("size") != null ? (String) param.get("size") : null;
		alt = param.get("alt") != null ? (String) param.get("alt") : null;
		readonly = param.get("readonly") != null ? (String) param.get("readonly") : null;
		disabled = param.get("disabled") != null ? (String) param.get("disabled") : null;
		align = param.get("align") != null ? (String) param.get("align") : null;
		tagstyle = param.get("tagstyle") != null ? (String) param.get("tagstyle") : null;
	}
	
}
