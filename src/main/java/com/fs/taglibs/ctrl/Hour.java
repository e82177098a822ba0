/*
 * Writes an HTML select of hours, or of any map of keys and labels, as a JSP body tag. Setters
 * store the attributes. doAfterBody turns them into select attributes, reads the trimmed body as
 * the selected key and writes one option per map entry. doEndTag hands empty-body tags to
 * FwTagLib.afterEmptyBody. The map is found by section name through getContextAttribute and then
 * XMLConfig, falling back to a built-in list from 00 to 23; getFwTagLib and getProperties pass
 * attributes to an FwTagLib with inputtype select.
 */
package com.fs.taglibs.ctrl;

import com.fs.taglibs.product.FwCustomInput;
import com.fs.utils.LabelConfig;
import com.fs.bean.util.XMLConfig;
import com.fs.taglibs.product.FwCreator;
import com.fs.taglibs.product.FwTagLib;
import com.fs.taglibs.product.FwTagLibFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;

public class Hour extends javax.servlet.jsp.tagext.BodyTagSupport {

	protected String factory = "FwGenTagLibFactory";

	protected String tagname = "FwCustomInput";

	protected String name = null;
	protected String tagid = null;
	protected String tagclass = null;
	protected String size = null;
	protected String alt = null;
	protected String align = null;
	protected String readonly = null;
	protected String disabled = null;
	protected String empty = null;
    protected String current = null;

	protected FwTagLib fwTagLib = null;

	private String click = null;
	private String change = null;
	/**
	 * Key looked up first in page, request and session scope, then in XMLConfig, to find the
	 * option map.
	 */
	private String section = null;
	/**
	 * key, value or both chooses each option's label; any other value keeps the map value.
	 */
	private String showing = null;
	/**
	 * Placed between key and value when showing is both; if set to null, the two spaces around it
	 * remain.
	 */
	private String delimiter = "-";
	/**
	 * Follows the same rule as disabled, but is applied to every option rather than to the select.
	 */
	private String disabledOptions = null;
	private String optionValue = null;
	private String optionTitle = null;

