/*
 * Renders an HTML select of years from a JSP tag whose body holds the selected value. Attributes
 * arrive through setters. doAfterBody writes the select, or FwTagLib.afterEmptyBody does so from
 * doEndTag when the body is empty. Options come from a map found under the section key in page,
 * request or session scope or in XMLConfig; otherwise they come from a range built around the
 * current or given year. With locale TH the labels show Buddhist-era years while values stay in
 * AD, and getTag emits the tag's TLD entry.
 */
package com.fs.taglibs.ctrl;

import com.fs.taglibs.product.FwCustomInput;
import com.fs.utils.LabelConfig;
import com.fs.utils.TaglibConfig;
import com.fs.bean.util.XMLConfig;
import com.fs.taglibs.product.FwCreator;
import com.fs.taglibs.product.FwTagLib;
import com.fs.taglibs.product.FwTagLibFactory;

import java.io.BufferedReader;
import java.io.IOException;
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
 * <p>
 * Use to display year selection.
 * </p>
 */
public class Year extends BodyTagSupport {

  /**
   * Factory and tag names used by getFwTagLib to create the FwTagLib, which is then cached in
   * fwTagLib.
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
  protected String min;
  protected String max;
  protected String year;
  protected FwTagLib fwTagLib = null;

  /**
   * onclick (javascript)
   */
  private String click = null;
  /**
   * onchange (javascript)
   */
  private String change = null;
  /**
   * key of the option entries in context or configuration
   */
  private String section = null;
  /**
   * option text mode: key, value or both
   */
  private String showing = null;
  /**
   * Placed between key and value when showing is 'both', giving for example '2020 - 2020'.
   */
  private String delimiter = "-";
  private String disabledOptions = null;
  
  private String optionValue = null;
  private String optionTitle = null;
  private String dayId = null;
  private String monthId = null;
  /**
   * Only 'TH' (in any case) changes rendering: option labels get 543 added, and a body value is
   * treated as a Buddhist-era year.
   */
  private String locale = "EN";
  private String tagstyle = null;

  public Year () {
    super();
  }
  
  /**
   * Builds the TLD entry for the year tag. Each attribute name must match a setter by JavaBeans
   * naming, which is why dayid and monthid pair with setDayid and setMonthid.
   */
  public static StringBuffer getTag() {
    StringBuffer res = new StringBuffer();
    res.append("<tag>\n");
    res.append("\t<name>year</name>\n");
    res.append("\t<tag-class>com.fs.taglibs.ctrl.Year</tag-class>\n");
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
    res.append(FwTagLib.getAttributeNode("min",false));
    res.append(FwTagLib.getAttributeNode("max",false));
    res.append(FwTagLib.getAttributeNode("year",false));
    res.append(FwTagLib.getAttributeNode("dayid",false));
    res.append(FwTagLib.getAttributeNode("monthid",false));
    res.append(FwTagLib.getAttributeNode("showing",false));
    res.append(FwTagLib.getAttributeNode("delimiter",false));
    res.append(FwTagLib.getAttributeNode("empty",false));
    res.append(FwTagLib.getAttributeNode("tagstyle",false));
    res.append(FwTagLib.getAttributeNode("locale",false));
    res.append("</tag>\n\n");
    return res;
  }
  
  /**
   * Looks up the key in page scope, then request scope, then session scope, and returns the first
   * non-null value or null.
   */
  private Object getContextAttribute(String key) {
	Object result = pageContext.getAttribute(key);
	if (result==null) {
      result = pageContext.getRequest().getAttribute(key);
    }
    if (result==null) {
      result = pageContext.getSession().getAttribute(key);
    }
	return result;
  }

