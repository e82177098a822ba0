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

/**
 * Renders a select of days of the month. The trimmed tag body gives the key of the option to
 * select, and an optional section supplies the options.
 */
public class Day extends BodyTagSupport {	
	protected String factory  = "FwGenTagLibFactory";
	protected String tagname  = "FwCustomInput";
	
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
	private String click     = null;
	private String change    = null;
	private String section   = null;
	private String showing   = null;
	private String delimiter = "-";
	private String disabledOptions = null;
	private String optionValue     = null;
	private String optionTitle     = null;
   private String monthId         = null;
   private String yearId          = null;
   private String tagstyle        = null;
	 		
	
	/**
	 * method returns the declaration of the tag
	 * @return StringBuffer
	 */
	public static StringBuffer getTag(){
		StringBuffer res = new StringBuffer();
		res.append("<tag>\n");
		res.append("\t<name>day</name>\n");
		res.append("\t<tag-class>com.fs.taglibs.ctrl.Day</tag-class>\n");
		res.append("\t<body-content>JSP</body-content>\n");
		res.append(FwTagLib.getAttributeNode("name",true,true));
		res.append(FwTagLib.getAttributeNode("section",false));
		res.append(FwTagLib.getAttributeNode("size",false));
		res.append(FwTagLib.getAttributeNode("tagclass",false));
		res.append(FwTagLib.getAttributeNode("tagid",false,true));
		res.append(FwTagLib.getAttributeNode("align",false));
		res.append(FwTagLib.getAttributeNode("alt",false));
		res.append(FwTagLib.getAttributeNode("readonly",false));
		res.append(FwTagLib.getAttributeNode("disabled",false));
		res.append(FwTagLib.getAttributeNode("disabledOptions",false));
		res.append(FwTagLib.getAttributeNode("optionValue",false));
		res.append(FwTagLib.getAttributeNode("optionTitle",false));
		res.append(FwTagLib.getAttributeNode("onclick",false));
		res.append(FwTagLib.getAttributeNode("onchange",false));
		res.append(FwTagLib.getAttributeNode("current",false));
		res.append(FwTagLib.getAttributeNode("monthid",false));
		res.append(FwTagLib.getAttributeNode("yearid",false));
		res.append(FwTagLib.getAttributeNode("showing",false));
		res.append(FwTagLib.getAttributeNode("delimiter",false));
		res.append(FwTagLib.getAttributeNode("empty",false));
		res.append(FwTagLib.getAttributeNode("tagstyle",false));
		res.append("</tag>\n\n");
		return res;
	}
	
	
	/*
	 * Takes an attribute value by checking page,request and session scope
	 * one after the other until it finds an object or it searched all scopes
	 * without success. 
	 *
	 * @param key the key to search for.
	 * @return the object which is associated with the key parameter.
	 */
	private Object getContextAttribute(String key){
		// Scopes are searched page, then request, then session. The first non-null value wins, so
		// a page attribute hides a request or session attribute with the same key.
		Object result =  pageContext.getAttribute(key);
		if(result==null)
			result =  pageContext.getRequest().getAttribute(key);

		if(result==null)
			result =  pageContext.getSession().getAttribute(key);

		return result;
	}
	
	/**
	 * The tag library is created once per tag instance. Its properties are reset from the current
	 * attributes on every call, so attribute changes between uses are picked up.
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
	 * An empty body gets no doAfterBody from the container, so the select is written here.
	 */
	public int doEndTag() throws JspException {
		FwTagLib.afterEmptyBody(this, pageContext);
		return EVAL_PAGE;
	}

