/*
 * Renders a JSP body tag as an HTML select of minute values, written in doAfterBody to the
 * enclosing writer. The options come from a Map stored under the section name in page, request or
 * session scope, then from XMLConfig for that section. If neither gives any entries, a generated
 * 00 to 59 list is used. The trimmed body text names the key to preselect; when it is blank and
 * current is "true", the current minute is used instead. getProperties and getFwTagLib package the
 * attributes for an FwTagLib delegate, and the static getTag builds this tag's TLD entry.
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
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * 生成分钟选择的JSP代码,可以选择当前时间
 */
public class Minute extends BodyTagSupport {

	/**
	 * Factory and tag names that getFwTagLib passes to FwCreator.createFactory and createTagLib.
	 */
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
	/**
	 * Only the exact, case-sensitive string "false" drops options whose key is the empty string;
	 * any other value keeps them.
	 */
	protected String empty = null;
	/**
	 * When "true" (any case) and the body is blank, the current minute becomes the selected key.
	 */
	protected String current = null;
	protected FwTagLib fwTagLib = null;
	private String click = null;
	private String change = null;
	/**
	 * Name looked up first as a scoped attribute holding a Map, then as an XMLConfig section.
	 */
	private String section = null;
	/**
	 * Chooses the option text: "key", "value" or "both", ignoring case; null or any other value
	 * shows the map value.
	 */
	private String showing = null;
	/**
	 * Placed between key and value when showing is "both", so key "05" and value "5" give "05 -
	 * 5".
	 */
	private String delimiter = "-";
	/**
	 * "true" disables every option, "false" disables none, and any other text is copied into each
	 * option's disabled attribute.
	 */
	private String disabledOptions = null;

	/**
	 * When both this and optionTitle are set, one extra option with this value and title is
	 * written first, marked selected.
	 */
	private String optionValue = null;
	private String optionTitle = null;
	private String tagstyle = null;

	/**
	 * The listed attribute names onclick and onchange are set through setOnclick and setOnchange;
	 * an id attribute would go through setId into tagid.
	 */
	public static StringBuffer getTag() {
		StringBuffer res = new StringBuffer();
		res.append("<tag>\n");
		res.append("	<name>minute</name>\n");
		res.append("	<tag-class>com.fs.taglibs.ctrl.Minute</tag-class>\n");
		res.append("	<body-content>JSP</body-content>\n");
		res.append(FwTagLib.getAttributeNode("name", true, true));
		res.append(FwTagLib.getAttributeNode("section", false));
		res.append(FwTagLib.getAttributeNode("size", false));
		res.append(FwTagLib.getAttributeNode("tagclass", false));
		res.append(FwTagLib.getAttributeNode("tagid", false, true));
		res.append(FwTagLib.getAttributeNode("align", false));
		res.append(FwTagLib.getAttributeNode("alt", false));
		res.append(FwTagLib.getAttributeNode("readonly", false));
		res.append(FwTagLib.getAttributeNode("disabled", false));
		res.append(FwTagLib.getAttributeNode("disabledOptions", false));
		res.append(FwTagLib.getAttributeNode("optionValue", false));
		res.append(FwTagLib.getAttributeNode("optionTitle", false));
		res.append(FwTagLib.getAttributeNode("onclick", false));
		res.append(FwTagLib.getAttributeNode("onchange", false));
		res.append(FwTagLib.getAttributeNode("current", false));
		res.append(FwTagLib.getAttributeNode("showing", false));
		res.append(FwTagLib.getAttributeNode("delimiter", false));
		res.append(FwTagLib.getAttributeNode("empty", false));
		res.append(FwTagLib.getAttributeNode("tagstyle", false));
		res.append("</tag>\n\n");
		return res;

	}

	/**
	 * Looks up an attribute in page, request and session scope.
	 * 
	 * @param objectName
	 *            The name of the object
	 * @return Object
	 */
	private Object getContextAttribute(String objectName) {
		// Checks page, then request, then session, and returns the first non-null value.
		Object contextObject = this.pageContext.getAttribute(objectName);
		if (contextObject == null) {
			contextObject = this.pageContext.getRequest().getAttribute(
					objectName);
		}

		if (contextObject == null) {
			contextObject = this.pageContext.getSession().getAttribute(
					objectName);
		}

		return contextObject;
	}

	protected FwTagLib getFwTagLib() {
		// The delegate is created once per tag instance and then reused.
		if (fwTagLib == null) {
			FwTagLibFactory f = FwCreator.createFactory(factory);
			fwTagLib = f.createTagLib(tagname);
		}
		// Properties are pushed on every call, so the delegate always sees the current attribute
		// values.
		fwTagLib.setProperties(getProperties());
		return fwTagLib;
	}

