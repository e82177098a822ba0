package com.fs.taglibs.ctrl;

import com.fs.utils.LabelConfig;
import com.fs.dom.DOMReader;
import com.fs.taglibs.product.FwCreator;
import com.fs.taglibs.product.FwTagLib;
import com.fs.taglibs.product.FwTagLibFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * This class is used for writing out a label tag body. The body is echoed to
 * the JSP stream, then parsed as XML and the "body" attribute of its root
 * element is written out as well.
 */
public class TLabel extends BodyTagSupport {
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
    protected FwTagLib fwTagLib = null;
    private String caption = null;
    private String value = null;

    public TLabel() {
    }// constructor

    /**
     * This is used to get the meta data / structure for this object.
     *
     * @return StringBuffer
     */
    public static StringBuffer getTag() {
        StringBuffer res = new StringBuffer();
        res.append("<tag>\n");
        res.append("\t<name>tlabel</name>\n");
        res.append("\t<tag-class>com.fs.taglibs.ctrl.TLabel</tag-class>\n");
        res.append("\t<body-content>JSP</body-content>\n");
        res.append(FwTagLib.getAttributeNode("name", true, true));
        res.append(FwTagLib.getAttributeNode("value", true));
        res.append(FwTagLib.getAttributeNode("caption", false));
        res.append(FwTagLib.getAttributeNode("size", false));
        res.append(FwTagLib.getAttributeNode("tagclass", false));
        res.append(FwTagLib.getAttributeNode("tagid", false));
        res.append(FwTagLib.getAttributeNode("align", false));
        res.append(FwTagLib.getAttributeNode("alt", false));
        res.append(FwTagLib.getAttributeNode("readonly", false));
        res.append(FwTagLib.getAttributeNode("disabled", false));
        res.append("</tag>\n\n");
        return res;
    }// getTag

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
     * This writes out the body and the "body" root attribute parsed from it.
     * A body that does not parse is reported on standard output; a failure to write is thrown.
     *
     * @return int
     * @throws javax.servlet.jsp.JspException
     */
    @Override
    public int doAfterBody() throws JspException {
        try {
            BodyContent body = getBodyContent();
            JspWriter out = body.getEnclosingWriter();
            DOMReader dom = new DOMReader();
            StringBuffer outstr = new StringBuffer();

            final BufferedReader contentReader = new BufferedReader(body
                    .getReader());
            String rowread = "";
            StringBuffer item = new StringBuffer();
            // Lines are joined without trimming or newlines, so the XML must not depend on line
            // breaks.
            while ((rowread = contentReader.readLine()) != null) {
                item.append(rowread);
            }// line by line
            // The raw body is echoed first, even when the XML parse that follows fails.
            if (item != null && item.length() > 0) {
                out.println(item);
                try {
                    // Depth and encoding conversion are set before loading. The result is read
                    // only from root attributes, and only "body" is used.
                    dom.setDepth(0);
                    String buf = LabelConfig.unicodeToNative(item.toString());
                    dom.loadXML(buf);
                    Hashtable hat = dom.getRootAttributes();
                    String bstr = (String) hat.get("body");
                    if (bstr != null) {
                        outstr.append(bstr);
                    }// if
                } catch (Exception ex) {
                    ex.printStackTrace();
                    System.out.println(ex.getMessage());
                }// try
            }// if
            // Always true, so an empty line is printed even when there is no "body" attribute.
            if (outstr != null) {
                out.println(outstr.toString());
            }// if
            // The body is evaluated once.
            return SKIP_BODY;
        } catch (Exception e) {
            throw new JspTagException(e.toString());
        }
    }// doAfterBody

    /**
     * This is executed at the end of the TAG.
     *
     * @return int
     * @throws javax.servlet.jsp.JspException
     */
    @Override
    public int doEndTag() throws JspException {
        try {
            JspWriter out = pageContext.getOut();
            out.println("");
            return EVAL_PAGE;
        } catch (Exception e) {
            throw new JspTagException(e.toString());
        }
    }// doEndTag

    /**
     * This is executed at the starting of the TAG.
     *
     * @return int
     * @throws javax.servlet.jsp.JspException
     */
    @Override
    public int doStartTag() throws JspException {
        try {
            JspWriter out = pageContext.getOut();
            // Buffered evaluation is needed so that doAfterBody can read the body through
            // getBodyContent.
            out.println("");
            return EVAL_BODY_BUFFERED;
        } catch (IOException e) {
            throw new JspTagException(e.toString());
        }
    }// doStartTag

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
    public String getCaption() {
        return caption;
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
    public String getId() {
        return getTagid();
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
     * Standard way of saving the fields to a Hashtable.
     *
     * @return Hashtable
     */
    public Hashtable getProperties() {
        Hashtable res = new Hashtable();
        res.put("inputtype", "label");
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
        if (value != null) {
            res.put("value", value);
        }
        if (caption != null) {
            res.put("caption", caption);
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
     * 'Accessor'.
     *
     * @return String
     */
    public String getValue() {
        return value;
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
     * @param caption String
     */
    public void setCaption(final String caption) {
        this.caption = caption;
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
     * @param newId String
     * @see #getId
     */
    public void setId(final String newId) {
        this.setTagid(newId);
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
     * @param newReadonly String
     * @see #getReadonly
     */
    public void setReadonly(final String newReadonly) {
        readonly = newReadonly;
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
     * 'Accessors'.
     *
     * @param value String
     */
    public void setValue(final String value) {
        this.value = value;
    }

}// TLabel
