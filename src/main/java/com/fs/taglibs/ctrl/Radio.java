package com.fs.taglibs.ctrl;

import com.fs.taglibs.product.FwCreator;
import com.fs.taglibs.product.FwTagLib;
import com.fs.taglibs.product.FwTagLibFactory;
import com.fs.utils.LabelConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * 单选框标签
 * <fs:radio name="radiocheck" value="radio1" onclick="alert('nishi')"/>
<fs:radio name="radiocheck" value="radio2" onclick="alert('nishi')"/>
<fs:radio name="radiocheck" value="radio3" onclick="alert('nishi')"/>
<br>
 */
public class Radio extends BodyTagSupport {

	/**
	 * Radio input tag built on the shared FwCustomInput tag. It adds onclick from doStartTag and
	 * checked from doAfterBody, and can set a localized caption label.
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
	protected FwTagLib fwTagLib = null;
	private String caption = null;
	private String value = null;
	private String click = null; //onclick 事件
	private String pid = null; //框架程序
	private String tagstyle = null; //Style样式;

	/**
	 * getTag method
	 */
	public static StringBuffer getTag() {

		StringBuffer res = new StringBuffer();
		res.append("<tag>\n");
		res.append("\t<name>radio</name>\n");
		res.append("\t<tag-class>com.fs.taglibs.ctrl.Radio</tag-class>\n");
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
		res.append(FwTagLib.getAttributeNode("onclick", false));
		res.append(FwTagLib.getAttributeNode("pid", false));
		res.append(FwTagLib.getAttributeNode("tagstyle", false));
		res.append("</tag>\n\n");

		return res;

	}

	/**
	 * Looks the key up first in page scope, then request, then session, and returns the first
	 * non-null value. Calling getSession here may create a session.
	 */
	private Object getContextAttribute(String key) {
		Object result = this.pageContext.getAttribute(key);
		if (result == null) {
			result =
				this.pageContext.getRequest().getAttribute(key);
				if (result == null) {
					result =
						this.pageContext.getSession().getAttribute(key);
					}
				}
			return result;
	}

	/**
	 * getFwTagLib method
	 */
	protected FwTagLib getFwTagLib() {
		if (this.fwTagLib == null) {
			FwTagLibFactory f = FwCreator.createFactory(factory);
			this.fwTagLib = f.createTagLib(tagname);
		}

		fwTagLib.setProperties(getProperties());

		return this.fwTagLib;
	}

	/**
	 * Returns SKIP_BODY
	 */
	public int doAfterBody() throws JspException {
		// The body is read as the currently selected value. Lines are trimmed and joined with no
		// separator, so "a\nb" compares as "ab". An empty body never marks the radio checked.
		try {
			BodyContent body = getBodyContent();
			JspWriter out = body.getEnclosingWriter();

			StringBuffer outstr = new StringBuffer();
			BufferedReader contentReader =	new BufferedReader(body.getReader());
			String rowread = "";
			StringBuffer item = new StringBuffer();
			while ((rowread = contentReader.readLine()) != null) {
				item.append(rowread.trim());
			}


			if ((item != null) && (item.length() > 0) && (item.toString().equals(value))) {
				outstr.append(" checked=\"true\"");
			}

			// This goes to the enclosing writer after doStartTag's output. So it only becomes part
			// of the input element if that start output leaves the tag open.
			if (outstr != null) {
				out.println(outstr.toString());
			}

		} catch (IOException e) {
			throw new JspTagException(e.toString());
		}
		return SKIP_BODY;
	}

	/**
	 * Returns EVAL_PAGE
	 */
	public int doEndTag() throws JspException {
		try {
			JspWriter out = pageContext.getOut();
			out.println(getFwTagLib().doEndTag().toString());
		} catch (Exception e) {
			throw new JspTagException(e.toString());
		}
		return EVAL_PAGE;
	}

	/**
	 * Returns EVAL_BODY_BUFFERED so the body can be compared with the value
	 */
	public int doStartTag() throws JspException {
		// The output here comes from getFwTagLib(), which also runs getProperties. That includes
		// the label-file lookup, done on each call.
		try {
			JspWriter out = pageContext.getOut();
			out.println(getFwTagLib().doStartTag().toString());
			// The onclick text is quoted but not escaped, so a double quote inside it ends the
			// attribute.
			if (getOnclick()!=null && !getOnclick().equals("")) {
				out.println(" onclick=\"" + getOnclick() + "\"");
			}
		} catch (IOException e) {
			throw new JspTagException(e.toString());
		}
		return EVAL_BODY_BUFFERED; //put with checked
}

	/**
	 * getAlign method
	 */
	public String getAlign() {
		return align;
	}

	/**
	 * getAlt method
	 */
	public String getAlt() {
		return alt;
	}

	/**
	 * getCaption method
	 */
	public String getCaption() {
		return caption;
	}

	/**
	 * Returns disabled state
	 * @return java.lang.String
	 */
	public String getDisabled() {
		return disabled;
	}

