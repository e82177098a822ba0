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
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * This class is used for generating an HTML select drop-down. This generates
 * OPTIONS based on the <Map> objects that it pull from either the context, or
 * the configuration file.
 */
public class Select extends BodyTagSupport {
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
    protected String multiple;
    protected String empty; // "false" skips options whose key is empty
    /**
     * Built lazily by getFwTagLib from factory and tagname. doAfterBody never uses it.
     */
    protected FwTagLib fwTagLib = null;
    private String click = null;
    private String change = null;
    private String section = null;
    private String selection = null;
    private String showing = null;
    /**
     * Only shown when showing is "both". A null delimiter is printed as an empty string, so "A"
     * and "Apple" render as "A  Apple".
     */
    private String delimiter = "-";
    private String disabledOptions = null;
    private String optionValue = null;
    private String optionTitle = null;
    private String tagstyle = null;

    public Select() {
    }// default constructor

    /**
     * This is used to get the meta data / structure for this object.
     *
     * @return StringBuffer
     */
    public static StringBuffer getTag() {
        StringBuffer res = new StringBuffer();
        res.append("<tag>\n");
        res.append("\t<name>select</name>\n");
        res.append("\t<tag-class>com.fs.taglibs.ctrl.Select</tag-class>\n");
        res.append("\t<body-content>JSP</body-content>\n");
        res.append(FwTagLib.getAttributeNode("name", true, true));
        res.append(FwTagLib.getAttributeNode("section", false));
        res.append(FwTagLib.getAttributeNode("selection", false));
        res.append(FwTagLib.getAttributeNode("size", false));
        res.append(FwTagLib.getAttributeNode("tagclass", false));
        res.append(FwTagLib.getAttributeNode("tagid", false));
        res.append(FwTagLib.getAttributeNode("align", false));
        res.append(FwTagLib.getAttributeNode("alt", false));
        res.append(FwTagLib.getAttributeNode("readonly", false));
        res.append(FwTagLib.getAttributeNode("disabled", false));
        res.append(FwTagLib.getAttributeNode("disabledOptions", false));
        res.append(FwTagLib.getAttributeNode("optionValue", false));
        res.append(FwTagLib.getAttributeNode("optionTitle", false));
        res.append(FwTagLib.getAttributeNode("onclick", false));
        res.append(FwTagLib.getAttributeNode("onchange", false));
        res.append(FwTagLib.getAttributeNode("showing", false));
        res.append(FwTagLib.getAttributeNode("delimiter", false));
        res.append(FwTagLib.getAttributeNode("empty", false));
        res.append(FwTagLib.getAttributeNode("multiple", false));
        res.append(FwTagLib.getAttributeNode("tagstyle", false));
        res.append("</tag>\n\n");
        return res;
    }// getTag

    /**
     * This goes through the page, request and session scopes and returns the
     * first value found for the key.
     *
     * @param key String
     * @return Object
     */
    private Object getContextAttribute(final String key) {
        Object result = pageContext.getAttribute(key);
        if (result == null) {
            result = pageContext.getRequest().getAttribute(key);
        }
        if (result == null) {
            result = pageContext.getSession().getAttribute(key);
        }
        return result;
    }// getContextAttribute

    /**
     * This returns the tag library used for
     * generating the HTML pieces.
     *
     * @return FwTagLib
     */
    protected FwTagLib getFwTagLib() {
        if (fwTagLib == null) {
            FwTagLibFactory f = FwCreator
                    .createFactory(factory);
            fwTagLib = f
                    .createTagLib(tagname);
        }
        fwTagLib.setProperties(getProperties());
        return fwTagLib;
    }// getFwTagLib

    /**
     * An empty body gets no doAfterBody from the container, so the select is written here.
     */
    @Override
    public int doEndTag() throws JspException {
        FwTagLib.afterEmptyBody(this, pageContext);
        return EVAL_PAGE;
    }// doEndTag