	/**
	 * An empty body gets no doAfterBody from the container, so the select is written here.
	 */
	public int doEndTag() throws JspException {
		FwTagLib.afterEmptyBody(this, pageContext);
		return EVAL_PAGE;
	}

	/**
	 * Builds the select tag, then its options, and writes everything in one println.
	 */
	public int doAfterBody() throws JspException {
		try {

			BodyContent body = getBodyContent();
			JspWriter out = body.getEnclosingWriter();
			StringBuffer outstr = new StringBuffer();
			outstr.append("<select name='");
			outstr.append(this.name);
			outstr.append("' ");
			if (this.size != null && !"".equals(this.size)) {
				outstr.append(" size='");
				outstr.append(this.size);
				outstr.append("' ");
			}
			if (this.tagclass != null && !"".equals(this.tagclass)) {
				outstr.append(" class='");
				outstr.append(this.tagclass);
				outstr.append("' ");
			}

			if (this.tagid != null && !"".equals(this.tagid)) {
				outstr.append(" id='");
				outstr.append(this.tagid);
				outstr.append("' ");
			} else {
				// Without a tagid the select's id repeats its name, so the element still has an id
				// for scripts.
				outstr.append(" id='");
				outstr.append(this.name);
				outstr.append("' ");
			}
			if (this.align != null && !"".equals(this.align)) {
				outstr.append(" align='");
				outstr.append(this.align);
				outstr.append("' ");
			}
			if (this.alt != null && !"".equals(this.alt)) {
				outstr.append(" alt='");
				outstr.append(this.alt);
				outstr.append("'");

			}
			if (this.tagstyle != null && !"".equals(this.tagstyle)) {
				outstr.append(" style='");
				outstr.append(this.tagstyle);
				outstr.append("' ");
			}
			if (this.readonly != null && "true".equalsIgnoreCase(this.readonly)) {
				outstr.append(" READONLY ");
			}
			// "true" writes a bare DISABLED, "false" writes nothing, and any other value becomes
			// DISABLED='value'.
			if (this.disabled != null) {
				if ("true".equalsIgnoreCase(disabled))
					outstr.append(" DISABLED ");
				else if (!"false".equalsIgnoreCase(this.disabled))
					outstr.append(" DISABLED='" + this.disabled + "' ");
			}
			if (getOnchange() != null && !getOnchange().equals("")) {
				outstr.append(" onchange=\"" + getOnchange() + "\"");
			}

			if (getOnclick() != null && !getOnclick().equals("")) {
				outstr.append(" onclick=\"" + getOnclick() + "\"");
			}
			outstr.append(">");

			BufferedReader contentReader;
			contentReader = new BufferedReader(body.getReader());
			String rowread = "";
			StringBuffer item = new StringBuffer();
			// Each body line is trimmed and the lines are joined; the result is the key to
			// preselect.
			while ((rowread = contentReader.readLine()) != null) {
				item.append(rowread.trim());
			}
			if (item.toString().trim().length() <= 0
					&& "true".equalsIgnoreCase(this.getCurrent())) {
				// The minute is zero-padded to match the generated keys: at 10:07 the item becomes
				// "07".
				java.util.Calendar c = java.util.Calendar.getInstance(Locale.US);
				int val = c.get(java.util.Calendar.MINUTE);
				item.setLength(0);
				item.append(val < 10 ? "0" + Integer.toString(val) : Integer
						.toString(val));

			}
			Map tree = null;
			if (getSection() != null && !getSection().equals("")) {
				// A scoped attribute under the section name takes precedence over the XMLConfig
				// section of the same name.
				tree = (Map) getContextAttribute(getSection());
				if (tree == null)
					tree = XMLConfig.getConfig(getSection());
			}
			if (tree == null || tree.isEmpty()) {
				// The keys are two-digit strings with unpadded values, so "05" maps to "5". Sorted
				// in the TreeMap as strings, the padded keys still run 00 to 59 in numeric order.
				tree = new TreeMap();
				for (int i = 0; i <= 59; i++) {
					tree.put(
							(i < 10 ? "0" + Integer.toString(i) : Integer
									.toString(i)), Integer.toString(i));
				}
			}

			if (tree == null || tree.isEmpty()) {
				return SKIP_BODY;
			}
			String optionsDisabled = "";
			if (this.disabledOptions != null) {
				if ("true".equalsIgnoreCase(disabledOptions))
					optionsDisabled = " disabled='disabled'";
				else if (!"false".equalsIgnoreCase(this.disabledOptions))
					optionsDisabled = " disabled='" + this.disabledOptions
							+ "'";
			}
			if (getOptionValue() != null && getOptionTitle() != null) {
				outstr.append("<option value=\"" + getOptionValue() + "\" "
						+ optionsDisabled + " selected>" + getOptionTitle()
						+ "</option>\n");
			}
			
			// Only an empty value of exactly "false" hides blank keys; null or other text keeps
			// them.
			boolean isNotEmpty=(getEmpty()!=null &&"false".equals(getEmpty()));
			
			Iterator it = tree.keySet().iterator();
			while (it.hasNext()) {
				Object key = it.next();
				Object value = tree.get(key);
				// Entries with a null key or value produce no option.
				if (key == null || value == null)
					continue;
				String desc = value.toString();
				if (getShowing() != null) {
					if ("key".equalsIgnoreCase(getShowing())) {
						desc = key+"";
					} else if ("value".equalsIgnoreCase(getShowing())) {
						desc = value.toString();
					} else if ("both".equalsIgnoreCase(getShowing())) {
						// A null delimiter leaves just the spaces, giving "05  5".
						desc = key + " " + (getDelimiter() == null ? "" : getDelimiter())
								+ " " + value;
					}
				}
				// Only the display text is passed through nativeToUnicode and escapeHtmlText; keys
				// go into value attributes unchanged.
				desc = (FwCustomInput.escapeHtmlText(LabelConfig
						.nativeToUnicode(desc)));
				// Selection is plain string equality, so a body of "7" does not select key "07".
				if (item.toString().equals(key.toString())) {
					outstr.append("<option value=\"" + key + "\" "
							+ optionsDisabled + " selected>" + desc
							+ "</option>\n");
				} else {
					if(isNotEmpty){
						// When blank keys are hidden, an entry with key "" is skipped unless it is
						// the selected one, which the branch above still writes.
						if (!"".equals(key))
							outstr.append("<option value=\"" + key + "\" "
									+ optionsDisabled + ">" + desc
									+ "</option>\n");
					}else
						outstr.append("<option value=\"" + key + "\" "
								+ optionsDisabled + ">" + desc
								+ "</option>\n");
				}

			}

			outstr.append("</select>");
			if (outstr != null) {
				out.println(outstr.toString());
			}

			return SKIP_BODY;
		} catch (IOException e) {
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

	public String getId() {
		return this.getTagid();
	}

	public String getName() {
		return name;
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
	 * inputtype is always "select". Other entries are added only when set, because a Hashtable
	 * cannot hold null values.
	 */
	public Hashtable getProperties() {
		Hashtable res = new Hashtable();
		res.put("inputtype", "select");
		if (this.name != null)
			res.put("name", this.name);
		if (this.tagclass != null)
			res.put("tagclass", this.tagclass);
		if (this.tagid != null)
			res.put("tagid", this.tagid);

		if (this.size != null)
			res.put("size", this.size);

		if (this.alt != null)
			res.put("alt", this.alt);
		if (this.align != null)
			res.put("align", this.align);

		if (this.readonly != null)
			res.put("readonly", this.readonly);
		if (this.disabled != null)
			res.put("disabled", this.disabled);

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

	public void setCurrent(String current) {
		this.current = current;
	}

	public void setDelimiter(String delimiter) {
		this.delimiter = delimiter;
	}

	public void setDisabled(String newDisabled) {
		disabled = newDisabled;
	}

	public void setDisabledOptions(String disabled) {
		this.disabledOptions = disabled;
	}

	public void setEmpty(String empty) {
		this.empty = empty;
	}

	/**
	 * id and tagid share one field, so whichever is set last wins.
	 */
	public void setId(String newId) {
		this.setTagid(newId);
	}

	public void setName(String newName) {
		name = newName;
	}

	public void setOnchange(String change) {
		this.change = change;
	}

	public void setOnclick(String click) {
		this.click = click;
	}

	public void setOptionTitle(String title) {
		this.optionTitle = title;
	}

	public void setOptionValue(String value) {
		this.optionValue = value;
	}

	public void setReadonly(String newReadonly) {
		readonly = newReadonly;
	}

	public void setSection(String section) {
		this.section = section;
	}

	public void setShowing(String showing) {
		this.showing = showing;
	}

	public void setSize(String newSize) {
		size = newSize;
	}

	public void setTagclass(String newTagclass) {
		tagclass = newTagclass;
	}

	public void setTagid(String newTagid) {
		this.tagid = newTagid;
	}

	public void setTagstyle(String tagstyle) {
		this.tagstyle = tagstyle;
	}

}