	/**
	 * This method is used for the body of the tag.
	 * 
	 * @see javax.servlet.jsp.tagext.BodyTagSupport#doAfterBody()
	 */
	public int doAfterBody() throws JspException {
		
		try {
         //take the body of the tag
         BodyContent body = getBodyContent();
         // Output goes to the enclosing writer, so the generated select replaces the body rather
         // than being appended to the buffered body.
         JspWriter out = body.getEnclosingWriter();         
         //create a buffer for the new body
			StringBuffer outstr = new StringBuffer();	
			outstr.append("<select name='");
			outstr.append(name);
			outstr.append("' ");
			
         //sets the tag size if it was defined
			if(size != null && !"".equals(size)){
				outstr.append(" size='");
				outstr.append(size);
				outstr.append("' ");
			}		
         //creates the tag class if it exists			
			if(tagclass != null && !"".equals(tagclass)){	                
				outstr.append(" class='");
				outstr.append(tagclass);
				outstr.append("' ");
			}         
         //creates the tag id if it was defined
         if(tagid != null && !"".equals(tagid)){	
				outstr.append(" id='");
				outstr.append(tagid);
				outstr.append("' ");
			}else{
				//if it was not defined then the id of the tag is the name of the tag.
				outstr.append(" id='");
				// When no tagid is given, the id falls back to the name, so the element always
				// carries an id.
				outstr.append(name);
				outstr.append("' ");
			}	         
         //sets the alignment if it was defined
			if(align != null && !"".equals(align)){		         	
				outstr.append(" align='");
				outstr.append(align);
				outstr.append("' ");
			}
         //sets the alt tag if it was defined
			if(alt != null && !"".equals(alt)){
				outstr.append(" alt='");
				outstr.append(alt);
				outstr.append("'");
			}
			
			if( (tagstyle != null) && !"".equals(tagstyle) ){
				outstr.append(" style='");
				outstr.append(tagstyle);
				outstr.append("' ");
			}
         
         if(monthId != null && monthId.trim().length()>0){
            outstr.append(" monthid='");
            outstr.append(monthId);
            outstr.append("'");
         }

         if(yearId != null && yearId.trim().length()>0){
            outstr.append(" yearid='");
            outstr.append(yearId);
            outstr.append("'");
         }
         
			if(readonly != null && "true".equalsIgnoreCase(readonly))
				outstr.append(" READONLY ");
				
			// "true" gives a bare DISABLED and "false" gives nothing. Any other value is copied
			// into DISABLED='...'.
			if(disabled != null){
				if("true".equalsIgnoreCase(disabled))
					outstr.append(" DISABLED ");
				else if(!"false".equalsIgnoreCase(disabled))
					outstr.append(" DISABLED='" + disabled + "' ");
			}
         
         //sets the onchange event if it was defined
			if(getOnchange()!=null && !getOnchange().equals(""))
				outstr.append(" onchange=\"" + getOnchange() + "\"");
         //sets the onclick event if it was defined
			if(getOnclick()!=null && !getOnclick().equals(""))
				outstr.append(" onclick=\"" + getOnclick() + "\"");
			outstr.append(">");	
		

			StringBuffer item = null;
			String rowread = "";
			//create a reader for the tag body				
			BufferedReader contentReader = new BufferedReader(body.getReader());
			// Body lines are trimmed and joined with no separator. For example, "1" and "5" on two
			// lines become "15".
			item = new StringBuffer();	
          //read the whole tag body and create one string.
			while((rowread = contentReader.readLine()) != null) 
				item.append(rowread.trim());
			
         //with an empty body and current set to true, select today's day of month.
			if(item.toString().trim().length() <= 0 && "true".equalsIgnoreCase(getCurrent())){
				// This only applies when the body is empty and current is "true". On the 7th of
				// the month the selected key becomes "7".
				Calendar calendar = Calendar.getInstance(Locale.US);
				int value = calendar.get(Calendar.DATE);    	
				item.setLength(0);
				item.append(Integer.toString(value));
			}			
						
			Map tree = null;
         //find the section from the context that contains the values for the 
         //select options.
			if(getSection() != null && !getSection().equals("")){		
				// A context attribute takes precedence over the XML configuration. Whichever
				// object is found must be a Map or the cast fails.
				tree = (Map)getContextAttribute(getSection());
         //retrieve the section from the configuration xml file.
				if(tree == null)
					tree = XMLConfig.getConfig(getSection());	
			}
			
			// A missing or empty section falls back to keys 1 to 31 in a TreeMap, which keeps them
			// in ascending order. The keys are Integers, and they are matched against the body
			// through toString().
			if(tree == null || tree.isEmpty()){
				//if it can't find the section of options it will create it defaultly.
				tree = new TreeMap();
				for(int i=1;i<=31;i++){
					tree.put(new Integer(i),Integer.toString(i));
				}
			}			
			
			if(tree!=null && tree.isEmpty() == false){
				StringBuilder opt = new StringBuilder();
				
				// The same disabled attribute goes on every option, including the leading
				// optionValue/optionTitle option.
				if( disabledOptions != null ){
					if( "true".equalsIgnoreCase(disabledOptions) ){
						opt.append(" disabled='disabled'");
					}else if( ! "false".equalsIgnoreCase(disabledOptions) ){
						opt.append(" disabled='").append(disabledOptions).append("'");
					}
				}
				
				// The leading option is written only when both optionValue and optionTitle are
				// set. It is always marked selected, so a matching key further down also carries
				// selected.
				if( getOptionValue() != null && (getOptionTitle() != null) ){
					outstr.append("<option value=\"" + getOptionValue() + "\" ");
					outstr.append(opt);
					outstr.append(" selected>" + getOptionTitle() + "</option>\n");
				}
				
            //when empty is "false", options with an empty key are not shown.
				boolean isNotEmpty = ( getEmpty()!=null && "false".equals(getEmpty()) );
				
            //loop the options data tree.
				Iterator it = tree.keySet().iterator();
				while (it.hasNext()){
					// Options follow the map's iteration order. Entries with a null key or null
					// value are skipped.
					Object key = it.next();
					Object value = tree.get(key);	
					if(key != null && value != null){
                  //create the title of the option.
						String desc = value.toString();
						// An unrecognised showing value leaves the description as the value. With
						// "both", key 3, value "3" and delimiter "-" give "3 - 3", and a null
						// delimiter gives "3  3".
						if(getShowing()!=null){
              //get the data to show in the option
							if("key".equalsIgnoreCase(getShowing()))
								desc = "" + key;
							else if("value".equalsIgnoreCase(getShowing()))
								desc = value.toString();
							else if("both".equalsIgnoreCase(getShowing()))
								desc = key + " " + (getDelimiter()==null?"":getDelimiter()) + " " + value; 
						}
						desc = FwCustomInput.escapeHtmlText(LabelConfig.nativeToUnicode(desc));
                  //set the selected option if it finds one that must be selected.
						if(item.toString().equals(key.toString())){
							outstr.append("<option value=\"" + key + "\" ");
							outstr.append(opt);
							outstr.append(" selected>" + desc + "</option>\n");
						}else{
                     //skip the option with an empty key if empty options are not wanted.
							if(isNotEmpty){
								// Only a key equal to the empty String is dropped. Integer keys
								// from the default map are never dropped.
								if(!"".equals(key)){
									outstr.append("<option value=\"" + key + "\" ");
									outstr.append(opt);
									outstr.append(">" + desc + "</option>\n");
								}
							}else{
								outstr.append("<option value=\"" + key + "\" ");
								outstr.append(opt);
								outstr.append(">" + desc + "</option>\n");
							}
						}							
					}
				}
			}
			//finish creating the tag.
			outstr.append("</select>");
			
			if(outstr != null)  
				out.println(outstr.toString());	
			
			//end of body
			return SKIP_BODY;
		} catch (IOException e) {				
			// Read and write failures surface as a JspTagException that carries only the message
			// text.
			throw new JspTagException(e.toString()); 
		}
	}
	
	
	public String getAlign() {
		return align;
	}

