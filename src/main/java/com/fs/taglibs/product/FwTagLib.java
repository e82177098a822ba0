/*
 * Base for tag renderers that build markup in the outstr buffer. Subclasses take attributes
 * through setProperties, produce start, body and end markup, and render from one
 * separator-delimited parameter in genObjectString. Shared helpers format time and date values to
 * a picture, split parameters with FieldTokenizer, and run doAfterBody for tags with empty bodies.
 * Further helpers build tag library descriptor attribute entries and shift characters between two
 * code ranges.
 */
package com.fs.taglibs.product;

import java.io.IOException;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

public abstract class FwTagLib implements FwTagLibImpl {
	protected StringBuffer outstr = null;
	/**
	 * Field separator for genObjectString parameters; FieldTokenizer treats each character of it
	 * as a delimiter.
	 */
	public String stringseparator = "|";
	 public FwTagLib() {
		super();
		outstr = new StringBuffer();
	}
	public abstract StringBuffer doAfterBody(BodyContent body) throws IOException;
	public StringBuffer doAfterBody(BodyContent body, PageContext pageContext) throws IOException{
		return null;
	}
	public abstract StringBuffer doEndTag();
	public abstract StringBuffer doStartTag();
	/**
	 * A null object, or one that is not a Time, date or String, leaves Format null, so the final
	 * toString throws NullPointerException.
	 */
	protected String formatDateTime(Object object,String picture) 
	throws Exception{
		StringBuffer Format = null;
		String HMSPICTURE = "HH:mm:ss"; 
		if (object != null) {
			if (object instanceof Time) {
				Format = new StringBuffer(((Time) object).toString());
				if (picture.equals(HMSPICTURE)) {
					return Format.toString();
				}
				
				// The picture is split on ':' with the separators kept, so "mm:ss" gives mm, ":"
				// and ss; with 10:05:30 the result is "05:30". A part other than hh, HH, mm or ss
				// yields an empty value, and a picture without ':', such as "HH.mm", is one
				// unmatched part and gives "".
				StringTokenizer token = new StringTokenizer(picture, ":", true);
				
				String p1 = "";
				String p2 = "";
				String p3 = "";
				String sep1 = "";
				String sep2 = "";
				if (token.hasMoreTokens()) {
					p1 = token.nextToken();
				}
				if (token.hasMoreTokens()) {
					sep1 = token.nextToken();
				}
				if (token.hasMoreTokens()) {
					p2 = token.nextToken();
				}
				if (token.hasMoreTokens()) {
					sep2 = token.nextToken();
				}
				if (token.hasMoreTokens()) {
					p3 = token.nextToken();
				}
				
				token = new StringTokenizer(Format.toString(), ":");
				
				String hh = "";
				String mm = "";
				String ss = "";
				
				if (token.hasMoreTokens()) {
					hh = token.nextToken();
				}
				if (token.hasMoreTokens()) {
					mm = token.nextToken();
				}
				if (token.hasMoreTokens()) {
					ss = token.nextToken();
				}
				
				String value1 = "";
				String value2 = "";
				String value3 = "";
				if (p1.equals("hh") || p1.equals("HH")) {
					value1 = hh;
				} else if (p1.equals("mm")) {
					value1 = mm;
				} else if (p1.equals("ss")) {
					value1 = ss;
				}
				
				if (p2.equals("hh") || p2.equals("HH")) {
					value2 = hh;
				} else if (p2.equals("mm")) {
					value2 = mm;
				} else if (p2.equals("ss")) {
					value2 = ss;
				}
				if (p3.equals("hh") || p3.equals("HH")) {
					value3 = hh;
				} else if (p3.equals("mm")) {
					value3 = mm;
				} else if (p3.equals("ss")) {
					value3 = ss;
				}
				StringBuffer result = new StringBuffer();
				result.append(value1);
				result.append(sep1);
				result.append(value2);
				result.append(sep2);
				result.append(value3);
				
				Format = result;
				return Format.toString();
			} else if (object instanceof Date || object instanceof java.sql.Date || object instanceof Timestamp  ) {
				// Formatted in the JVM's default time zone.
				SimpleDateFormat dformat = new SimpleDateFormat(picture);
				Calendar calendar = Calendar.getInstance();
				dformat.setTimeZone(calendar.getTimeZone());
				Format = new StringBuffer(dformat.format(object));
			} 
			
			if (object instanceof String) {
				SimpleDateFormat dformat = new SimpleDateFormat(picture);
				Calendar calendar = Calendar.getInstance();
				dformat.setTimeZone(calendar.getTimeZone());
				// A string containing ':' is read as a time and one containing '-' as an ISO date.
				// Anything else is dd/mm/yyyy, or yyyymmdd without separators.
				int idx = ((String)object).indexOf(":");
				// Time.valueOf and Date.valueOf throw IllegalArgumentException unless the text is
				// hh:mm:ss or yyyy-mm-dd.
				if(idx > -1)
					object = java.sql.Time.valueOf((String)object);
				else{
					idx = ((String)object).indexOf("-");
					if(idx > -1)
						object = java.sql.Date.valueOf((String)object);
					else{
						idx = ((String)object).indexOf("/");
						String text = ((String)object);
						if(idx > -1)
							object = java.sql.Date.valueOf(text.substring(6,10)+"-"+text.substring(3,5)+"-"+text.substring(0,2));
						else{
							object = java.sql.Date.valueOf(text.substring(0,4)+"-"+text.substring(4,6)+"-"+text.substring(6,8));
						}
					}
				}
				Format = new StringBuffer(dformat.format(object));
			}
			
		}
		return Format.toString();
	}
	
