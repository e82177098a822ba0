/*
 * Renders a date field: the output of FwCustomInput.doEndTag, then an anchor with a calendar icon
 * whose click calls fs_opencalendar with the calendar folder and the target element, plus a
 * dd/mm/yyyy hint when alt is set.
 */
package com.fs.taglibs.product;

import com.fs.utils.Constant;

import java.util.Hashtable;

public class FwDate extends FwCustomInput {

	private String calendarHome = Constant.getCalendarHome();

	public StringBuffer doEndTag() {
		// The calendar targets tagid when it is non-blank, otherwise the field name; the anchor
		// itself is named LK plus name in both cases.
		String tid = (tagid != null) && tagid.trim().length() > 0 ? tagid
				: name;
		outstr = super.doEndTag();
		outstr.append("<A href=\"#0\" ");
		outstr.append(" NAME=\"LK" + name + "\" ID=\"LK" + name
				+ "\" tabIndex=\"-1\" style=\"cursor: pointer;\" ");
		outstr.append(" onclick='fs_opencalendar(\"");
		outstr.append(calendarHome);
		outstr.append("\",document.getElementById(\"");
		outstr.append(tid);
		outstr.append("\")");

		if (placement != null && placement.trim().length() > 0) {
			outstr.append(",\"" + placement + "\"");
		}

		outstr.append(")'");

		outstr.append(" ondeactivate='fs_rival_deactivate(document"
				+ ".getElementById(\"" + tid + "\"),this)'");

		outstr.append(" onbeforedeactivate='fs_rival_beforedeactivate(document"
				+ ".getElementById(\"" + tid + "\"),this)'");
		outstr.append(">");

		outstr.append("<IMG ");
		outstr.append("SRC='");
		outstr.append(calendarHome);
		outstr.append("cal.gif' WIDTH=16 HEIGHT=16 BORDER=0 ALT='calendar'>");
		outstr.append("</A>");

		if (alt != null && !"".equals(alt)) {
			outstr
					.append("<FONT SIZE=3 color=green "
							+ "unselectable=on> (dd/mm/yyyy)</FONT>");
		}
		return outstr;
	}

	public void setProperties(Hashtable param) {

		String name = (String) param.get("name");
		if (name != null) {
			param.put("rival", "LK" + name);
		}
		super.setProperties(param);
		// Set after super.setProperties so the 99/99/9999 mask replaces any picture value the
		// parent assigned.
		picture = "99/99/9999";
	}

}
