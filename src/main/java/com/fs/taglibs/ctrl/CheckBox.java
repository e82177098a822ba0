/*
 * Renders a checkbox through a separate tag library object that getFwTagLib builds with inputtype
 * 'checkbox'. doStartTag prints that object's start fragment and buffers the body. doAfterBody
 * then prints checked and onclick attribute text derived from the body, and doEndTag prints the
 * object's end fragment. getProperties feeds the object and, when a caption is set, may replace it
 * with a label looked up by language from an XML file keyed by the program id.
 */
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

public class CheckBox extends BodyTagSupport {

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
	protected String pid = null;
	private String caption = null;
	private String value = null;
	private String click = null;
	private String tagstyle = null;

	public String getTagstyle() {
		return tagstyle;
	}

	public void setTagstyle(String tagstyle) {
		this.tagstyle = tagstyle;
	}

	protected FwTagLib fwTagLib = null;

/**
 * Builds the tag descriptor XML for checkbox. The onclick attribute maps to setOnclick, and name
 * is the only attribute built with the three-argument getAttributeNode form.
 */
public static StringBuffer getTag(){
    
    StringBuffer res = new StringBuffer();
    res.append("<tag>\n");
    res.append("	<name>checkbox</name>\n");
    res.append("	<tag-class>com.fs.taglibs.ctrl.CheckBox</tag-class>\n");
    res.append("	<body-content>JSP</body-content>\n");
    res.append(FwTagLib.getAttributeNode("name",true,true));
    res.append(FwTagLib.getAttributeNode("value",false));
    res.append(FwTagLib.getAttributeNode("caption",false));
    res.append(FwTagLib.getAttributeNode("size",false));
    res.append(FwTagLib.getAttributeNode("tagclass",false));
	res.append(FwTagLib.getAttributeNode("tagid",false));
	res.append(FwTagLib.getAttributeNode("align",false));
	res.append(FwTagLib.getAttributeNode("alt",false));
	res.append(FwTagLib.getAttributeNode("readonly",false));
    res.append(FwTagLib.getAttributeNode("disabled",false));
    res.append(FwTagLib.getAttributeNode("onclick",false));
    res.append(FwTagLib.getAttributeNode("pid",false));
    res.append(FwTagLib.getAttributeNode("tagstyle",false));
    res.append("</tag>\n\n");
    return res;
}


/**
 * Searches page, then request, then session scope and returns the first non-null value, or null if
 * no scope has the key.
 */
private Object getContextAttribute(String key){
	Object result = pageContext.getAttribute(key);
	if(result == null){
		result = pageContext.getRequest().getAttribute(key);
	}
	if(result == null){
		result = pageContext.getSession().getAttribute(key);
	}
	return result;
}
/**
 * The object is created once per tag instance, but properties are pushed on every call. doStartTag
 * and doEndTag each rebuild them, including any label file load.
 */
protected FwTagLib getFwTagLib()
{
	if(fwTagLib == null)
	{
		FwTagLibFactory f = FwCreator.createFactory(factory);
		fwTagLib = f.createTagLib(tagname);
	}
	fwTagLib.setProperties(getProperties());
	return fwTagLib;
}

public int doAfterBody() throws JspException
{
    try
    {

    	BodyContent body = getBodyContent(); 
    	JspWriter out = body.getEnclosingWriter();
    	StringBuffer outstr = new StringBuffer();
    	BufferedReader contentReader = new BufferedReader(body.getReader()); 
        String rowread = "";
        StringBuffer item = new StringBuffer();
        // Body lines are trimmed and joined with no separator before the comparison, e.g. ' Y '
        // becomes 'Y'.
        while ((rowread = contentReader.readLine()) != null)
        {
        	item.append(rowread.trim());
        }
        // The box is checked only when the joined body equals value exactly, case included; a null
        // value never matches.
        if(item != null && item.length() > 0  && (item.toString()).equals(value) )
        {
      	 outstr.append(" checked=\"true\"");
        }
        if (getOnclick() != null && !getOnclick().equals("")) 
        {
        	outstr.append(" onclick=\"").append(getOnclick()).append("\"");
        }
        // The attribute text is printed as one line, landing between the tag library object's
        // start and end output.
        if(outstr != null)
        {
        	out.println(outstr.toString());
        } 
        return SKIP_BODY;
    }
    catch(IOException e)
    {
        throw new JspTagException(e.toString());

    }

}

public int doEndTag() throws JspException
{

	try
	{
		JspWriter out = pageContext.getOut();
		out.println(getFwTagLib().doEndTag().toString());
   		return EVAL_PAGE;
	}
	catch(Exception e)
	{
		// Any exception from the tag library object, not only IOException, is rethrown as a
		// JspTagException carrying just its text.
		throw new JspTagException(e.toString());
	}

}

public int doStartTag() throws JspException
{
try
	{
		JspWriter out = pageContext.getOut();
		out.println(getFwTagLib().doStartTag().toString());
    	// EVAL_BODY_BUFFERED makes the container buffer the body so doAfterBody can read it.
    	return EVAL_BODY_BUFFERED;
    }
    catch(IOException e)
    {
		throw new JspTagException(e.toString());
    }
}

public String getAlign(){
		return align;
}