	private String tagstyle = null;

public Hour() {
	super();
}
/**
 * An empty body gets no doAfterBody from the container, so the select is written here.
 */
public int doEndTag() throws JspException {
	FwTagLib.afterEmptyBody(this, pageContext);
	return EVAL_PAGE;
}

/**
 * Renders a select box of hours; the body content, if any, is the selected key.
 */
public int doAfterBody() throws JspException {

	try {
		BodyContent body = getBodyContent();
		JspWriter out = body.getEnclosingWriter();
		StringBuffer outstr = new StringBuffer();

		// name is written unchanged; a null name appears as the text null.
		outstr.append("<select name='");
		outstr.append(name);
		outstr.append("' ");

		// Each optional attribute is written only when set and not empty, in this fixed order.
		if (size != null && !"".equals(size)) {
			outstr.append(" size='");
			outstr.append(size);
			outstr.append("' ");
		}
		if (tagclass != null && !("").equals(tagclass)) {
			outstr.append(" class='");
			outstr.append(tagclass);
			outstr.append("' ");
		}
		// When tagid is missing or empty, the id repeats the name, so the select always has an id.
		if (tagid != null && !("").equals(tagid)) {
			outstr.append(" id='");
			outstr.append(tagid);
			outstr.append("' ");
		}
		else {
			outstr.append(" id='");
			outstr.append(name);
			outstr.append("' ");
		}
		if (align != null && !("").equals(align)) {
			outstr.append(" align='");
			outstr.append(align);
			outstr.append("' ");
		}
		if (alt != null && !("").equals(alt)) {
			outstr.append(" alt='");
			outstr.append(alt);
			outstr.append("'");
		}
		if (tagstyle != null && !("").equals(tagstyle)) {
			outstr.append(" style='");
			outstr.append(tagstyle);
			outstr.append("' ");
		}

		// readonly takes effect only for true, in any case; any other value writes nothing.
		if (readonly != null
			&& "true".equalsIgnoreCase(readonly)) {
			outstr.append(" READONLY ");
		}
		// true writes a bare DISABLED and false writes nothing; any other value is kept, so
		// disabled="disabled" gives DISABLED='disabled'.
		if (disabled != null)
		{
			if ("true".equalsIgnoreCase(disabled))
				{ outstr.append(" DISABLED "); }
			else if (! "false".equalsIgnoreCase(disabled))
				{ outstr.append(" DISABLED='" + disabled + "' "); }
		}

		// Handlers go inside double quotes, so handler code may contain single quotes, but a
		// double quote ends the attribute.
		if(getOnchange() != null && !getOnchange().equals(""))outstr.append(" onchange=\""+getOnchange()+"\"");
		
		if(getOnclick() != null && !getOnclick().equals(""))outstr.append(" onclick=\""+getOnclick()+"\"");
		

		outstr.append(">");
		// Each body line is trimmed and joined with no separator, so a body of " 07 " on its own
		// line selects key 07.
		BufferedReader contentReader = new BufferedReader(body.getReader());
		String rowread="";
		StringBuffer item = new StringBuffer();
		while((rowread = contentReader.readLine()) !=null)
			{ item.append(rowread.trim()); }
		// When the body is blank and current is "true", the current hour from 0 to 23 is padded to
		// two digits; at 7 o'clock it yields "07" and at midnight "00", the first default key.
		if (item.toString().trim().length() <= 0 && "true".equalsIgnoreCase(getCurrent())) {
			// Locale.US fixes the calendar kind; the default time zone still decides the hour.
			java.util.Calendar calendar = java.util.Calendar.getInstance(java.util.Locale.US);
			int value = calendar.get(java.util.Calendar.HOUR_OF_DAY);
			item.setLength(0);
			item.append( value < 10 ? ("0" + Integer.toString(value)) : Integer.toString(value) );
		}

		Map tree = null;
		// A value in page, request or session scope takes precedence over XMLConfig, and it must
		// be a Map or the cast throws ClassCastException.
		if (getSection() != null && !getSection().equals("")) {
			tree = (Map)getContextAttribute(getSection());
			if (tree == null)
				{ tree = XMLConfig.getConfig(getSection()); }
		}
		// An absent or empty map falls back to keys "00" to "23" with values "0" to "23", the
		// range of HOUR_OF_DAY. TreeMap orders the keys as strings, so the two-digit padding keeps
		// them in hour order.
		if ( tree==null || tree.isEmpty() ) {
			tree = new TreeMap();
			for (int i=0; i<=23; ++i)
				{ tree.put(i < 10 ? ("0" + Integer.toString(i)) : Integer.toString(i), Integer.toString(i)); }
		} // if
		if ( tree != null && ! tree.isEmpty() ) {
			String optionsDisabled = "";
			if (disabledOptions != null)
			{
				if ("true".equalsIgnoreCase(disabledOptions))
					{ optionsDisabled = " disabled='disabled'"; }
				else if (! "false".equalsIgnoreCase(disabledOptions))
					{ optionsDisabled = " disabled='" + disabledOptions + "'"; }
			}

			// Written before the map entries and marked selected whatever the body holds, but only
			// when optionValue and optionTitle are both set.
			if (getOptionValue() != null && getOptionTitle() != null) {
				outstr.append("<option value=\"" + getOptionValue() + "\" "
					+ optionsDisabled + " selected>"
						+ getOptionTitle() + "</option>\n");
			}

			// Only the exact, case-sensitive string false turns on skipping of empty-string keys;
			// a selected entry is still written even then.
			boolean isNotEmpty = (getEmpty() != null && "false".equals(getEmpty()));
			for (Iterator it = tree.keySet().iterator(); it.hasNext(); ) {
				Object key = it.next();
				Object value = tree.get(key);
				// An entry with a null key or value produces no option.
				if (key == null || value == null) continue;
				String desc = value.toString();
				// Example with showing both, key 07, value 7 and the default delimiter: the label
				// becomes 07 - 7.
				if (getShowing() != null) {
					if ("key".equalsIgnoreCase(getShowing()))
						{ desc = key + ""; }
					else if ("value".equalsIgnoreCase(getShowing()))
						{ desc = value.toString(); }
					else if ("both".equalsIgnoreCase(getShowing()))
						{ desc = key + " "
							+ (getDelimiter() == null ? "" : getDelimiter())
								+ " " + value; }
				}
				// Only the label is converted and escaped; the key goes into the value attribute
				// unchanged.
				desc = FwCustomInput.escapeHtmlText(LabelConfig.nativeToUnicode(desc)); // Unicode conversion
				// Selection compares the text exactly, so with the default map a body of 7 selects
				// nothing, because the keys are 07, 08 and so on.
				if (item.toString().equals(key.toString()))
					{ outstr.append("<option value=\"" + key + "\" "
						+ optionsDisabled + " selected>" + desc + "</option>\n"); }
				else if ( isNotEmpty ) {
					if (! "".equals(key))
						{ outstr.append("<option value=\"" + key + "\" "
							+ optionsDisabled + ">" + desc + "</option>\n"); }
				}
				else
					{ outstr.append("<option value=\"" + key + "\" "
						+ optionsDisabled + ">" + desc + "</option>\n"); }
				} // for
		} // if
		outstr.append("</select>");

		if (outstr != null)
			{ out.println(outstr.toString()); }
		// SKIP_BODY stops any further pass over the body.
		return SKIP_BODY;

	}
	catch (IOException e) {
		throw new JspTagException(e.toString());
	}
}

public String getAlign() {
	return align;
}

public String getAlt() {
	return alt;
}

public String getCurrent() {
	return current;
}

public String getDelimiter() {
	return delimiter;
}

public String getDisabled() {
	return disabled;
}

public String getDisabledOptions() {
	return disabledOptions;
}

public String getEmpty() {
	return empty;
}

/**
 * id is an alias of tagid, for both reading and writing.
 */
public String getId() {
	return getTagid();
}

public String getName() {
	return name;
}
/**
 * Checks page, request and then session scope, and returns the first non-null value, or null when
 * no scope holds the key.
 */
private Object getContextAttribute(String key) {
	Object result = pageContext.getAttribute(key);
	if (result == null)
		{ result = pageContext.getRequest().getAttribute(key); }
	if (result == null)
		{ result = pageContext.getSession().getAttribute(key); }
	return result;
}
/**
 * Built once per instance and then reused; its properties are reset from getProperties on each
 * call.
 */
protected FwTagLib getFwTagLib() {
	if (fwTagLib == null) {
		FwTagLibFactory f = FwCreator.createFactory(factory);
		fwTagLib = f.createTagLib(tagname);
	}
	fwTagLib.setProperties(getProperties());
	return fwTagLib;
}

public String getOnchange() {
	return change;
}

public String getOnclick() {
	return click;
}

public String getOptionTitle() {
	return optionTitle;
}

public String getOptionValue() {
	return optionValue;
}

/**
 * Collects the set attributes for the delegate with inputtype select; section, showing, current
 * and the option settings are not passed on.
 */
public Hashtable getProperties() {
	Hashtable<String, String> res = new Hashtable<String, String>();
	res.put("inputtype","select");
	if (name != null)res.put("name", name);
	if (tagclass != null)res.put("tagclass", tagclass);
	if (tagid != null)res.put("tagid", tagid);
	if (size != null)res.put("size", size);
	if (alt != null)res.put("alt", alt);
	if (align != null)res.put("align", align);
	if (readonly != null)res.put("readonly", readonly);
	if (disabled != null)res.put("disabled", disabled);
	return res;
}

/**
 * Builds the descriptor entry for this tag; only name is required.
 */
public static StringBuffer getTag() {
	StringBuffer res = new StringBuffer();
	res.append("<tag>\n");
	res.append("\t<name>hour</name>\n");
	res.append("\t<tag-class>com.fs.taglibs.ctrl.Hour</tag-class>\n");
	res.append("\t<body-content>JSP</body-content>\n");
	res.append(FwTagLib.getAttributeNode("name",true,true));
	res.append(FwTagLib.getAttributeNode("section",false));
	res.append(FwTagLib.getAttributeNode("size",false));
	res.append(FwTagLib.getAttributeNode("tagclass",false));
	res.append(FwTagLib.getAttributeNode("tagid",false,true));
	res.append(FwTagLib.getAttributeNode("align",false));
	res.append(FwTagLib.getAttributeNode("alt",false));
	res.append(FwTagLib.getAttributeNode("readonly",false));

	res.append(FwTagLib.getAttributeNode("disabled",false));
	res.append(FwTagLib.getAttributeNode("disabledOptions",false));
	res.append(FwTagLib.getAttributeNode("optionValue",false));
	res.append(FwTagLib.getAttributeNode("optionTitle",false));

	res.append(FwTagLib.getAttributeNode("onclick",false));
	res.append(FwTagLib.getAttributeNode("onchange",false));

	res.append(FwTagLib.getAttributeNode("current",false));

	res.append(FwTagLib.getAttributeNode("showing",false));
	res.append(FwTagLib.getAttributeNode("delimiter",false));
	res.append(FwTagLib.getAttributeNode("empty",false));
	res.append(FwTagLib.getAttributeNode("tagstyle",false));
	res.append("</tag>\n\n");
	return res;
}

public String getReadonly() {
	return readonly;
}

public String getSection() {
	return section;
}

public String getShowing() {
	return showing;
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

public String getTagstyle() {
	return tagstyle;
}

public void setAlign(String newAlign) {
	align = newAlign;
}

public void setAlt(String newAlt) {
	alt = newAlt;
}

public void setCurrent(String newCurrent) {
	current = newCurrent;
}

public void setDelimiter(String newDelimiter) {
	delimiter = newDelimiter;
}

public void setDisabled(String newDisabled) {
	disabled = newDisabled;
}

public void setDisabledOptions(String newDisabled) {
	disabledOptions = newDisabled;
}

public void setEmpty(String newEmpty) {
	empty = newEmpty;
}

public void setId(String newId) {
	setTagid(newId);
}

public void setName(String newName) {
	name = newName;
}

public void setOnchange(String newOnchange) {
	change = newOnchange;
}

public void setOnclick(String newOnclick) {
	click = newOnclick;
}

public void setOptionTitle(String newOptionTitle) {
	optionTitle = newOptionTitle;
}

public void setOptionValue(String newOptionValue) {
	optionValue = newOptionValue;
}

public void setReadonly(String newReadonly) {
	readonly = newReadonly;
}

public void setSection(String newSection) {
	section = newSection;
}

public void setShowing(String newShowing) {
	showing = newShowing;
}

public void setSize(String newSize) {
	size = newSize;
}

public void setTagclass(String newTagclass) {
	tagclass = newTagclass;
}

public void setTagid(String newTagid) {
	tagid = newTagid;
}

public void setTagstyle(String newTagstyle) {
	tagstyle = newTagstyle;
}
}
