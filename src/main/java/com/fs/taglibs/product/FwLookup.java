/*
 * Emits the opening <A> of a lookup link. Its onclick calls a script function, which is
 * popupLookup unless function is set. The arguments are positional: the named input, then the
 * description element, url, width and height when given. A skipped slot before a used one is
 * filled with null so the later arguments keep their places. The constructor zeroes lwidth and
 * lheight, so by default no size arguments appear.
 */
package com.fs.taglibs.product;

import java.util.Hashtable;

public class FwLookup extends FwCustomLookup {
	
	protected String url = null;

	public FwLookup() {
		super();
		lwidth = 0;
		lheight = 0;
		
	}

	public void setProperties(Hashtable param) {
		super.setProperties(param);
		url = (String)param.get("url");
	}
	
	public void genLookupScript(StringBuffer outstr) {
		outstr.append("<A href=\"#\" ");
		outstr.append(" NAME=\"LK" + name + "\" ");
		outstr.append(" ondeactivate='fs_rival_deactivate(document.getElementById(\"" + name + "\"),this)'");
		outstr.append(" onbeforedeactivate='fs_rival_beforedeactivate(document.getElementById(\"" + name + "\"),this)'");
		String call = (function != null && !function.equals("")) ? function : "popupLookup";
		outstr.append(" onclick='"+call+"(document.getElementById(\"");
		outstr.append(name);
		outstr.append("\")");
		if (descName != null)
			outstr.append(",document.getElementById(\"" + descName + "\")");
		if (url != null) {
			if (descName == null)
				outstr.append(",null");
			outstr.append(",");
			// url is written unquoted, so it must already be a script expression such as a quoted
			// string.
			outstr.append(url);
		}
		// A height needs the width before it, so height lands in the fifth slot; with lwidth 0
		// and lheight 300 this emits ",0,300".
		if (lwidth > 0 || lheight > 0) {
			if (descName == null)
				outstr.append(",null");
			if (url == null)
				outstr.append(",null");
			outstr.append("," + lwidth);
		}
		if (lheight > 0)
			outstr.append("," + lheight);
		outstr.append(")'>");
	}
}