  /**
   * Creates the tag lib only on first use but resets its properties on every call, so later
   * attribute changes reach it.
   */
  protected FwTagLib getFwTagLib() {
    if (fwTagLib==null) {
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
   * Render the year select box, selecting the body value.
   */
  public int doAfterBody() throws JspException {
    try {
      BodyContent body = getBodyContent();
      JspWriter out = body.getEnclosingWriter();
      StringBuffer outstr = new StringBuffer();
      outstr.append("<select name='");
      outstr.append(name);
      outstr.append("' ");
      if (!(size==null || "".equals(size))) {
         outstr.append(" size='");
         outstr.append(size);
         outstr.append("' ");
      }
      if (!(tagclass==null || "".equals(tagclass))) {
         outstr.append(" class='");
         outstr.append(tagclass);
         outstr.append("' ");
      }
      // Without a tagid the id falls back to name.
      if (!(tagid==null || "".equals(tagid))) {
          outstr.append(" id='");
          outstr.append(tagid);
          outstr.append("' ");
       }else {
          outstr.append(" id='");
          outstr.append(name);
          outstr.append("' ");
       }
      if (!(align==null || "".equals(align))) {
          outstr.append(" align='");
          outstr.append(align);
          outstr.append("' ");
      }      
      if (!(alt==null || "".equals(alt))) {
         outstr.append(" alt='");
         outstr.append(alt);
         outstr.append("'");
      }
      if (!(tagstyle==null || "".equals(tagstyle))) {
       	outstr.append(" style='");
       	outstr.append(tagstyle);
       	outstr.append("' ");
      }  
      if (dayId!=null && dayId.trim().length()>0) {
          outstr.append(" dayid='"); 
          outstr.append(dayId);
          outstr.append("'");
      }   
      if (monthId!=null && monthId.trim().length()>0) {
    	  outstr.append(" monthid='");
    	  outstr.append(monthId);
    	  outstr.append("'");
      }
      outstr.append(" locale='" + getLocale() + "' ");
      if (readonly!=null && "true".equalsIgnoreCase(readonly)) {
         outstr.append(" READONLY ");
      }
      // 'true' writes a bare DISABLED, 'false' writes nothing, and any other value is written as
      // DISABLED='value'.
      if (disabled!=null) {
        if ("true".equalsIgnoreCase(disabled)) {
           outstr.append(" DISABLED ");
        }else if (!"false".equalsIgnoreCase(disabled)) {
           outstr.append(" DISABLED='" + disabled + "' ");
        }
      }
      if(getOnchange() != null && (!getOnchange().equals(""))) {
        outstr.append(" onchange=\""+getOnchange()+"\"");
      }
      if(getOnclick() != null && (!getOnclick().equals(""))) {
        outstr.append(" onclick=\""+getOnclick()+"\"");
      }//end if
      outstr.append(">");
      BufferedReader contentReader = new BufferedReader(body.getReader());
      String rowread="";
      StringBuffer item = new StringBuffer();
      // Body lines are trimmed and joined, so a body of '  2020' with a newline yields '2020',
      // which is later compared with the option keys.
      while ( ( rowread=contentReader.readLine() )!=null) { //read html
    	 item.append(rowread.trim());
      }//end while (read html)
      int uservalue = -1;
      java.util.Calendar calendar = null;
      // An empty body with current='true' preselects the current year. Otherwise the body is
      // parsed; a non-numeric body leaves uservalue at -1, so the range is not adjusted, but the
      // raw text is still matched against keys.
      if (item.toString().trim().length()<=0) {
          if ("true".equalsIgnoreCase(getCurrent())) {
              if(calendar==null) {
            	  calendar = java.util.Calendar.getInstance(java.util.Locale.US);
              }//end if
              int value = calendar.get(java.util.Calendar.YEAR);
              item.setLength(0);
              item.append(Integer.toString(value));
          }//end if
      }else{
    	  try {
    	    uservalue = Integer.parseInt(item.toString());
    	  }catch(Exception ex) {
    		
    	  }//end try
      }//end if
      Map tree = null;
      // A section map is used as given. The year range, the TH shift and the "0" entry are applied
      // only when no non-empty map is found.
      if(getSection() != null && (!getSection().equals(""))) {
          tree = (Map) getContextAttribute(getSection());
          if(tree == null) {
              tree = XMLConfig.getConfig(getSection());
          }//end if
      }//end if
      if (tree==null || tree.isEmpty()) {
    	  tree = new TreeMap<Object,Object>();
    	  // The defaults are 50 years before and 20 years after the base year. A min or max
    	  // attribute takes precedence over the TaglibConfig variable, and a value that fails to
    	  // parse keeps the default.
    	  int minyear = 50;
    	  int maxyear = 20;
    	  if (getMin()!=null && getMin().trim().length()>0) {
    		  try {
    			minyear = Integer.parseInt(getMin());
    	      }catch(Exception ex) {
    		
    	      }//end try
    	  }else{
    	      Object mnyear =  TaglibConfig.getVariable("MIN_TAG_YEAR");
    	      if (mnyear!=null && mnyear.toString().length()>0) {
    		    try {
        	      minyear = Integer.parseInt(mnyear.toString());
    	        }catch(Exception ex) {
    		
    	        }//end try
    	      }//end if
    	  }//end if
    	  if (getMax()!=null && getMax().trim().length()>0) {
    		  try {
    		    maxyear = Integer.parseInt(getMax());
    	      }catch(Exception ex) {
    		
    	      }//end try
    	  }else{
    	      Object mxyear =  TaglibConfig.getVariable("MAX_TAG_YEAR");
    	      if (mxyear!=null && mxyear.toString().length()>0) {
    		    try {
        	      maxyear = Integer.parseInt(mxyear.toString());
    	        }catch(Exception ex) {
    		
    	        }//end try
    	      }//end if
    	  }//end if
          if(calendar==null) {
        	  calendar = java.util.Calendar.getInstance(java.util.Locale.US);
          }//end if
          // The base year is the current year unless the year attribute parses as an integer.
          int value = calendar.get(java.util.Calendar.YEAR);
          if (getYear()!=null && getYear().trim().length()>0) {
        	  try {
        	    value = Integer.parseInt(getYear());
          }catch(Exception ex) {
    		
    	  }//end try
        }//end if
    	// min is taken as a distance back, so -30 and 30 both mean 30 years. Example: base 2020
    	// with the defaults gives 1970 to 2040.
    	minyear = Math.abs(minyear);
    	int ymin = value-minyear;
    	int ymax = value+maxyear;
        boolean isBuddhistEra = "TH".equalsIgnoreCase(getLocale());
        if(uservalue>0) {
           if(isBuddhistEra) {
             // Example: a body of 2563 with TH gives uservalue 2020, and item becomes '2020' so it
             // matches the AD key.
             uservalue=uservalue-543;
             // the keys are AD years, so the shifted value is the one selected
             item.setLength(0);
             item.append(Integer.toString(uservalue));
           }//end if
           // A user year outside the range widens it by the same margin. For example, 1900 with
           // the defaults gives ymin 1850, so the stored value is still offered.
           if (uservalue<ymin) {
        	  ymin = uservalue-minyear;     
           }//end if
           if (uservalue>ymax) {
          	  ymax = uservalue+maxyear;     
           }//end if
        }//end if
        for (int i=ymin;i<=ymax;i++) {
        	String str;
        	if(isBuddhistEra) {
        	  str = Integer.toString(i+543);
        	}else {
              str = Integer.toString(i);
        	}//end if
            // Keys are AD year strings; with TH, the label for key '2020' is '2563'.
            tree.put(Integer.toString(i),str);    
        }//end for
        // Keys are strings, so the TreeMap sorts them as text: "0", with an empty label, comes
        // first, and four-digit years stay in numeric order.
        tree.put("0","");
      }//end if
      if (tree!=null && !tree.isEmpty()) {
          
            String optionsDisabled = "";
            // Same rule as disabled: 'true' gives disabled='disabled', 'false' gives nothing, and
            // other text is copied into the attribute.
            if(disabledOptions!=null) {
              if("true".equalsIgnoreCase(disabledOptions)) {
                optionsDisabled = " disabled='disabled'"; 
              }else if(!"false".equalsIgnoreCase(disabledOptions)) {
                optionsDisabled = " disabled='" + disabledOptions + "'";  
              }//end if
            }//end if
          

          // This extra option is written first and marked selected. It appears only when both
          // optionValue and optionTitle are set, and a matching key later in the list can also be
          // marked selected.
          if (getOptionValue()!=null && getOptionTitle() !=null) {
              outstr.append("<option value=\"" + getOptionValue() + "\" "
                                 + optionsDisabled + " selected>"
                                 + getOptionTitle() + "</option>\n");
          }//end if
    	  // Only when empty is exactly 'false' are keys equal to the empty string skipped; any
    	  // other setting writes every entry.
    	  boolean isNotEmpty = (getEmpty() != null && "false".equals(getEmpty()));
          Iterator it = tree.keySet().iterator();
          while(it.hasNext()) {
            Object key = it.next();
            Object value = tree.get(key);
            // Entries with a null key or a null value are left out.
            if (key ==null || value == null) {
               // nothing
            }else {
              String desc = value.toString();
              if (getShowing()!=null) {
                 if ("key".equalsIgnoreCase(getShowing())) {
                     desc = key + "";
                 }else if ("value".equalsIgnoreCase(getShowing())) {
                     desc = value.toString();
                 }else if ("both".equalsIgnoreCase(getShowing())) {
                     desc = key + " " + (getDelimiter()==null?"":getDelimiter()) + " " + value;
                 }
              }
              // The label is converted by LabelConfig.nativeToUnicode and then HTML-escaped. Keys
              // and the optionValue and optionTitle text are written unescaped.
              desc = FwCustomInput.escapeHtmlText(LabelConfig.nativeToUnicode(desc));
              // Selection compares the body text with the key's string form, so with a section map
              // the body must equal a key exactly: '02' does not select key '2'.
              if (item.toString().equals(key.toString())) {
                  outstr.append("<option value=\"" + key + "\" " + optionsDisabled + " selected>" + desc + "</option>\n");
              }else{
            	  if (isNotEmpty) {
            	    if ("".equals(key)) {
            	       continue;
            	    }//end if   
            	    outstr.append("<option value=\"" + key + "\" " + optionsDisabled + ">" + desc + "</option>\n");
                  }else {
                    outstr.append("<option value=\"" + key + "\" " + optionsDisabled + ">" + desc + "</option>\n");
                  }//end if
                
              }//end if
    		}//end if
    	  }//endwhile
      }//end if
      outstr.append("</select>");
      if (outstr!=null) {
    	 out.println(outstr.toString());
      }
      // Returns SKIP_BODY so the body is evaluated only once.
      return SKIP_BODY;
    } catch (IOException e) {
      // IOExceptions from reading the body or writing output are rethrown as JspTagException
      // carrying only the exception's text.
      throw new JspTagException(e.toString());
    }
  }
  /**
   * get align
   * @return String
   */
  public String getAlign() {
	  return align;
  }
  /**
   * get alt
   * @return String
   */
  public String getAlt() {
      return alt;
  }
  
  public String getCurrent() {
	  return current;
  }

  public String getDayid() {
	return dayId;  
  }
  /**
   * get delimiter
   * @return String
   */
  public String getDelimiter() {
	return delimiter;  
  }
  /**
   * get disabled
   * @return String
   */
  public String getDisabled() {
      return disabled;
  }
  /**
   * get disabledOptions
   * @return String
   */
  public String getDisabledOptions() {
      return disabledOptions;
  }
  
  public String getEmpty() {
	return empty;
  }
  
  /**
   * id is an alias for tagid; getId and setId both go through the tagid accessors.
   */
  public String getId() {
   return  getTagid();
  }

  public String getLocale() {
    return locale;
  }

  /**
   * get max
   * @return String
   */
  public String getMax() {
      return max;
  }

  /**
   * get min
   * @return String
   */
  public String getMin() {
     return min;
  }

  public String getMonthid() {
	return monthId;  
  }

  /**
   * get name
   * @return String
   */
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
  /**
   * get optionValue
   * @return String
   */
  public String getOptionValue() {
      return optionValue;
  }
  /**
   * get properties
   * @return return property status as Hashtable.
   */
  public Hashtable getProperties() {
    // inputtype is always 'select'. Other attributes are put only when non-null, because Hashtable
    // rejects null values.
    Hashtable res = new Hashtable();
    res.put("inputtype","select");
    if (name!=null) {
       res.put("name",name);
    }
    if (tagclass!=null) {
       res.put("tagclass",tagclass);
    }
    if (tagid!=null) {
       res.put("tagid",tagid);
    }
    if (size!=null) {
       res.put("size",size);
    }
    if (alt!=null) {
       res.put("alt",alt);
    }
    if (align!=null) {
       res.put("align",align);
    }
    if (readonly!=null) {
       res.put("readonly",readonly);
    }
    if (disabled!=null) {
       res.put("disabled",disabled);
    }
    return res;
  }
  /**
   * get readonly
   * @return String
   */
  public String getReadonly() {
      return readonly;
  }

  public String getSection() {
    return section;
   }

  public String getShowing() {
	return showing;  
  }

  /**
   * get size
   * @return String
   */
  public String getSize() {
    return size;
  }
  /**
   * get tagclass
   * @return String
   */
  public String getTagclass() {
    return tagclass;
  }
  /**
   * get tagid
   * @return String
   */
  public String getTagid() {
    return tagid;
  }

  public String getTagstyle() {
	return tagstyle;  
  }

  public String getYear() {
	return year;  
  }

  /**
   * set align
   * @param newAlign
   */
  public void setAlign(String newAlign) {
    align = newAlign;
  }
  /**
   * set alt
   * @param newAlt
   */
  public void setAlt(String newAlt) {
    alt = newAlt;
  }

  public void setCurrent(String current) {
	this.current = current;  
  }

  /**
   * Stored as dayId and written out as the dayid attribute on the select when not blank.
   */
  public void setDayid(String dayId) {
	this.dayId = dayId;  
  }

  public void setDelimiter(String delimiter) {
	this.delimiter = delimiter;  
  }

  /**
   * set disable
   * @param newDisabled
   */
  public void setDisabled(String newDisabled) {
    disabled = newDisabled;
  }

  public void setDisabledOptions(String disabled) {
    this.disabledOptions = disabled;
  }
  
  public void setEmpty(String empty) {
	this.empty = empty;  
  }

  public void setId(String newId) {
    setTagid(newId);
  }

  public void setLocale(String locale) {
	  this.locale = locale;
  }

  /**
   * set max
   * @param max
   */
  public void setMax(String max) {
	  this.max = max;
  }

  /**
   * set min
   * @param min
   */
  public void setMin(String min) {
    // Kept as text and parsed only when the range is built, where its sign is ignored.
    this.min = min;
  }
  public void setMonthid(String monthId) {
	this.monthId = monthId;  
  }

  /**
   * set name
   * @param newName
   */
  public void setName(String newName) {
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
  /**
   * set optionValue
   * @param value
   */
  public void setOptionValue(String value) {
      this.optionValue = value;
  }
  /**
   * set readonly 
   * @param newReadonly
   */
  public void setReadonly(String newReadonly) {
	  readonly = newReadonly;
  }
  public void setSection(String section) {
    this.section = section;
   }

  public void setShowing(String showing) {
	this.showing = showing;  
  }

  /**
   * set size
   * @param newSize
   */
  public void setSize(String newSize) {
    size = newSize;
  }
  /**
   * set tagclass
   * @param newTagclass
   */
  public void setTagclass(String newTagclass) {
    tagclass = newTagclass;
  }
  /**
   * set tagid
   */
  public void setTagid(String newTagid) {
    tagid = newTagid;
  }
  public void setTagstyle(String tagstyle) {
	this.tagstyle = tagstyle;  
  }

  /**
   * Sets the base year for the generated range; it does not select an option, since the body does.
   */
  public void setYear(String year) {
	this.year = year;  
  }
}