    /**
     * This is executed after the body of the TAG has been processed, but before
     * the end of the tag. The body holds the selected key. The Select works
     * off of the following attributes:
     *
     * <ul> <li>Section: key for pulling Map from context/XML</li>
     * <li>Selection: key for pulling Map from context/XML; overrides
     * Section</li>
     * <li>Showing: key/value/both for determining looks</li> <li>Delimiter:
     * string - it might be blank</li> <li>Empty: "false" skips options whose
     * key is empty</li>
     * <li>DisabledOptions: should the options be selectable;
     * ALL OPTIONS, default null * value could be true/false/other (ie, other
     * piece of the DISABLED html token *</li> <li>OptionValue: value used for
     * first option generated; this might be null</li>
     * <li>OptionTitle: text used for first option generated; this might be
     * null</li>
     * </ul>
     *
     * @return int
     * @throws javax.servlet.jsp.JspException
     */
    @Override
    public int doAfterBody() throws JspException {
        // All markup is collected in outstr and written once at the end. An IOException from
        // reading or writing becomes a JspTagException.
        try {
            BodyContent body = getBodyContent();
            JspWriter out = body.getEnclosingWriter();
            Map tree = null;
            String optionsDisabled;
            StringBuffer outstr = new StringBuffer();
            outstr.append("<select name='");
            outstr.append(name);
            outstr.append("' ");
            // An attribute is written only when it is non-null and non-empty. Its value is
            // inserted as given inside single quotes.
            if ((multiple != null) && !"".equals(multiple)) {
                outstr.append(" multiple='");
                outstr.append(multiple);
                outstr.append("' ");
            }// if
            if ((size != null) && !"".equals(size)) {
                outstr.append(" size='");
                outstr.append(size);
                outstr.append("' ");
            }// if
            if ((tagclass != null) && !"".equals(tagclass)) {
                outstr.append(" class='");
                outstr.append(tagclass);
                outstr.append("' ");
            }// if
            if ((tagid != null) && !"".equals(tagid)) {
                outstr.append(" id='");
                outstr.append(tagid);
                outstr.append("' ");
            }// if
            if ((align != null) && !"".equals(align)) {
                outstr.append(" align='");
                outstr.append(align);
                outstr.append("' ");
            }// if
            if ((alt != null) && !"".equals(alt)) {
                outstr.append(" alt='");
                outstr.append(alt);
                // Unlike the other attributes, alt gets no trailing space. The next attribute
                // supplies its own leading space, so the markup stays well formed.
                outstr.append("'");
            }// if
            
            if ((tagstyle != null) && !"".equals(tagstyle)) {
                outstr.append(" style='");
                outstr.append(tagstyle);
                outstr.append("' ");
            }// if
          
            if ((readonly != null) && "true".equalsIgnoreCase(readonly)) {
                outstr.append(" READONLY ");
            }// if
            // "true" writes a bare DISABLED and "false" writes nothing. Any other value is copied
            // verbatim, for example disabled="x" gives DISABLED='x'.
            if (disabled != null) {
                if ("true".equalsIgnoreCase(disabled)) {
                    outstr.append(" DISABLED ");
                } else if (!("false".equalsIgnoreCase(disabled))) {
                    outstr.append(" DISABLED='" + disabled + "' ");
                }// if
            }// if
            if ((getOnchange() != null) && (!getOnchange().equals(""))) {
                outstr.append(" onchange=\"" + getOnchange() + "\"");
            }// if
            if ((getOnclick() != null) && (!getOnclick().equals(""))) {
                outstr.append(" onclick=\"" + getOnclick() + "\"");
            }// if

            outstr.append(">");
            final BufferedReader contentReader = new BufferedReader(body
                    .getReader());
            String rowread = "";
            StringBuffer item = new StringBuffer();
            // Each body line is trimmed and joined with no separator. For example, a body of "\n
            // 42 \n" gives the selected key "42".
            while ((rowread = contentReader.readLine()) != null) {
                item.append(rowread.trim());
            }// line by line
            // 1. look up the section: context first, then the XML configuration
            if ((getSection() != null) && !getSection().equals("")) {
                tree = (Map) this.getContextAttribute(getSection());
                if (tree == null) {
                    tree = XMLConfig.getConfig(getSection());
                }// if
            }// if
            // 2. the selection, when given, overrides the section
            if ((getSelection() != null) && !getSelection().equals("")) {
                tree = (Map) this.getContextAttribute(getSelection());
                if (tree == null) {
                    tree = XMLConfig.getConfig(getSelection());
                }// if
            }// if
            // A missing or empty Map produces an empty select. In that case the
            // optionValue/optionTitle entry is also skipped.
            if ((tree == null) || tree.isEmpty()) {
                // do nothing
            } else {
                // This is computed once and applied to every option, including the leading one. It
                // uses the same true/false/other rule as the disabled attribute.
                optionsDisabled = "";
                if (disabledOptions != null) {
                    if ("true".equalsIgnoreCase(disabledOptions)) {
                        optionsDisabled = " disabled='disabled'";
                    } else if (!("false".equalsIgnoreCase(disabledOptions))) {
                        optionsDisabled = " disabled='" + disabledOptions + "'";
                    }// if
                }// if
                // 2.a: first option might be a blank option
                if (getOptionValue() != null && getOptionTitle() != null) {
                    outstr.append("<option value=\"" + getOptionValue() + "\" "
                            + optionsDisabled + " selected>"
                            + getOptionTitle()
                            + "</option>\n"
                    );
                }// if
                boolean isNotEmpty;

                // Only the exact, case-sensitive string "false" turns on skipping of empty keys.
                isNotEmpty = getEmpty() != null && "false".equals(getEmpty());

                for (Object key : tree.keySet()) {
                    Object value = tree.get(key);
                    // Entries with a null key or null value are dropped silently. Option order is
                    // the Map's own iteration order.
                    if (key != null && value != null) {
                        String desc = value.toString();
                        // set the showing value: default value
                        if (getShowing() != null) {
                            if ("key".equalsIgnoreCase(getShowing())) {
                                desc = key + "";
                            } else if ("value".equalsIgnoreCase(getShowing())) {
                                desc = value.toString();
                            } else if ("both".equalsIgnoreCase(getShowing())) {
                                desc = (key)
                                + " "
                                + (getDelimiter() == null ? ""
                                : getDelimiter()) + " "
                                + (value);
                            }// if
                        }// if
                        // 3: escape the description for the html output
                        desc = FwCustomInput.escapeHtmlText(LabelConfig
                                .nativeToUnicode(desc));
                        // The selected match compares the key's toString with the trimmed body. A
                        // matching empty key is therefore still written when empty is "false".
                        if (item.toString().equals(key.toString())) {
                            outstr.append("<option value=\"" + key + "\" "
                                    + optionsDisabled + " selected>" + desc
                                    + "</option>\n"
                            );
                        } else if (isNotEmpty) {
                            if (!"".equals(key)) {
                                outstr.append("<option value=\"" + key + "\" "
                                        + optionsDisabled + ">" + desc
                                        + "</option>\n"
                                );
                            }// if
                        } else {
                            outstr.append("<option value=\"" + key + "\" "
                                    + optionsDisabled + ">" + desc
                                    + "</option>\n"
                            );
                        }// if

                    }// if
                }// for

            }// if
            outstr.append("</select>");
            // outstr is never null at this point, so the output line always runs.
            if (outstr != null) {
                out.println(outstr.toString());
            }// if
            // The body is evaluated only once.
            return SKIP_BODY;
        } catch (IOException e) {
            throw new JspTagException(e.toString());
        }
    }// doAfterBody

