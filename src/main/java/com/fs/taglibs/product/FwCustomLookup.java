/*
 * Renders a lookup control: the output of FwCustomInput.doEndTag, then an anchor whose click
 * handler opens a lookup (or calls a page-supplied function), a spacer image inside it, and an
 * optional description span. setProperties must run first. It fills the sizing, text and function
 * fields, then adds a rival entry, and a partner entry when descriptions are on, to the parameter
 * table before passing it up. doEndTag then builds the markup, with genLookupScript writing the
 * opening anchor.
 */
package com.fs.taglibs.product;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.jsp.tagext.BodyContent;

/**
 * CustomLookup Tag
 *
 */
public class FwCustomLookup extends FwCustomInput {

	/**
	 * Base path passed to fs_openlookup and used as the folder that holds spacer.gif.
	 */
	protected String lookupHome = "../lookup/";

	/**
	 * Width and height passed to fs_openlookup; setProperties parses them with Integer.valueOf, so
	 * a non-numeric lwidth or lheight throws NumberFormatException.
	 */
	protected int lwidth = 600;

	protected int lheight = 350;

	protected String ALT = "description";

	protected boolean showDescription = false;

	protected String function = null;

	protected String descName = null;

	protected String descWidth = "300";

	public StringBuffer doAfterBody(BodyContent body) throws IOException {

		return super.doAfterBody(body);
	}

	public StringBuffer doEndTag() {

		StringBuffer outstr = super.doEndTag();

		// Applies the same default as setProperties, so the description span and the onclick
		// argument written below get an id; with name cust it becomes custdesc.
		if (showDescription) {
			if ((descName == null) || (descName.equals(""))) {
				descName = name + "desc";
			}

		}
		genLookupScript(outstr);

		// The image id uses tagid only when it is non-blank after trimming, otherwise the field
		// name.
		String lkname = name;
		if ((tagid != null) && (tagid.trim().length() > 0)) {
			lkname = tagid;
		}

		outstr.append("<IMG ");
		outstr.append(" ID='" + lkname + "_imglookup' ");
		outstr.append(" align='absmiddle' ");
		outstr.append(" class='lookupbuttonclass imglookup_" + lkname + "' ");
		outstr.append("SRC='");
		outstr.append(lookupHome);
		outstr.append("spacer.gif' ALT='");
		outstr.append(ALT);
		outstr.append("'>");

		// Closes the anchor opened by genLookupScript, so the image is the clickable content.
		outstr.append("</A>");
		if (showDescription) {
			outstr.append("<FONT SIZE=3 color=black "
					+ "unselectable=on><span style=\"width:5;\"></span>"
					+ "<NOBR class=\"lklabel\" id=\"" + descName + "\""
					+ " style=\"width:" + descWidth + "; "
					+ "overflow: hidden; "
					+ "text-overflow:ellipsis\"></NOBR></FONT>");
		}

		return outstr;

	}

	public StringBuffer doStartTag() {
		StringBuffer outstr = super.doStartTag();
		return outstr;
	}

	/**
	 * Writes only the opening anchor; the caller must append its content and the closing tag. With
	 * name cust, no tagid and no function, the handler is if(this.disabled)
	 * return;fs_openlookup(document.getElementById("cust"),"../lookup/",600,350).
	 */
	public void genLookupScript(StringBuffer outstr) {

		String lkname = "LK" + name;
		if ((tagid != null) && (tagid.length() > 0)) {
			lkname = "LK" + tagid;
		}

		outstr.append("<A href=\"#0\" tabIndex=\"-1\" ");
		outstr.append(" ID=\"" + lkname + "\"");
		outstr.append(" NAME=\"" + lkname + "\" style=\"cursor: pointer;\" ");

		outstr.append(" ondeactivate='fs_rival_deactivate(document"
				+ ".getElementById(\"" + lkname + "\"),this)'");

		outstr.append(" onbeforedeactivate='fs_rival_beforedeactivate(document"
				+ ".getElementById(\"" + lkname + "\"),this)'");

		if ((function != null) && (!function.equals(""))) {
			outstr.append(" onclick='if(this.disabled) return;"
					+ function + "(");
			outstr.append("document.getElementById(\"");
			outstr.append(name);
			outstr.append("\")");
			// The description element is passed as a second argument only when descName is set.
			if (descName != null) {
				outstr.append(",document.getElementById(\"" + descName
						+ "\")");
			}
			outstr.append(")'>");
		} else {
			outstr.append(" onclick='if(this.disabled) return;"
					+ "fs_openlookup(");
			outstr.append("document.getElementById(\"");
			outstr.append(name);
			outstr.append("\")");
			outstr.append(",\"");
			outstr.append(lookupHome);
			outstr.append("\",");
			outstr.append(lwidth);
			outstr.append(",");
			outstr.append(lheight);
			outstr.append(")'>");
		}

	}

	public static void getScript(StringBuffer outstr) {
	}

	public void setProperties(Hashtable param) {
		// The local name shadows the field and reads the raw parameter; rival is LK plus tagid
		// when tagid is non-empty, else LK plus name, matching the anchor id genLookupScript
		// writes.
		String name = (String)param.get("name");
		if (name != null) {
			String lkname = "LK" + name;
			tagid = (param.get("tagid") != null) ?
					(String)param.get("tagid") : null;
			if ((tagid != null) && (tagid.length() > 0)) {
				lkname = "LK" + tagid;
			}
			param.put("rival", lkname);
		}

		if (param.get("ALT") != null) {
			ALT = (String)param.get("ALT");
		}
		if (param.get("showdescription") != null) {
			showDescription = ((String)param.get("showdescription"))
					.equalsIgnoreCase("true");
		}
		if (param.get("lwidth") != null) {
			lwidth = Integer.valueOf((String)param.get("lwidth"))
				.intValue();
		}
		if (param.get("lheight") != null) {
			lheight = Integer.valueOf((String)param.get("lheight"))
				.intValue();
		}

		if (param.get("descwidth") != null) {
			descWidth = (String) param.get("descwidth");
		}

		// function and descname are read on every call, so a missing key clears any earlier value.
		function = (String)param.get("function");

		descName = (String) param.get("descname");

		if (showDescription) {
			if ((descName == null) || (descName.equals(""))) {
				descName = name + "desc";
			}
			param.put("partner", descName);
		}

		// Runs last so the table passed up already holds the rival and partner entries added here.
		super.setProperties(param);
	}

}