	/**
	 * getId method
	 */
	public java.lang.String getId() {
		return getTagid();
	}

	/**
	 * getName method
	 */
	public java.lang.String getName() {
		return name;
	}

	/**
	 * getOnclick method
	 */
	public String getOnclick() {
		return click;
	}

	/**
	 * getPid method
	 */
	public String getPid() {
		return pid;
	}

	/**
	 * getProperties method
	 */
	public Hashtable getProperties() {

		Hashtable res = new Hashtable();

		res.put("inputtype", "radio");

		if (this.name != null) {
			res.put("name", this.name);
		}

		if (this.tagclass != null) {
			res.put("tagclass", this.tagclass);
		}

		if (this.tagid != null) {
			res.put("tagid", this.tagid);
		}

		if (this.size != null) {
			res.put("size", this.size);
		}

		if (this.alt != null) {
			res.put("alt", this.alt);
		}

		if (this.align != null) {
			res.put("align", this.align);
		}

		if (this.readonly != null) {
			res.put("readonly", this.readonly);
		}

		if (this.disabled != null) {
			res.put("disabled", this.disabled);
		}

		if (this.value != null) {
			res.put("value", this.value);
		}

		if (this.caption != null) {
			res.put("caption", this.caption);
		}

		if (this.tagstyle != null) {
			res.put("tagstyle", this.tagstyle);
		}
	
		//Retrieve the label from the program's XML label config
		String progid = getPid();
		try{
			if(progid==null){
				progid = (String)getContextAttribute("progid");
			}
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
		if(progid != null && !progid.trim().equals("")){
			String xmlfile = progid;
			// A progid of "menu" becomes "menu.xml". One that already contains ".xml" is used as
			// it is.
			if(progid.indexOf(".xml")<0){
				xmlfile = progid + ".xml";
			}
			
			//Get Language
			String language = null;
			try{
				language = (String)getContextAttribute("default_language");
			}catch(Exception ex){
				ex.printStackTrace();
			}
			
			LabelConfig config = new LabelConfig(xmlfile);
			config.load();
			// Label id example: tagid "r1" gives "r1_label".
			String lid = (getTagid()==null?getName():getTagid()) + "_label";

			String label = config.getLabel(lid, language);
			// If the config has no label, the caption attribute is used. If that is null too, the
			// label shows the radio's value.
			if(label==null){
				label = getCaption();
			}
			if(label==null){
				label = value;
			}
			// This replaces any plain caption put in above with a wrapping label element.
			res.put("caption", "<label id=\"" + lid + "\">" + label + "</label>");
		}
		return res;
	}

	/**
	 * getReadonly method
	 */
	public String getReadonly() {
		return readonly;
	}

	/**
	 * getSize method
	 */
	public String getSize() {
		return size;
	}

	/**
	 * get the tagclass
	 * @return java.lang.String
	 */
	public String getTagclass() {
		return tagclass;
	}

	/**
	 * get the tagid
	 * @return java.lang.String
	 */
	public String getTagid() {
		return tagid;
	}

	/**
	 * getTagstyle method
	 */
	public String getTagstyle() {
		return tagstyle;
	}

	/**
	 * getValue method
	 */
	public String getValue() {
		return value;
	}

	/**
	 * setAlign method
	 * @param newAlign java.lang.String
	 */
	public void setAlign(String newAlign) {
		this.align = newAlign;
	}

	/**
	 * setAlt method
	 */
	public void setAlt(String newAlt) {
		this.alt = newAlt;
	}

	/**
	 * setCaption method
	 */
	public void setCaption(String caption) {
		this.caption = caption;
	}

	/**
	 * setDisabled method
	 */
	public void setDisabled(String newDisabled) {
		this.disabled = newDisabled;
	}

	/**
	 * setId method
	 */
	public void setId(String newId) {
		setTagid(newId);
	}

	/**
	 * setName method
	 */
	public void setName(String newName) {
		this.name = newName;
	}

	/**
	 * setOnclick method
	 * @param click java.lang.String
	 */
	public void setOnclick(String click) {
		this.click = click;
	}

	/**
	 * setPid method
	 */
	public void setPid(String pid) {
		this.pid = pid;
	}

	/**
	 * setReadonly method
	 */
	public void setReadonly(String newReadonly) {
		this.readonly = newReadonly;
	}

	/**
	 * setSize method
	 */
	public void setSize(String newSize) {
		this.size = newSize;
	}

	/**
	 * set tagclass
	 */
	public void setTagclass(String newTagclass) {
		this.tagclass = newTagclass;
	}

	/**
	 * set tagid
	 */
	public void setTagid(String newTagid) {
		this.tagid = newTagid;
	}

	/**
	 * setTagstyle method
	 */
	public void setTagstyle(String tagstyle) {
		this.tagstyle = tagstyle;
	}

	/**
	 * setValue method
	 */
	public void setValue(String value) {
		this.value = value;
	}
}