	public String getAlt() {
		return alt;
	}

	/**
    *@return the method returns the value of the current.
	 */
	public String getCurrent() {
		return current;
	}

	/**
	 * method that gets the delimiter
	 * @return delimiter
	 */
	public String getDelimiter() {
		return delimiter;
	}

	public String getDisabled() {
		return disabled;
	}
	
	public String getDisabledOptions() {
		return disabledOptions;
	}
	
	/**
	 * @return whether options with an empty key are shown ("false" hides them).
	 */
	public String getEmpty() {
		return empty;
	}

	/**
	 * The id attribute is an alias for tagid.
	 */
	public String getId() {
		return getTagid();
	}

	public String getMonthid() {
		return monthId;
	}
   
	public String getName() {
		return name;
	}

	/**
	 * method that gets the onchange
	 * @return change
	 */
	public String getOnchange() {
		return change;
	}

	/**
	 * method that gets the onclick
	 * @return click
	 */
	public String getOnclick() {
		return click;
	}

	/**
	 * method that gets the option title
	 * @return optionTitle
	 */
	public String getOptionTitle() {
		return optionTitle;
	}

	/**
	 * method that gets the option value
	 * @return optionValue
	 */
	public String getOptionValue() {
		return optionValue;
	}

	/**
	 * inputtype is always "select". Null attributes are left out, because a Hashtable cannot hold
	 * null values.
	 */
	public Hashtable getProperties() {
		Hashtable res = new Hashtable();
		res.put("inputtype","select");		
		if(name != null)
			res.put("name",name);
		if(tagclass != null)
			res.put("tagclass",tagclass);
		if(tagid != null)
			res.put("tagid",tagid);
		if(size != null)
			res.put("size",size);
		if(alt != null)
			res.put("alt",alt);
		if(align != null)
			res.put("align",align);	
		if(readonly != null)
			res.put("readonly",readonly);
		if(disabled != null)
			res.put("disabled",disabled);	
		return res;
	}

