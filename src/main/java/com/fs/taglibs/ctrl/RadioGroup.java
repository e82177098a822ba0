/*
 * Renders a radio-group custom tag by handing every phase to an FwTagLib delegate, which is looked
 * up by name through FwCreator and cached on first use. The start tag writes the delegate's
 * doStartTag output to the page. The buffered body goes to the delegate's doAfterBody, and its
 * result goes to the enclosing writer. The end tag writes the delegate's doEndTag output. Each
 * getFwTagLib call pushes a newly built property table, so the delegate sees attribute values as
 * they stand at that call; getTag returns this tag's TLD entry.
 */
package com.fs.taglibs.ctrl;

import com.fs.taglibs.product.FwCreator;
import com.fs.taglibs.product.FwTagLib;
import com.fs.taglibs.product.FwTagLibFactory;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class RadioGroup extends BodyTagSupport{
    /**
     * The factory name goes to FwCreator.createFactory and the tag name to createTagLib; changing
     * either picks a different delegate, but only before the first getFwTagLib call caches one.
     */
    protected String factory = "FwGenTagLibFactory";
    protected String tagname = "FwRadioGroup";
    protected String name;
    protected String tagid;
    protected String tagclass;
    protected String legend;
    /**
     * Once set, it is kept for the life of this handler instance; only its properties are replaced
     * afterwards.
     */
    protected FwTagLib fwTagLib = null;

    public String style;
    public String alt;
    public String readonly;
    public String disabled;
    public String align;
    public String width;
    public String height;

	public RadioGroup() {
		super();
	}

	public int doAfterBody() throws JspException {
		try {
			BodyContent body = getBodyContent();
			JspWriter out = body.getEnclosingWriter();
			StringBuffer outstr = getFwTagLib().doAfterBody(body);
			// The body text itself is not echoed here, so it reaches the page only if the delegate
			// returns it.
			if (outstr != null) {
			  out.println(outstr.toString());
			}
		} catch (IOException e) {
			throw new JspTagException(e.toString()) ;
		}
		return SKIP_BODY;
	}

	public int doEndTag() throws JspException{
		try {
			JspWriter out = pageContext.getOut() ;
			// Unlike doAfterBody, the delegate's result is not null-checked; any exception from it
			// is rewrapped below as a JspTagException.
			out.println(getFwTagLib().doEndTag().toString()) ; 
			return EVAL_PAGE;
		} catch (Exception e) {
			throw new JspTagException(e.toString()) ; 
		}
	}

	public int doStartTag() throws JspException {
		try {
		  JspWriter out = pageContext.getOut() ;
		  out.println(getFwTagLib().doStartTag().toString()) ;
		} catch (IOException e) {
			throw new JspTagException(e.toString()) ; 
		}

		// Buffers the body into a BodyContent so doAfterBody can hand it to the delegate;
		// returning SKIP_BODY there means the body is evaluated once.
		return EVAL_BODY_TAG ;
	}

	public String getAlign() {
		return align;
	}

	public String getAlt() {
		return alt;
	}

	public String getDisabled() {
		return disabled;
	}

	protected FwTagLib getFwTagLib() {
		if (fwTagLib == null) {
			FwTagLibFactory f = FwCreator.createFactory(factory);
			fwTagLib = f.createTagLib(tagname);
		}
		// Runs on every call, not only at creation, so attributes set after the delegate was first
		// built are still passed on.
		fwTagLib.setProperties(getProperties());
		return fwTagLib;
	}

	public String getHeight() {
		return height;
	}

	public java.lang.String getName() {
		return name;
	}

	/**
	 * Each attribute goes under the key its delegate reads; null attributes are left out rather
	 * than stored, since Hashtable rejects null values.
	 */
	public java.util.Hashtable getProperties() {
		Hashtable res = new Hashtable();
		
		if (name != null) {
			res.put("name", name);
		}
		if (tagclass != null) {
			// Stored under styleclass, the attribute name declared in getTag, whichever of the two
			// setters filled the field.
			res.put("styleclass", tagclass);
		}
		if (tagid != null) {
			res.put("tagid", tagid);
		}
		if (legend != null) {
			res.put("legend", legend);
		}
		if (style != null) {
			res.put("style", style);
		}
		if (align != null) {
			res.put("align", align);
		}
		if (alt != null) {
			res.put("alt", alt);
		}
		if (readonly != null) {
			res.put("readonly", readonly);
		}
		if (disabled != null) {
			res.put("disabled", disabled);
		}
		if (width != null) {
			res.put("width", width);
		}
		if (height != null) {
			res.put("height", height);
		}
		
		return res;
	}

	public String getReadonly() {
		return readonly;
	}

	public String getStyle() {
		return style;
	}

	public static StringBuffer getTag(){
		StringBuffer res = new StringBuffer();
		res.append("<tag>\n");
		res.append("\t<name>radiogroup</name>\n");
		res.append("\t<tag-class>com.fs.taglibs.ctrl.RadioGroup</tag-class>\n");
		res.append("\t<body-content>JSP</body-content>\n");
		res.append(FwTagLib.getAttributeNode("name", true, true));
		res.append(FwTagLib.getAttributeNode("legend", false));
		res.append(FwTagLib.getAttributeNode("styleclass", false));
		res.append(FwTagLib.getAttributeNode("tagid", false));
		res.append(FwTagLib.getAttributeNode("style", false));
		res.append(FwTagLib.getAttributeNode("alt", false));
		res.append(FwTagLib.getAttributeNode("readonly", false));
		res.append(FwTagLib.getAttributeNode("disabled", false));
		res.append(FwTagLib.getAttributeNode("align", false));
		res.append(FwTagLib.getAttributeNode("width", false));
		res.append(FwTagLib.getAttributeNode("height", false));
		res.append("</tag>\n\n");

		return res;
	}

	public String getTagclass() {
		return tagclass;
	}

	public String getTagid() {
		return tagid;
	}

	public String getWidth() {
		return width;
	}

	public void setAlign(String newAlign) {
		align = newAlign;
	}

	public void setAlt(String newAlt) {
		alt = newAlt;
	}

	public void setDisabled(String newDisabled) {
		disabled = newDisabled;
	}

	public void setHeight(String newHeight) {
		height = newHeight;
	}

	public void setLegend(String newLegend) {
		legend = newLegend;
	}

	public void setName(java.lang.String newName) {
		name = newName;
	}

	public void setReadonly(String newReadonly) {
		readonly = newReadonly;
	}

	public void setStyle(String newStyle) {
		style = newStyle;
	}

	/**
	 * Both setStyleclass and setTagclass write tagclass, so the last one called wins; only
	 * styleclass is declared in getTag.
	 */
	public void setStyleclass(String newStyleclass) {
		tagclass = newStyleclass;
	}
	public void setTagclass(String newTagclass) {
		tagclass = newTagclass;
	}

	public void setTagid(String newTagid) {
		tagid = newTagid;
	}

	public void setWidth(String newWidth) {
		width = newWidth;
	}
}
