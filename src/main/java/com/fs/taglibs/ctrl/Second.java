/*
 * Renders an HTML select for picking a second, or for picking from a key/value map named by the
 * section attribute. doAfterBody does the work. It writes the opening select from the attributes
 * and reads the trimmed body as the key to preselect, using the current second when the body is
 * empty and current is true. It resolves the option map from page, request or session scope, then
 * XMLConfig, then a built-in 00 to 59 list, and writes one option per entry. doEndTag passes the
 * empty-body case to FwTagLib.afterEmptyBody; getProperties and getFwTagLib configure a delegate
 * from a subset of the attributes.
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
import java.util.Calendar;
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

public class Second extends BodyTagSupport{
    /**
     * Used by getFwTagLib to name the factory and the delegate it creates.
     */
    protected String factory = "FwGenTagLibFactory";
    protected String tagname = "FwCustomInput";
    protected String name;
    protected String tagid;
    protected String tagclass;
    protected String size;
    protected String alt;
    protected String align;
    protected String readonly;
    protected String disabled;
    protected String empty;
    protected String current;
    protected FwTagLib fwTagLib = null;
    private String click = null;
    private String change = null;
    private String section = null;
    private String showing = null;
    /**
     * Placed between key and value when showing is both; a null delimiter is written as nothing.
     */
    private String delimiter = "-";
    private String disabledOptions = null;
    private String optionValue = null;
    private String optionTitle = null;
    private String tagstyle = null;

    /**
     * The TLD declares onclick and onchange, which reach the click and change fields through
     * setOnclick and setOnchange; id is not declared, so getId and setId serve only callers
     * working in Java.
     */
    public static StringBuffer getTag(){
        StringBuffer res = new StringBuffer();
        res.append("<tag>\n");
        res.append("\t<name>second</name>\n");
        res.append("\t<tag-class>com.fs.taglibs.ctrl.Second</tag-class>\n");
        res.append("\t<body-content>JSP</body-content>\n");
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
     * Looks in page, request and session scope in that order and returns the first non-null value,
     * so a page attribute hides a request or session one of the same name.
     */
    private Object getContextAttribute(String key) {
        Object result = pageContext.getAttribute(key);
        if (result == null)
            result = pageContext.getRequest().getAttribute(key);

        if (result == null)
            result = pageContext.getSession().getAttribute(key);

        return result;
    }

    /**
     * Creates the delegate once from factory and tagname, then gives it a fresh property table on
     * every call.
     */
    protected FwTagLib getFwTagLib() {
        if (fwTagLib == null) {
            FwTagLibFactory f = FwCreator.createFactory(factory);
            fwTagLib = f.createTagLib(tagname);
        }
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

    public int doAfterBody() throws JspException {
        try {
            BodyContent body = getBodyContent();
            // Output goes to the enclosing writer, so the page gets only the generated select and
            // the raw body text is not emitted.
            JspWriter out = body.getEnclosingWriter();
            StringBuffer outstr = new StringBuffer();

            outstr.append("<select");
            outstr.append(" name='");
            outstr.append(name);
            outstr.append("' ");

            if ((size != null) && !"".equals(size)) {
                outstr.append(" size='");
                outstr.append(size);
                outstr.append("' ");
            }

            if ((tagclass != null) && !"".equals(tagclass)) {
                outstr.append(" class='");
                outstr.append(tagclass);
                outstr.append("' ");
            }

            // Without a tagid the id repeats the name, so the select always carries an id
            // attribute.
            if ((tagid != null) && !"".equals(tagid)) {
                outstr.append(" id='");
                outstr.append(tagid);
                outstr.append("' ");
            } else {
                outstr.append(" id='");
                outstr.append(name);
                outstr.append("' ");
            }

            if ((align != null) && !"".equals(align)) {
                outstr.append(" align='");
                outstr.append(align);
                outstr.append("' ");
            }

            if ((alt != null) && !"".equals(alt)) {
                outstr.append(" alt='");
                outstr.append(alt);
                outstr.append("'");
            }

            if ((tagstyle != null) && !"".equals(tagstyle)) {
                outstr.append(" style='");
                outstr.append(tagstyle);
                outstr.append("' ");
            }

            // Only a case-insensitive true adds READONLY; any other value, including an empty one,
            // adds nothing.
            if ((readonly != null) && "true".equalsIgnoreCase(readonly)) {
                outstr.append(" READONLY ");
            }

            // Three-way rule: true gives a bare DISABLED, false gives nothing, and any other value
            // is copied as DISABLED='value', so disabled set to yes renders DISABLED='yes'.
            if (disabled != null) {
                if ("true".equalsIgnoreCase(disabled)) {
                    outstr.append(" DISABLED ");
                } else if (!"false".equalsIgnoreCase(disabled)) {
                    outstr.append(" DISABLED='" + disabled + "' ");
                }
            }

            if ((getOnchange() != null) && !getOnchange().equals("")) {
                outstr.append(" onchange=\"" + getOnchange() + "\"");
            }

            if ((getOnclick() != null) && !getOnclick().equals("")) {
                outstr.append(" onclick=\"" + getOnclick() + "\"");
            }

            outstr.append(">");

            BufferedReader contentReader = new BufferedReader(body.getReader());
            String rowread = "";
            StringBuffer item = new StringBuffer();

            while ((rowread = contentReader.readLine()) != null) {
                item.append(rowread.trim());
            }

            // With no body value, preselect the current second when requested
	    	if (item.toString().trim().length() <= 0 && "true".equalsIgnoreCase(this.getCurrent())) {
                // Padded to two digits to match the fallback keys, so second 7 becomes 07;
                // Locale.US only picks the calendar type, and the second of the minute is the same
                // in any locale.
                Calendar calendar = Calendar.getInstance(Locale.US);
                int value = calendar.get(Calendar.SECOND);
                item.setLength(0);
                item.append(value < 10 ? ("0" + Integer.toString(value)) : Integer.toString(value));
            }

            Object key;

            Map tree = null;
            // The scope lookup comes first, and XMLConfig is consulted only when it finds nothing;
            // whatever is found must be a Map for the cast to succeed.
            if ((getSection() != null) && !getSection().equals("")) {
                tree = (Map) getContextAttribute(getSection());
                if (tree == null) {
                    tree = XMLConfig.getConfig(getSection());
                }
            }

            // Fall back to the seconds 00..59
            if ((tree == null) || tree.isEmpty()) {
                // TreeMap orders keys as strings, and the zero padding makes that order numeric:
                // 05 sorts before 10, where an unpadded 5 would follow 10. Values are unpadded, so
                // key 07 maps to 7.
                tree = new TreeMap();
                
                for (int i = 0; i <= 59; i++) {
                	tree.put((i < 10 ? ("0" + Integer.toString(i)) : Integer.toString(i)), Integer.toString(i));
                }
            }

            if ((tree != null) && !tree.isEmpty()) {
                String optionsDisabled = "";

                // Same three-way rule as disabled, but the resulting text is attached to every
                // option, including the extra leading one.
                if (disabledOptions != null) {
                    if ("true".equalsIgnoreCase(disabledOptions)) {
                        optionsDisabled = " disabled='disabled'";
                    } else if (!"false".equalsIgnoreCase(disabledOptions)) {
                        optionsDisabled = " disabled='" + disabledOptions + "'";
                    }
                }

                // Adds a leading preselected option only when both optionValue and optionTitle are
                // set; it does not stop a later option that matches the body key from also being
                // marked selected.
                if ((getOptionValue() != null) && (getOptionTitle() != null)) {
                    outstr.append("<option value=\"" + getOptionValue() + "\" " + optionsDisabled + " selected>" + getOptionTitle() +
                        "</option>\n");
                }

                // Only the exact lowercase string false turns this on; then entries whose key is
                // the empty string are dropped unless they are the selected one.
                boolean isNotEmpty = ((getEmpty() != null) && "false".equals(getEmpty()));
                // Options follow the map's own iteration order; the built-in list comes out
                // ascending from 00 to 59.
                Iterator it = tree.keySet().iterator();

                while (it.hasNext()) {
                    key = it.next();

                    Object value = tree.get(key);

                    // Entries with a null key or value produce no option.
                    if (key != null && value != null) {
                        String desc = value.toString();

                        // showing picks the label: key, value, or both joined by the delimiter;
                        // null or any other word keeps the value. With the built-in list and both,
                        // key 07 reads 07 - 7.
                        if (getShowing() != null) {
                            if ("key".equalsIgnoreCase(getShowing())) {
                                desc = key + "";
                            } else if ("value".equalsIgnoreCase(getShowing())) {
                                desc = value.toString();
                            } else if ("both".equalsIgnoreCase(getShowing())) {
                                desc = key + " " + (getDelimiter() == null ? "" : getDelimiter()) + " " + value;
                            }
                        }

                        // The label and the option value are passed through escapeHtmlText before
                        // they go into the markup.
                        desc = FwCustomInput.escapeHtmlText(LabelConfig.nativeToUnicode(desc));
                        String optValue = FwCustomInput.escapeHtmlText(key.toString());

                        // Matching compares string forms exactly, so against the built-in keys a
                        // body of 7 selects nothing, while 07 selects the eighth option.
                        if (item.toString().equals(key.toString())) {
                            outstr.append("<option value=\"" + optValue + "\" " + optionsDisabled + " selected>" + desc + "</option>\n");
                        } else if (isNotEmpty) {
                            if (!"".equals(key)) {
                                outstr.append("<option value=\"" + optValue + "\" " + optionsDisabled + ">" + desc + "</option>\n");
                            }
                        } else {
                            outstr.append("<option value=\"" + optValue + "\" " + optionsDisabled + ">" + desc + "</option>\n");
                        }
                    }
                }
            }

            outstr.append("</select>");

            if (outstr != null) {
                out.println(outstr.toString());
            }
        } catch (IOException e) {
            throw new JspTagException(e.toString());
        }

        // The body is evaluated once; what it produced has already been consumed above as the
        // preselected key.
        return SKIP_BODY;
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
     * The id attribute is an alias for tagid in both directions.
     */
    public String getId() {
        return getTagid();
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
     * Hands the delegate a fixed inputtype of select plus whichever plain attributes are set;
     * section, showing, option and event settings are not included, and tagclass keeps its own key
     * here.
     */
    public Hashtable getProperties() {
        Hashtable res = new Hashtable();

        res.put("inputtype", "select");

        if (name != null) {
            res.put("name", name);
        }

        if (tagclass != null) {
            res.put("tagclass", tagclass);
        }

        if (tagid != null) {
            res.put("tagid", tagid);
        }

        if (size != null) {
            res.put("size", size);
        }

        if (alt != null) {
            res.put("alt", alt);
        }

        if (align != null) {
            res.put("align", align);
        }

        if (readonly != null) {
            res.put("readonly", readonly);
        }

        if (disabled != null) {
            res.put("disabled", disabled);
        }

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

    public java.lang.String getTagclass() {
        return tagclass;
    }

    public java.lang.String getTagid() {
        return tagid;
    }

    public String getTagstyle() {
        return tagstyle;
    }

    public void setAlign(java.lang.String newAlign) {
        align = newAlign;
    }

    public void setAlt(java.lang.String newAlt) {
        alt = newAlt;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public void setDelimiter(String delimiter) {
        this.delimiter = delimiter;
    }

    public void setDisabled(java.lang.String newDisabled) {
        disabled = newDisabled;
    }

    /**
     * Despite the parameter name, this sets disabledOptions, which applies to the options rather
     * than to the select's own disabled attribute.
     */
    public void setDisabledOptions(String disabled) {
        this.disabledOptions = disabled;
    }

    public void setEmpty(String empty) {
        this.empty = empty;
    }

    public void setId(String newId) {
        setTagid(newId);
    }

    public void setName(java.lang.String newName) {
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

    public void setReadonly(java.lang.String newReadonly) {
        readonly = newReadonly;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setShowing(String showing) {
        this.showing = showing;
    }

    public void setSize(java.lang.String newSize) {
        size = newSize;
    }

    public void setTagclass(java.lang.String newTagclass) {
        tagclass = newTagclass;
    }

    public void setTagid(java.lang.String newTagid) {
        tagid = newTagid;
    }

    public void setTagstyle(String tagstyle) {
        this.tagstyle = tagstyle;
    }
}