	public abstract String genObjectString(String param);
	
	/**
	 * Reads the fields of a genObjectString parameter as a StringTokenizer does, but an empty field
	 * between two separators is read as "" instead of being skipped, so the fields after it keep
	 * their places. Empty fields at the end are not read.
	 */
	public static class FieldTokenizer extends StringTokenizer {
		private String rest;
		private String delim;
		
		public FieldTokenizer(String str, String delim) {
			// The base tokenizer gets an empty string, so all reading goes through rest; the
			// non-overridden countTokens reports 0.
			super("");
			this.rest = str;
			this.delim = delim;
		}
		
		public boolean hasMoreTokens() {
			// Scans rest for any non-delimiter character that is left.
			for (int i = 0; i < rest.length(); i++) {
				if (delim.indexOf(rest.charAt(i)) < 0)
					return true;
			}
			return false;
		}
		
		/**
		 * Example with "|": "a||b" gives "a", then "" (because rest starts with the separator),
		 * then "b"; each call drops one separator after the field.
		 */
		public String nextToken() {
			if (!hasMoreTokens())
				throw new NoSuchElementException();
			int end = 0;
			while (end < rest.length() && delim.indexOf(rest.charAt(end)) < 0)
				end++;
			String field = rest.substring(0, end);
			rest = end < rest.length() ? rest.substring(end + 1) : "";
			return field;
		}
	}
	
	/**
	 * The container calls no doAfterBody for a tag with an empty body. A tag that writes all its
	 * markup there calls this from doEndTag, which runs doAfterBody on an empty body.
	 */
	public static void afterEmptyBody(BodyTagSupport tag, PageContext pageContext) throws JspException {
		if (tag.getBodyContent() == null) {
			// popBody in the finally block restores the page writer even when doAfterBody throws.
			tag.setBodyContent(pageContext.pushBody());
			try {
				tag.doAfterBody();
			} finally {
				pageContext.popBody();
			}
		}
		// Cleared in every case, so the null check above holds again the next time this tag
		// instance ends.
		tag.setBodyContent(null);
	}
	
	/**
	 * Builds one tag library descriptor <attribute> entry with tab indents; nodevalue is inserted
	 * without escaping. The overloads add <required> and <rtexprvalue>.
	 */
	public static String getAttributeNode(String nodevalue){
		return "\t\t<attribute>\n\t\t\t<name>"+nodevalue+"</name>\n\t\t</attribute>\n";
	}
	public static String getAttributeNode(String nodevalue,boolean required){
		return "\t\t<attribute>\n\t\t\t<name>"+nodevalue+"</name>\n\t\t\t<required>"+required+"</required>\n\t\t</attribute>\n";
	}	
	public static String getAttributeNode(String nodevalue,boolean required,boolean rtexprvalue){
		return "\t\t<attribute>\n\t\t\t<name>"+nodevalue+"</name>\n\t\t\t<required>"+required+"</required>\n\t\t\t<rtexprvalue>"+rtexprvalue+"</rtexprvalue>\n\t\t</attribute>\n";
	}
	
	public static String MS874ToUnicode(String str){
		if (str == null) return null;
		
		StringBuffer strTemp = new StringBuffer(str);
		for(int i=0;i<str.length();i++){
			int code = (int)strTemp.charAt(i);
			// Each char from 0xA1 to 0xFB moves up by 3424 (0xD60), so 0xA1 becomes 0xE01; all
			// other chars stay unchanged.
			if(0xA1<=code && code<=0xfb) strTemp.setCharAt(i,(char)(code+3424));
		}
		return strTemp.toString();
	}
	
	public abstract void setProperties(Hashtable param);
	
	public static String UnicodeToMS874(String str){
		if (str == null) return null;
		
		StringBuffer strTemp = new StringBuffer(str);
		for(int i=0;i<str.length();i++){
			int code = (int)strTemp.charAt(i);
			// Each char from 0xE01 to 0xE7B moves down by 3424, so 0xE01 becomes 0xA1.
			if(0xE01<=code && code<=0xE7B) strTemp.setCharAt(i,(char)(code-3424));
		}
		return strTemp.toString();
	}
}
