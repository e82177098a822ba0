/*
 * Renders an anchor tag: doStartTag writes the opening tag with href, name, optional class, id and
 * target, deactivate handlers and an optional text value; doAfterBody passes the trimmed body
 * through; doEndTag closes it. Every method clears and refills the same inherited outstr buffer
 * instead of creating a new one.
 */
package com.fs.taglibs.product;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.servlet.jsp.tagext.BodyContent;

/**
 * Link tag is responsible for generating simple <a href tags.
 *
 */
public class FwLink extends FwTagLib {

	protected String name = "link";
	
	protected String tagclass = null;
	
	protected String tagid = null;
	
	protected String url = "";
	
	protected String target = "_blank";
	
	protected String value = null;
	
	public StringBuffer doAfterBody(BodyContent body) throws IOException {
		
		// Because the buffer is reused, text returned by an earlier call is lost here unless the
		// caller already copied it; an empty body returns null.
		outstr.delete(0, outstr.length());
		BufferedReader contentReader = new BufferedReader(body.getReader());
		String rowread = "";
		StringBuffer item = new StringBuffer();
		while ((rowread = contentReader.readLine()) != null) {

			item.append(rowread.trim());

		}
		if (item != null && item.length() > 0) {
			outstr.append(item.toString());
			return outstr;
		} else {
			return null;
		}
	}

	public StringBuffer doEndTag() {
		outstr.delete(0, outstr.length());
		outstr.append("</a>");
		return outstr;
	}

	public StringBuffer doStartTag() {
		outstr.delete(0, outstr.length());
		outstr.append("<a href='");
		outstr.append(url);
		outstr.append("' name='");
		outstr.append(name);
		outstr.append("'");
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
		if(target!=null) {
			outstr.append(" target='");
			outstr.append(target);
			outstr.append("'");
		}
		
		outstr.append(" ondeactivate='fs_deactivate(this)'");
		outstr.append(" onbeforedeactivate='fs_beforedeactivate(this)'");
		outstr.append(">");
		if(value != null) {
			outstr.append(value);
		}
		
		return outstr;
	}
	
	/**
	 * Tokens are read as link content, name, url, target, tagid and tagclass; missing ones become
	 * null, so an absent target drops the attribute rather than using _blank.
	 * doStartTag().toString() is taken before doEndTag() clears the shared buffer, which keeps the
	 * opening tag in the result.
	 */
	public String genObjectString(String param) {
		
		String result = param;
		
		if(param != null) {
			StringTokenizer token = new FieldTokenizer(param, stringseparator);

			param = token.hasMoreTokens() ? token.nextToken() : "";
			name = token.hasMoreTokens() ? token.nextToken() : null;
			url = token.hasMoreTokens() ? token.nextToken() : null;
			target = token.hasMoreTokens() ? token.nextToken() : null;
			tagid = token.hasMoreTokens() ? token.nextToken() : null;
			tagclass = token.hasMoreTokens() ? token.nextToken() : null;
		}
		
		result = doStartTag().toString() + param + doEndTag().toString();
		
		return result;
	}

	public void setProperties(Hashtable param) {
		
		name = param.get("name") != null ? (String) param.get("name") : null;
		tagclass = param.get("tagclass") != null ? (String) param.get("tagclass") : null;
		tagid = param.get("tagid") != null ? (String) param.get("tagid") : null;
		// Only target and url have fallbacks, _blank and an empty href; other absent keys become
		// null.
		target = param.get("target") != null ? (String) param.get("target") : "_blank";
		url = param.get("url") != null ? (String) param.get("url") : "";
		value = param.get("value") != null ? (String) param.get("value") : null;
	}
}
