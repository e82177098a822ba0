/*
 * Renders a date text input and a link-wrapped calendar image inside a two-cell table. All output
 * is produced in doAfterBody, which reads the buffered body text and uses it as the field value
 * when it is non-empty. Otherwise it falls back to the value attribute and then, if current is
 * "true", to today's date. The input id and the script target given to the link follow the same
 * rule, so the link can find the input with getElementById. getTag emits the matching tag
 * descriptor, and getProperties and getFwTagLib pass the same attributes to a separate tag library
 * object.
 */
package com.fs.taglibs.ctrl;

import com.fs.taglibs.product.FwCreator;
import com.fs.taglibs.product.FwCustomInput;
import com.fs.taglibs.product.FwTagLib;
import com.fs.taglibs.product.FwTagLibFactory;
import com.fs.utils.Constant;

import java.io.BufferedReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class Calendar extends BodyTagSupport{
	/**
	 * Read once per tag instance from Constant. It prefixes both the script argument and the image
	 * path and is joined as-is, e.g. 'cal/' gives 'cal/calendar.png'.
	 */
	private  String calendarHome = Constant.getCalendarHome();

	/**
	 * factory and tagname choose the tag library object that getFwTagLib builds.
	 */
	protected String factory = "FwGenTagLibFactory";
	protected String tagname = "FwDate";
	protected String name = "inputdate";
	protected String value = "";
	protected String tagclass = null;
	protected String tagid = null;
	protected String size = null;
	/**
	 * Default of 10 is the length of the text produced by the dd/MM/yyyy pattern.
	 */
	protected String maxlength = "10";
	protected FwTagLib fwTagLib = null;

	public String readonly;
	public String disabled;
	public String tagstyle;
	public String align;
	public String alt;

	protected String  placement = null;
	/**
	 * This default is always written as the picture attribute unless it is set to null or blank.
	 */
	private  String picture = "99/99/9999";
	/**
	 * Only "true", in any case, fills an empty field with today's date.
	 */
	private String current = null;

	/**
	 * Builds the tag descriptor XML for the calendar tag: tag name, class, JSP body content and
	 * one attribute node per listed attribute. name is the only attribute built with the
	 * three-argument getAttributeNode form.
	 */
	public static StringBuffer getTag(){

		StringBuffer res = new StringBuffer();
		res.append("<tag>\n");
		res.append("<name>calendar</name>\n");
		res.append("<tag-class>com.fs.taglibs.ctrl.Calendar</tag-class>\n");
		res.append("<body-content>JSP</body-content>\n");
		res.append(FwTagLib.getAttributeNode("name",true,true));
		res.append(FwTagLib.getAttributeNode("tagclass",false));
		res.append(FwTagLib.getAttributeNode("tagid",false));
		res.append(FwTagLib.getAttributeNode("value",false));
		res.append(FwTagLib.getAttributeNode("readonly",false));
		res.append(FwTagLib.getAttributeNode("disabled",false));
		res.append(FwTagLib.getAttributeNode("tagstyle",false));
		res.append(FwTagLib.getAttributeNode("align",false));
		res.append(FwTagLib.getAttributeNode("alt",false));
		res.append(FwTagLib.getAttributeNode("maxlength",false));
		res.append(FwTagLib.getAttributeNode("placement",false));
		res.append(FwTagLib.getAttributeNode("id",false));
		res.append(FwTagLib.getAttributeNode("picture",false));
		res.append(FwTagLib.getAttributeNode("current",false));
		res.append("</tag>\n\n");
		return res;
	}
	SimpleDateFormat _formater;
	  /**
	   * Created lazily and cached on this instance. Its Calendar comes from
	   * java.util.Calendar.getInstance(Locale.US), which uses the default time zone, so today's
	   * date follows the server's zone.
	   */
	  SimpleDateFormat getFormater()
	  {
	     if ( _formater==null )
	     {
	        _formater = new SimpleDateFormat("dd/MM/yyyy");
	        java.util.Calendar calendar = java.util.Calendar.getInstance(Locale.US);
	        _formater.setTimeZone(calendar.getTimeZone());
	        _formater.setCalendar(calendar);

	     }

	     return _formater;
	  }
	/**
	 * Creates the tag library object once through the named factory. It pushes the current
	 * properties on every call, so later attribute changes reach the object.
	 */
	protected FwTagLib getFwTagLib(){
		if(fwTagLib == null){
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
          // All body lines are trimmed and joined with no separator, e.g. lines ' ab ' and 'cd'
          // give 'abcd'; a body of only whitespace yields an empty item.
          BufferedReader contentReader = new BufferedReader(body.getReader());
     	  String rowread = "";
          StringBuffer item = new StringBuffer();
          while ((rowread = contentReader.readLine()) != null)
          {
          	item.append(rowread.trim());
          }
          StringBuffer outstr = new StringBuffer();
          outstr.append("<table class=\"input-calendar-table-class\"><tr><td style=\"padding:0px;\">");
          outstr.append("<input type='text'");
          outstr.append(" name='");
          outstr.append(name);
          outstr.append("' ");
          // A blank tagid falls back to name. tid below applies the same rule and must stay in
          // step with it, or the link would look up an element that does not exist.
          if(tagid != null && tagid.trim().length() > 0){
	  	      outstr.append(" id='");
	           outstr.append(tagid);
	           outstr.append("' ");
	      }
          else{
        	  outstr.append(" id='");
	           outstr.append(name);
	           outstr.append("' ");  
          }
          if(size != null && size.trim().length() > 0){
	  	      outstr.append(" size='");
	           outstr.append(size);
	           outstr.append("' ");
	      }
          if(maxlength != null && maxlength.trim().length() > 0){
	  	      outstr.append(" maxlength='");
	           outstr.append(maxlength);
	           outstr.append("' ");
	      }
          if(tagclass != null && tagclass.trim().length() > 0){
	  	      outstr.append(" class='");
	           outstr.append(tagclass);
	           outstr.append("' ");
	      }
          if(align != null && align.trim().length() > 0){
	  	      outstr.append(" align='");
	           outstr.append(align);
	           outstr.append("' ");
	      }

          if(tagstyle != null && tagstyle.trim().length() > 0)
          {
        	  outstr.append(" style = '");
        	  outstr.append(tagstyle);
        	  outstr.append("'");
          }

          if(alt != null && alt.trim().length() > 0){
	  	      outstr.append(" alt='");
	           outstr.append(alt);
	           outstr.append("'");
	      }
          if(picture != null && picture.trim().length() > 0){
	  	      outstr.append(" picture='");
	           outstr.append(picture);
	           outstr.append("'");
	      }

          // Only "true", ignoring case, emits READONLY or DISABLED; any other value counts as off.
          if(readonly != null && "true".equalsIgnoreCase( readonly)){
        	  outstr.append(" READONLY ");
	      }
          if( disabled != null && "true".equalsIgnoreCase( disabled)){
        	  outstr.append(" DISABLED ");
	      }

          // Body text wins over the value attribute: value is written only when the body is empty,
          // so at most one value attribute is emitted.
          if(value != null && value.trim().length() > 0 && item.length() <= 0)
          {
        	  outstr.append(" value =");
        	  outstr.append("'");
              outstr.append (FwCustomInput.replaceSingleQoute(value));
              outstr.append("' ");
	      }
          // Body text is written as the value. When there is no body text and value is also blank,
          // current="true" fills the field with today's date from getFormater.
          if(item != null && item.length() > 0)
          {
	   	      outstr.append(" value =");
	   	      outstr.append("'");
	          outstr.append (FwCustomInput.replaceSingleQoute(item.toString()));
	          outstr.append("' ");
	      }
          else if ((value == null || value.trim().length() <= 0) && "true".equalsIgnoreCase( getCurrent()))
          {

	          // Add current date
	          String text = getFormater().format(new Date());
	          outstr.append(" value =");
	   	      outstr.append("'");
	          outstr.append (text);
	          outstr.append("' ");
          }
          outstr.append (" />");
          //Button
          String tid = (tagid != null && tagid.trim().length() > 0)?tagid:name;
          outstr.append("</td><td style=\"padding-left:2px;\">");
          outstr.append("<A href=\"javascript:void(0);\" ");
          // The link's NAME and ID are LK plus name, e.g. name 'inputdate' gives 'LKinputdate';
          // tabIndex -1 keeps the link out of keyboard tab order.
          outstr.append(" NAME=\"LK"+name+"\" ID=\"LK"+name+"\" tabIndex=\"-1\" style=\"cursor: pointer;\" ");
          outstr.append (" onclick='fs_opencalendar(\"");
          outstr.append (calendarHome);
          outstr.append(  "\",document.getElementById(\"");
           outstr.append(tid);
          outstr.append("\")");
          // placement is passed as a third script argument only when it is non-blank.
          if(placement != null && placement.trim().length() > 0)
          {
        	  outstr.append(",\""+placement+"\"");
          }
          outstr.append (")'");
          outstr.append(">");
          outstr.append("<IMG ");
          outstr.append("SRC='");
          outstr.append (calendarHome);
          outstr.append("calendar.png' WIDTH=16 HEIGHT=16 BORDER=0 ALT='calendar' />");
          outstr.append("</A>");    	
          outstr.append("</td></tr></table>");
          out.println(outstr.toString());
          // SKIP_BODY stops the body loop after this single pass.
          return SKIP_BODY;
       }
       catch(IOException e)
       {
         // Only the exception's text is kept in the JspTagException.
         throw new JspTagException(e.toString());
       }
    }

	public String getAlign(){
		return align;
	}

	public String getAlt(){
		return alt;
	}
	public String getCurrent() {
		return current;
	}
	public String getDisabled(){
		return disabled;
	}
	/**
	 * id and tagid share one field: getId and setId delegate to the tagid accessors.
	 */
	public String getId(){
		return getTagid();
	}
	public String getName(){
		return name;
	}
	public String getPicture(){
		return picture;
	}

	public String getPlacement() {
		return placement;
	}
	/**
	 * Collects only non-null fields, because Hashtable rejects null values. maxlength is stored
	 * under the key 'max', and picture and current are left out.
	 */
	public Hashtable getProperties(){
		Hashtable res = new Hashtable();
		if(name != null) res.put("name", name);
		if(tagclass != null) res.put("tagclass", tagclass);
		if(tagid != null) res.put("tagid", tagid);
		if(size != null) res.put("size", size);
		if(value != null) res.put("value", value);
		if(readonly != null) res.put("readonly", readonly);
		if(disabled != null) res.put("disabled", disabled);
		if(tagstyle != null) res.put("tagstyle", tagstyle);
		if(align != null) res.put("align", align);
		if(alt != null) res.put("alt", alt);
		if(maxlength != null) res.put("max", maxlength);
		if(placement != null) res.put("placement",placement);
		return res;
	}
	public String getReadonly(){
		return readonly;
	}


	public String getTagclass(){



		return tagclass;
	}
	 public String getTagid() {
		return tagid;
	}
	  public String getTagstyle(){
		   return tagstyle;
	   }
    public String getValue(){
		return value;
	}

	public void setAlign(String newAlign){
		align = newAlign;
	}
	public void setAlt(String newAlt){
		alt = newAlt;
	}
	public void setCurrent(String current) {
		this.current = current;
	}
	public void setDisabled(String newDisabled){
		disabled = newDisabled;
	}
	public void setId(String newId){
		setTagid(newId);
	}
	public void setName(String _name){
		name = _name;
	}
	public void setPicture(String picture)
	{
		this.picture = picture;
	}
	public void setMaxlength(String maxlength) {
		this.maxlength = maxlength;
	}
	public void setPlacement(String placement) {
		this.placement = placement;
	}
	public void setReadonly(String newReadonly){
		readonly = newReadonly;
	}
	public void setTagclass(String _tagclass){
		tagclass = _tagclass;
	}
	public void setTagid(String _tagid) {
		tagid = _tagid;
	}
	public void setTagstyle(String newTagstyle){
		tagstyle = newTagstyle;
	}

	public void setValue(String _value){
		value = _value;
	}
}