    /**
     * 'Accessor'.
     *
     * @return String
     */
    public String getAlign() {
        return align;
    }

    /**
     * 'Accessor'.
     *
     * @return String
     */
    public String getAlt() {
        return alt;
    }

    /**
     * 'Accessor'.
     *
     * @return String
     */
    public String getDelimiter() {
        return delimiter;
    }

    /**
     * 'Accessor'.
     *
     * @return String
     */
    public String getDisabled() {
        return disabled;
    }

    /**
     * 'Accessor'.
     *
     * @return String
     */
    public String getDisabledOptions() {
        return disabledOptions;
    }

    /**
     * 'Accessor'.
     *
     * @return String
     */
    public String getEmpty() {
        return empty;
    }

    /**
     * 'Accessor'.
     *
     * @return String
     */
    public String getId() {
        return getTagid();
    }

    /**
     * 'Accessor'.
     *
     * @return String
     */
    public String getMultiple() {
        return multiple;
    }

    /**
     * 'Accessor'.
     *
     * @return String
     */
    public String getName() {
        return name;
    }

    /**
     * 'Accessor'.
     *
     * @return String
     */
    public String getOnchange() {
        return change;
    }

    /**
     * 'Accessor'.
     *
     * @return String
     */
    public String getOnclick() {
        return click;
    }

    /**
     * 'Accessor'.
     *
     * @return String
     */
    public String getOptionTitle() {
        return optionTitle;
    }

    /**
     * 'Accessor'.
     *
     * @return String
     */
    public String getOptionValue() {
        return optionValue;
    }