	public String getAlt() {
		return alt;
	}

	public String getCaption() {
		return caption;
	}

	public String getDisabled(){
		return disabled;
	}
	public String getId(){
		return getTagid();
	}
	public String getName() {
		return name;
	}

	

	public String getOnclick() {
		return click;
	}

	public String getPid() {
		return pid;
	}
	public Hashtable getProperties(){
		
		Hashtable res = new Hashtable();
		// inputtype is always set. Other entries are added only when non-null, because Hashtable
		// rejects null values.
		res.put("inputtype", "checkbox");
		if(name != null) res.put("name", name);
		if(tagclass != null) res.put("tagclass", tagclass);
		if(tagid != null) res.put("tagid", tagid);
		if(size != null) res.put("size", size);
		if(alt != null) res.put("alt", alt);
		if(align != null) res.put("align", align);
		if(readonly != null) res.put("readonly", readonly);
		if(disabled != null) res.put("disabled", disabled);
		if(value != null) res.put("value", value);
		if(caption != null) 
		{
			res.put("caption", caption);
		}
		if(tagstyle != null)
		{
			res.put("tagstyle", tagstyle);
		}
		
		// A non-blank caption may be replaced by a label from an XML file. pid is used first, then
		// a 'progid' context attribute; without either, the plain caption stays.
		if(caption != null && caption.trim().length() > 0)
		{
			String progid = getPid();
			try
			{
				if(progid == null) 
				{
					progid = (String)getContextAttribute("progid");
				}
			}
			catch(Exception ex)
			{
				// Lookup failures, including a non-String attribute failing the cast, are printed
				// and ignored, leaving progid as it was.
				ex.printStackTrace();
			}
			if(progid != null && !progid.trim().equals("") )
			{
				String xmlfile = progid;
				// '.xml' is appended unless it is already present, e.g. 'orders' gives
				// 'orders.xml'.
				if(progid.indexOf(".xml") < 0) xmlfile = progid +  ".xml";
				String language = null;
				try
				{
					// language stays null when no 'default_language' attribute is found or the
					// lookup fails.
					language	= (String)getContextAttribute("default_language");
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
				LabelConfig config = new LabelConfig(xmlfile);
				config.load();
				// The label id is tagid, or name when tagid is null, plus '_label', e.g. name
				// 'agree' gives 'agree_label'. A missing label falls back to caption, and the
				// result is wrapped in a label element with that id.
				String lid = (getTagid() == null?getName():getTagid()) + "_label";
				String label = config.getLabel(lid, language);			
				label = label == null? getCaption() : label;
				res.put("caption", "<label id=\"" + lid + "\">" + label  + "</label>");
			}		
		}
		return res;
}

	public String getReadonly(){
		return readonly;
	}
	public String getSize() {
		return size;
	}

	public String getTagclass() {
		return tagclass;
	}

	public String getTagid(){
		return tagid;
	}

	public String getValue() {
		return value;
	}

	public void setAlign(String newAlign){
		align = newAlign;
	}

	public void setAlt(String newAlt) {
		alt = newAlt;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public void setDisabled(String newDisabled) {
		disabled = newDisabled;
	}

	/**
	 * setId and setTagid share the tagid field.
	 */
	public void setId(String newId){
		setTagid(newId);
	}

	public void setName(String newName) {
		name = newName;
	}

	public void setOnclick(String click) {
		this.click = click;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}
	public void setReadonly(String newReadonly){
		readonly = newReadonly;
	}
	
	public void setSize(String newSize) {
		size = newSize;
	}
	public void setTagclass(String newTagclass) {
		tagclass = newTagclass;
	}
	public void setTagid(String newTagid){
		tagid = newTagid;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
