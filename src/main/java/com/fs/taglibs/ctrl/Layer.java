/*
 * Wraps a JSP tag body in an HTML element (a div unless a subclass changes outtag), with a red
 * asterisk placed before it when required is "true". After the container sets the attributes
 * through the setters, doAfterBody reads the buffered body. If a program id is known, either from
 * pid or from a "progid" attribute in page, request or session scope, the body text is replaced by
 * the label that LabelConfig returns for tagid and the scoped "default_language". Otherwise the
 * body text is kept. doEndTag hands the empty-body case to FwTagLib.afterEmptyBody, and the static
 * getTag builds this tag's TLD entry.
 */
package com.fs.taglibs.ctrl;

import com.fs.taglibs.product.FwTagLib;
import com.fs.utils.LabelConfig;

import java.io.BufferedReader;
import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**该标签库用于将指定组件标题由指定的的字符格式显示，在标题前面添加是否为必填项的提示*/
public class Layer extends BodyTagSupport {
	/**
	 * Written as a name attribute only when it is non-null and not blank after trimming, so the
	 * empty default adds nothing.
	 */
	protected String name = "";
	/**
	 * Compared with "true" ignoring case, so "TRUE" also adds the asterisk; the empty default adds
	 * none.
	 */
	protected String required = "";
	protected String stylesheet = "";
	protected String tagclass = null;
	protected String tagid = null;
    /**
     * When set, this is used instead of the scoped "progid" attribute, so the page can pin the
     * label file.
     */
    private String pid=null;
    /**
     * Element name used for both the opening and closing tag; getTag also uses it as the tag's
     * registered name.
     */
    private String outtag="div";
    
    
	/**
	 * Looks up an attribute in page, request and session scope.
	 * @param objectName The name of the object
	 * @return Object
	 */
	private Object getContextAttribute(String objectName) {
		// The first scope with a non-null value wins, so a page attribute hides request and
		// session attributes of the same name.
		Object contextObject = this.pageContext.getAttribute(objectName);
		if (contextObject == null) {
			contextObject =
				this.pageContext.getRequest().getAttribute(objectName);
		}
		if (contextObject == null) {
			contextObject =
				this.pageContext.getSession().getAttribute(objectName);
		}
		return contextObject;
	}

	/**
	 * An empty body gets no doAfterBody from the container, so the element is written here.
	 */
	public int doEndTag() throws JspException {
		FwTagLib.afterEmptyBody(this, pageContext);
		return EVAL_PAGE;
	}

	/**
	 * Builds the whole element in one buffer: asterisk, open tag with attributes, content, close
	 * tag.
	 */
	public int doAfterBody() throws JspException {
		try {
			String rowread = "";
			StringBuffer outstr = new StringBuffer();
			BodyContent body = getBodyContent();
			JspWriter out = body.getEnclosingWriter();
			BufferedReader contentReader;
			// The asterisk goes outside the element, before its opening tag.
			if (required.compareToIgnoreCase("true") == 0) {
				outstr.append("<FONT color=red unselectable=on>* </FONT>");
			}
			outstr.append( "<" + getOutTag());
			if (tagclass != null) {
				outstr.append(" CLASS='");
				outstr.append(tagclass);
				outstr.append("'");

			}
			
			if (name != null && name.trim().length()>0) {
				outstr.append(" name='");
				outstr.append(name);
				outstr.append("'");
			}
			if (tagid != null) {
				outstr.append(" id='");
				outstr.append(tagid);
				outstr.append("'");
			}
			outstr.append(">");
			StringBuffer buf = new StringBuffer();
			contentReader = new BufferedReader(body.getReader());
			// readLine drops line breaks and the lines are joined with no separator, so a body of
			// "a" and "b" on two lines becomes "ab".
			while ((rowread = contentReader.readLine()) != null) {
				buf.append(rowread);
			}
			
			String progid=getPid();
			// A failed lookup, such as a non-String attribute that fails the cast, is only
			// printed, and progid stays null so the raw body is used.
			try{
				if(progid==null)
					progid = (String) getContextAttribute("progid");
			}catch (Exception e)
			{e.printStackTrace();}
		
			if(progid!=null && !progid.trim().equals("")){
				String xmlfile = progid;
				// The suffix is added only when ".xml" appears nowhere in the id: "orders" becomes
				// "orders.xml", while "orders.xml" is left as is.
				if(progid.indexOf(".xml") <0)
					xmlfile+=".xml";
				String language = null;
				try{
					language = (String) getContextAttribute("default_language");
				} catch(Exception e)
				{e.printStackTrace();}
				// The label file is created and loaded again on every body evaluation.
				LabelConfig lb = new LabelConfig(xmlfile);
				lb.load();
				String val = lb.getLabel(getTagid(),language);
				// With no label for this tagid and language, the body text is shown instead.
				if(val==null) val=buf.toString();
				outstr.append(val);
			}else{
				outstr.append(buf.toString());	
			}
			
			
			
			
			outstr.append("</" + getOutTag() + ">");

			// The body is buffered, so output goes to the enclosing writer rather than into the
			// body.
			out.println(outstr.toString());

			return SKIP_BODY;
		} catch (IOException e) {
			throw new JspTagException(e.toString());
		}
	}
	public String getName() {
		return name;
	}

	protected String getOutTag()
	{
		return outtag;
	}
	
	public String getPid() {
		return pid;
	}
	
	public String getRequired() {
		return required;
	}

	/**
	 * Returns the stylesheet.
	 * @return String
	 */
	public String getStylesheet() {
		return stylesheet;
	}

	/**
	 * The tag name is taken from a fresh instance's outtag, so this entry registers as "div".
	 */
	public static StringBuffer getTag() {
		String label= new Layer().getOutTag();
		StringBuffer res = new StringBuffer();
		res.append("<tag>\n");
		res.append("	<name>" + label + "</name>\n");
		res.append("	<tag-class>com.fs.taglibs.ctrl.Layer</tag-class>\n");
		res.append("	<body-content>JSP</body-content>\n");

		res.append(FwTagLib.getAttributeNode("name", true, true));
		res.append(FwTagLib.getAttributeNode("required", false));
		res.append(FwTagLib.getAttributeNode("tagclass", false));
		res.append(FwTagLib.getAttributeNode("stylesheet", false));
		res.append(FwTagLib.getAttributeNode("tagid", false, true));
		res.append(FwTagLib.getAttributeNode("pid", false, true));
		res.append("</tag>\n\n");
		return res;
	}
	public String getTagclass() {
		return tagclass;
	}

	/**
	 * Returns the tagid.
	 * @return String
	 */
	public String getTagid() {
		return tagid;
	}

	

		public void setName(String _name) {
		name = _name;
	}

	/**
	 * Lets a subclass choose another element; it changes the output tag but not getTag's entry.
	 */
	protected void setOutTag(String outtag)
	{
		this.outtag=outtag;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setRequired(String _required) {
		required = _required;
	}

	/**
	 * Sets the stylesheet.
	 * @param _stylesheet The stylesheet to set
	 */
	public void setStylesheet(String _stylesheet) {
		stylesheet = _stylesheet;
	}
	public void setTagclass(String _tagclass) {
		tagclass = _tagclass;
	}
	/**
	 * Sets the tagid.
	 * @param _tagid The tagid to set
	 */
	public void setTagid(String _tagid) {
		tagid = _tagid;
	}

}
