/*
 * Renders a right-aligned numeric money input. doStartTag adds a DECIMAL attribute to the parent's
 * start markup. doEndTag clears the shared outstr and writes key handlers that pass the decimal
 * count, the size and a no-minus flag to page scripts. A decimal value that names a non-blank
 * TaglibConfig variable is replaced by that variable's value. Because doEndTag clears outstr,
 * genObjectString turns the start markup into a String before it calls doEndTag.
 */
package com.fs.taglibs.product;

import com.fs.utils.TaglibConfig;

import java.util.Hashtable;
import java.util.StringTokenizer;

public class FwMoney extends FwCustomInput {
	protected String decimal = "0";
	protected boolean Minus = true;
	/**
	 * Example: size "10", decimal "2" and Minus true start at 10, add 3 for separators, add 3 for
	 * the point and digits, and add 1 for the sign, giving "17". A parse failure ends the sum
	 * early and returns what was added so far.
	 */
	protected String calMaxLength(String size,String decimal){
		int res = 0;
		try {
			if(size != null)
				res = new Integer(size).intValue();
			// room for the thousands separators
			res += (res/3) - 1 + ((res%3) > 0 ? 1 : 0);
			int dec =  (new Integer(decimal)).intValue();
			dec = dec == 0 ? dec : dec+1;
			res += dec;
			if(Minus)
				res += 1;
		} catch(Exception e) {
			
		}
		return ""+(res);
	}
	public StringBuffer doEndTag() {
		if (decimal != null) {
			String mask = (String) TaglibConfig.getVariable(decimal);
			if (mask != null && !mask.trim().equals("")) {
				decimal = mask;
			}
		}		
		outstr.delete(0, outstr.length());
		outstr.append(" onKeyPress=\"return fs_intNumsOnly_chkKey(this,event,'");
		outstr.append(decimal);
		outstr.append("'");
		// A third argument true is passed only when minus is not allowed.
		outstr.append(Minus?"":",true");
		outstr.append(")\"");
		outstr.append(" onKeyUp=\"return fs_chkKey(this,");
		if(size != null)
			outstr.append("'"+size+"'");
		else
			outstr.append("null");
		outstr.append(",'"+decimal+"',event)\"");
		outstr.append(" ondeactivate='fs_deactivate(this)'");
		outstr.append(" onbeforedeactivate='fs_beforedeactivate(this)'");
		outstr.append("/>");
		
		return outstr;
	}
	
	public StringBuffer doStartTag() {
		outstr = super.doStartTag();
		if (decimal != null) {
			String mask = (String) TaglibConfig.getVariable(decimal);
			if (mask != null && !mask.trim().equals("")) {
				decimal = mask;
			}
		}
		if(decimal != null){
			outstr.append(" DECIMAL='");
			outstr.append(decimal);
			outstr.append("' ");
		}

		return outstr;
	}
	public String genObjectString(String param) {
		tagstyle = "text-align:right;";
		if(param != null){
			StringTokenizer token = new FieldTokenizer(param,stringseparator);
			param = "";
			value = token.hasMoreTokens() ? token.nextToken() : "";
			name = token.hasMoreTokens() ? token.nextToken() : value;
			decimal = token.hasMoreTokens() ? token.nextToken() : "0";
			readonly = token.hasMoreTokens() ? token.nextToken() : null;
			disabled = token.hasMoreTokens() ? token.nextToken() : null;
			tagid = token.hasMoreTokens() ? token.nextToken() : null;
			tagclass = token.hasMoreTokens() ? token.nextToken() : null;
			tagstyle = token.hasMoreTokens() ? token.nextToken() : null;
			// Unlike the field default, a missing sign token means no minus.
			Minus = token.hasMoreTokens() ? "true".equalsIgnoreCase(token.nextToken()) : false;
		}else
			param = "";
		
		return doStartTag().toString()+doEndTag().toString();
	}
	public static void getScript(StringBuffer outstr){
	}

	public void setProperties(Hashtable param) {
		align = (String)param.get("align");
		// The defaults go into the caller's table before super reads it, so the map passed in is
		// changed.
		if(align == null)
			param.put("align", "right");
		String style = (String)param.get("tagstyle");
		if(style == null)
			param.put("tagstyle", "text-align:right;");
		super.setProperties(param);
		if(param.get("decimal")!= null)
			decimal = (String)param.get("decimal");
		if(param.get("minus")!= null)
			this.Minus = ((String)param.get("minus")).equals("true"); 
	}
}
