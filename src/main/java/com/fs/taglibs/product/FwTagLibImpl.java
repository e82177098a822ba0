/*
 * Renderer contract: setProperties takes the tag attributes, and the other methods return start,
 * body and end markup.
 */
package com.fs.taglibs.product;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.jsp.tagext.BodyContent;

public interface FwTagLibImpl {
	StringBuffer doAfterBody(BodyContent body) throws IOException;
	StringBuffer doEndTag();
	StringBuffer doStartTag();
	void setProperties(Hashtable param);
}