	public String getReadonly() {
		return readonly;
	}

	/**
	 * method that gets the section
	 * @return section
	 */
	public String getSection() {
		return section;
	}

	/**
	 * method that gets the showing
	 * @return showing
	 */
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
	
	public String getTagstyle(){
		return tagstyle;
	}
   
   
	public String getYearid() {
		return yearId;
	}
   
	
	/**
	 * @param newAlign
	 */
	public void setAlign(String newAlign) {
		align = newAlign;
	}

	/**
	 * @param newAlt
	 */
	public void setAlt(String newAlt) {
		alt = newAlt;
	}

	/**
	 * method that sets the current.
	 * 
	 * @param current set current
	 */
	public void setCurrent(String current) {
		this.current = current;
	}
 
	/**
	 * method that sets the delimiter.
	 * 
	 * @param delimiter set delimiter
	 */
	public void setDelimiter(String delimiter) {
		this.delimiter = delimiter;
	}

	/**
	 * @param newDisabled
	 */
	public void setDisabled(String newDisabled) {
		disabled = newDisabled;
	}

	/**
	 * sets the disabled attribute applied to every option of the selectbox.
	 * @param disabled
	 */
	public void setDisabledOptions(String disabled) {
		this.disabledOptions = disabled;
	}

	/**
	 * method that sets the empty.
	 * 
	 * @param empty set empty
	 */
	public void setEmpty(String empty) {
		this.empty = empty;
	}

	/**
	 * @param newId
	 */
	public void setId(String newId) {
		setTagid(newId);
	}
   
   /**
   * @param monthId month id
   */
	public void setMonthid(String monthId) {
		this.monthId = monthId;
	}   
   
	/**
	 * method that sets the name of the tag.
	 * 
    * @param newName set name
    */
	public void setName(String newName) {
		name = newName;
	}

    /**
	 * method that sets the onchange.
	 * 
    * @param change set onchange event
    */
	public void setOnchange(String change) {
		this.change = change;
	}

	/**
	 * method that sets the onclick.
	 * 
    * @param click set onclick event
    */
	public void setOnclick(String click) {
		this.click = click;
	}

	/**
	 * this method sets the option title
	 * 
    * @param title
    */
	public void setOptionTitle(String title) {
		this.optionTitle = title;
	}

	/**
	 * this method sets the option value
	 * 
    * @param value
    */
	public void setOptionValue(String value) {
		this.optionValue = value;
	}

	/**
	 * public setReadonly(String newReadonly) sets the input non changable
	 * @param newReadonly
	 */
	public void setReadonly(String newReadonly) {
		readonly = newReadonly;
	}

	/**
	 * method that sets the section where the data is.
	 * 
    * @param section set section
    */
	public void setSection(String section) {
		this.section = section;
	}

	/**
	 * method that sets the data to show.
	 * 
    * @param showing set what to show
    */
	public void setShowing(String showing) {
		this.showing = showing;
	}

	/**
	 * @param newSize
	 */
	public void setSize(String newSize) {
		size = newSize;
	}

	/**
	 * @param newTagclass
	 */
	public void setTagclass(String newTagclass) {
		tagclass = newTagclass;
	}

	/**
	 * @param newTagid
	 */
	public void setTagid(String newTagid) {
		tagid = newTagid;
	}
	
	/**
	* @param tagstyle style for the tag
	 */
	public void setTagstyle(String tagstyle){
		this.tagstyle = tagstyle;
	}
   
   
   /**
   * @param yearId year id
   */
	public void setYearid(String yearId) {
		this.yearId = yearId;
	}
}