    /**
     * Standard way of saving the fields to a Hashtable.
     *
     * @return Hashtable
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
    }// getProperties

    /**
     * 'Accessor'.
     *
     * @return String
     */
    public String getReadonly() {
        return readonly;
    }

    /**
     * 'Accessor'.
     *
     * @return String
     */
    public String getSection() {
        return section;
    }

    /**
     * 'Accessor'.
     *
     * @return String
     */
    public String getSelection() {
        return selection;
    }

    /**
     * 'Accessor'.
     *
     * @return String
     */
    public String getShowing() {
        return showing;
    }

    /**
     * 'Accessor'.
     *
     * @return String
     */
    public String getSize() {
        return size;
    }

    /**
     * 'Accessor'.
     *
     * @return String
     */
    public String getTagclass() {
        return tagclass;
    }

    /**
     * 'Accessor'.
     *
     * @return String
     */
    public String getTagid() {
        return tagid;
    }

    /**
     * @return the tagstyle
     */
    public String getTagstyle() {
        return tagstyle;
    }

    /**
     * 'Accessors'.
     *
     * @param newAlign String
     * @see #getAlign
     */
    public void setAlign(final String newAlign) {
        align = newAlign;
    }

    /**
     * 'Accessors'.
     *
     * @param newAlt String
     * @see #getAlt
     */
    public void setAlt(final String newAlt) {
        alt = newAlt;
    }

    /**
     * 'Accessors'.
     *
     * @param delimiter String
     */
    public void setDelimiter(final String delimiter) {
        this.delimiter = delimiter;
    }

    /**
     * 'Accessors'.
     *
     * @param newDisabled String
     * @see #getDisabled
     */
    public void setDisabled(final String newDisabled) {
        disabled = newDisabled;
    }

    /**
     * 'Accessors'.
     *
     * @param disabled String
     */
    public void setDisabledOptions(final String disabled) {
        disabledOptions = disabled;
    }

    /**
     * 'Accessors'.
     *
     * @param empty String
     */
    public void setEmpty(final String empty) {
        this.empty = empty;
    }

    /**
     * 'Accessors'.
     *
     * @param newId String
     * @see #getId
     */
    public void setId(final String newId) {
        this.setTagid(newId);
    }

    /**
     * 'Accessors'.
     *
     * @param multiple String
     */
    public void setMultiple(final String multiple) {
        this.multiple = multiple;
    }

    /**
     * 'Accessors'.
     *
     * @param newName String
     * @see #getName
     */
    public void setName(final String newName) {
        name = newName;
    }

    /**
     * 'Accessors'.
     *
     * @param change String
     */
    public void setOnchange(final String change) {
        this.change = change;
    }

    /**
     * 'Accessors'.
     *
     * @param click String
     */
    public void setOnclick(final String click) {
        this.click = click;
    }

    /**
     * 'Accessors'.
     *
     * @param title String
     */
    public void setOptionTitle(final String title) {
        optionTitle = title;
    }

    /**
     * 'Accessors'.
     *
     * @param value String
     */
    public void setOptionValue(final String value) {
        optionValue = value;
    }

    /**
     * 'Accessors'.
     *
     * @param newReadonly String
     * @see #getReadonly
     */
    public void setReadonly(final String newReadonly) {
        readonly = newReadonly;
    }

    /**
     * 'Accessors'.
     *
     * @param section String
     */
    public void setSection(final String section) {
        this.section = section;
    }

    /**
     * 'Accessors'.
     *
     * @param selection String
     */
    public void setSelection(final String selection) {
        this.selection = selection;
    }

    /**
     * 'Accessors'.
     *
     * @param showing String
     */
    public void setShowing(final String showing) {
        this.showing = showing;
    }

    /**
     * 'Accessors'.
     *
     * @param newSize String
     * @see #getSize
     */
    public void setSize(final String newSize) {
        size = newSize;
    }

    /**
     * 'Accessors'.
     *
     * @param newTagclass String
     * @see #getTagclass
     */
    public void setTagclass(final String newTagclass) {
        this.tagclass = newTagclass;
    }

    /**
     * 'Accessors'.
     *
     * @param newTagid String
     * @see #getTagid
     */
    public void setTagid(final String newTagid) {
        this.tagid = newTagid;
    }

    /**
     * @param tagstyle the tagstyle to set
     */
    public void setTagstyle(String tagstyle) {
        this.tagstyle = tagstyle;
    }
    
    
}// Select
