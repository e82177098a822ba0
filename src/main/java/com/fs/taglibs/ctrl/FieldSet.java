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

/**
 * Renders a fieldset by delegating the start, body and end output to the FwFieldSet tag library,
 * which is obtained from the generic factory.
 */
public class FieldSet extends BodyTagSupport {
    
    protected String factory = "FwGenTagLibFactory";
    protected String tagname = "FwFieldSet";

    protected String tagid;
    protected String styleclass;
    protected String legend;
    protected String align;
    protected String tagstyle;
    
    protected FwTagLib fwTagLib = null;
    
	/* (non-Javadoc)
	 * @see javax.servlet.jsp.tagext.BodyTagSupport#doAfterBody()
	 */
	public int doAfterBody() throws JspException {
		try {
            BodyContent body = getBodyContent();
   			JspWriter out = body.getEnclosingWriter();
            // A null result from the tag library writes nothing for the body.
            StringBuffer outstr = getFwTagLib().doAfterBody(body);
			if(outstr != null)	out.println(outstr.toString());
			return SKIP_BODY;
		} catch (IOException e) {
			throw new JspTagException(e.toString());
		}
	}
    
    
    
	/* (non-Javadoc)
	 * @see javax.servlet.jsp.tagext.Tag#doEndTag()
	 */
	public int doEndTag() throws JspException {
		// The closing markup is written to the page writer after the body has been emitted by
		// doAfterBody.
		try {
			JspWriter out = pageContext.getOut(); 
			out.println(getFwTagLib().doEndTag().toString());
			return EVAL_PAGE;
		} catch (Exception e) {
			throw new JspTagException(e.toString());
		}  
	}
    
    
	/* (non-Javadoc)
	 * @see javax.servlet.jsp.tagext.Tag#doStartTag()
	 */
	public int doStartTag() throws JspException {
		try {
			JspWriter out = pageContext.getOut();   
			out.println(getFwTagLib().doStartTag().toString());
			// A buffered body is requested so that doAfterBody receives a BodyContent to pass to
			// the tag library.
			return EVAL_BODY_BUFFERED;
		} catch (IOException e) {
       		throw new JspTagException(e.toString());
		}
	}
	
	
	
	/**
	 * The tag library is cached per tag instance, and its properties are refreshed from the
	 * current attributes on each call.
	 */
	protected FwTagLib getFwTagLib(){
        if(fwTagLib == null){
            FwTagLibFactory f = FwCreator.createFactory(factory);
            fwTagLib = f.createTagLib(tagname);
        }
        fwTagLib.setProperties(getProperties());
		return fwTagLib;
	}
	
	
    /**
     * method returns the properties handed to the tag library
     * @return Hashtable
     */
    public Hashtable getProperties(){
    	Hashtable res = new Hashtable();
    	if(align != null)	    	
    		res.put("align",align);
    	if(styleclass != null)
    		res.put("styleclass",styleclass);
    	if(tagid != null)
    		res.put("tagid",tagid);
    	if(legend != null)
    		res.put("legend",legend);
		// The style attribute is passed under the key "style", and the tagclass attribute under
		// "styleclass".
		if(tagstyle != null)
			res.put("style",tagstyle);
    	return res;
    }

    
	
    /**
     * method returns the declaration of the tag
     * @return StringBuffer
     */
    public static StringBuffer getTag() {
        StringBuffer res = new StringBuffer();
        res.append("<tag>\n");
        res.append("\t<name>fieldset</name>\n");
        res.append("\t<tag-class>com.fs.taglibs.ctrl.FieldSet</tag-class>\n");
        res.append("\t<body-content>JSP</body-content>\n");
        
        res.append(FwTagLib.getAttributeNode("align", false));
        res.append(FwTagLib.getAttributeNode("legend", true));
        res.append(FwTagLib.getAttributeNode("tagclass", false));
        res.append(FwTagLib.getAttributeNode("tagid", false));
        res.append(FwTagLib.getAttributeNode("style", false));

        res.append("</tag>\n\n");
        return res;
    }
    
    
	/**
	 * method that gets the tagid attribute of the tag
	 * @return the tagid representation
	 */
	public String getTagid() {
		return tagid;
	}
	
	
	/**
	 * method that sets the align value attribute of the tag
	 * @param newValue
	 */
	public void setAlign(String newValue) {
        align = newValue;
	}
	
	
	/**
	 * @param newLegend
	 */
	public void setLegend(String newLegend) {
		legend = newLegend;
	}
    
    
	/**
	 * method that sets the style value attribute of the tag
	 * @param newStyle
	 */
	public void setStyle(String newStyle) {
        tagstyle = newStyle;
	}
	
	
	/**
	 * method that sets the tag class attribute of the tag
	 * @param newTagclass
	 */
	public void setTagclass(String newTagclass) {
        // The tagclass attribute is stored as styleclass, which is the key the tag library
        // receives.
        styleclass = newTagclass;
	}
    
	
	/**
	 * method that sets the tagid attribute of the tag
	 * @param newTagid
	 */
	public void setTagid(String newTagid) {
		tagid = newTagid;
	}

}
