/*
 * Renders a configurable HTML input control, text by default, and can also render itself from a
 * delimited parameter string. Attributes arrive through setProperties or through genObjectString's
 * tokenizer, and both pass a given picture to setPicture. setPicture resolves a configured alias,
 * strips a leading minus marker and records the expanded mask length. doStartTag emits an INPUT
 * element left open, doAfterBody may add checked and value attributes from the body, and doEndTag
 * adds script handlers, closes the element and appends a label, so the three outputs must be
 * joined in that order.
 */
package com.fs.taglibs.product;

import com.fs.utils.TaglibConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.sql.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.servlet.jsp.tagext.BodyContent;

public class FwCustomInput extends FwTagLib {
	protected String regPicture = "/[9XEATxea]/";
	/**
	 * Set by setPicture when the picture starts with [-], and passed to fs_maskEnter in doEndTag.
	 */
	protected boolean isMinus = false;
	protected String inputtype = "text";
	protected String name = "inputPicture";
	protected String tagclass = null;
	protected String tagid = null;
	protected String size = "10";
	protected String picture = "";
	protected String value = "";
	protected String alt = "";
	protected String align = "";
	protected String readonly = "";
    protected String disabled = "";
	protected String tagstyle = "";
	protected String max = null;
	private String caption = null;
	private String rival = null;
	/**
	 * Holds the script function name taken from the autocomplete property, which doEndTag renders
	 * as an onkeyup call.
	 */
	private String onkeyup = null;
	private String partner = null;
	/**
	 * Length of the picture after getFullMask expansion. doStartTag uses it to fill in a blank
	 * size and max.
	 */
	private int lenPic = 0;
	protected String placement = null;

	public StringBuffer doAfterBody(BodyContent body) throws IOException {
		StringBuffer outstr = new StringBuffer();
		BufferedReader contentReader = new BufferedReader(body.getReader());
		String rowread = "";
		StringBuffer item = new StringBuffer();

		while ((rowread = contentReader.readLine()) != null)
			item.append(rowread.trim());

		// A body of only whitespace returns null and leaves value unchanged.
		if (item == null || item.length() <= 0)
			return null;
		// The body text replaces value, and the control is marked checked if it equals the preset
		// value. For example, a preset "Y" and a body "Y" give " checked  value ='Y' ". The new
		// value also feeds the checkbox or radio label in doEndTag.
		String oldvalue = value;
		value = item.toString();
		if (value.equals(oldvalue)) {
			outstr.append(" checked ");
		}
		outstr.append(" value ='");
		outstr.append(replaceSingleQoute(value));
		outstr.append("' ");

		return outstr;
	}

	public StringBuffer doEndTag() {
		StringBuffer outstr = new StringBuffer();
		// When rival is set, its element, looked up by id, is passed as a second argument to both
		// deactivate handlers.
		outstr.append(" ondeactivate='fs_deactivate(this");
		if (rival != null)
			outstr.append(",document.getElementById(\"" + rival + "\")");
		outstr.append(")' ");
		outstr.append("onbeforedeactivate='fs_beforedeactivate(this");
		if (rival != null)
			outstr.append(",document.getElementById(\"" + rival + "\")");
		outstr.append(")' ");
		// The mask script is inlined only when the INLINE_BINDING_PICTURE setting is "true" in any
		// case; otherwise only fs_enterTab is bound. The picture written here is the
		// alias-resolved mask, with any [-] prefix already removed.
		if (picture != null && !"".equals(picture)) {
			Object binding = TaglibConfig.getVariable("INLINE_BINDING_PICTURE");
			outstr.append(" picture=\"" + picture + "\" ");
			if (binding != null && "true".equalsIgnoreCase(binding.toString())) {
				outstr.append(
						"onKeyPress=\"return fs_enterTab(this,event)&&fs_maskEnter(this,'");
				outstr.append(picture);
				outstr.append("',");
				outstr.append(isMinus);
				outstr.append(")\" ");
			} else
				outstr.append("onKeyPress=\"return fs_enterTab(this,event)\" ");
		}
		if (onkeyup != null && !onkeyup.equals("")) {
			// Calls the function named by the autocomplete property with this input, the partner
			// element (or null), and true.
			outstr.append("onkeyup=\"" + onkeyup + "(this");
			if (partner != null && !partner.equals(""))
				outstr.append(",document.getElementById('" + partner + "')");
			else
				outstr.append(",null");
			outstr.append(",true)\"");
		}
		outstr.append("> ");

		// Text inputs get no trailing label. Other types show the caption; checkbox and radio with
		// no caption show the HTML-escaped value instead.
		if (!"text".equalsIgnoreCase(inputtype)) {
			if (caption != null && !caption.equals("")) {
				outstr.append(caption);
			} else if ("checkbox".equalsIgnoreCase(inputtype)
					|| "radio".equalsIgnoreCase(inputtype)) {
				outstr.append(value == null ? "" : escapeHtmlText(value));
			}
		}

		outstr.append("</input>");
		return outstr;
	}

	public StringBuffer doStartTag() {
		StringBuffer outstr = new StringBuffer();
		outstr.append("<INPUT type='");
		outstr.append(inputtype);
		outstr.append("' NAME='");
		outstr.append(name);
		outstr.append("' ");
		// A picture fills SIZE and MAXLENGTH only where they are blank. For example, picture
		// 99/99/9999 gives lenPic 10, so with no size or max set both become 10. These fields stay
		// set for later renders.
		if (lenPic > 0) {
			if (this.size == null || this.size.trim().length() <= 0)
				this.size = String.valueOf(this.lenPic);
			if (this.max == null || this.max.trim().length() <= 0)
				this.max = String.valueOf(this.lenPic);
		}
		if (this.size != null && this.size.trim().length() > 0) {
			outstr.append(" SIZE='");
			outstr.append(this.size);
			outstr.append("' ");
		}
		if (this.max != null && this.max.trim().length() > 0) {
			outstr.append(" MAXLENGTH='");
			outstr.append(this.max);
			outstr.append("' ");
		}
		if (tagclass != null && !"".equals(tagclass)) {
			outstr.append(" CLASS='");
			outstr.append(tagclass);
			outstr.append("' ");
		}
		// Without a tagid, the name doubles as the element ID.
		if ((tagid != null) && !("".equals(tagid))) {
			outstr.append(" ID='");
			outstr.append(tagid);
			outstr.append("' ");
		} else {
			outstr.append(" ID='");
			outstr.append(name);
			outstr.append("' ");
		}
		if (align != null && !"".equals(align)) {
			outstr.append(" align='");
			outstr.append(align);
			outstr.append("' ");
		}
		// Only value goes through replaceSingleQoute, so a quote in it cannot end the
		// single-quoted attribute.
		if (value != null && !"".equals(value)) {
			outstr.append(" value ='");
			outstr.append(replaceSingleQoute(value));
			outstr.append("' ");
		}
		if (tagstyle != null && !"".equals(tagstyle)) {
			outstr.append(" style = '");
			outstr.append(tagstyle);
			outstr.append("'");
		}
		if (alt != null && !"".equals(alt)) {
			outstr.append(" alt='");
			outstr.append(alt);
			outstr.append("'");
		}
		// READONLY and DISABLED appear only for the text true, compared ignoring case. Any other
		// value, null included, leaves them out.
		if (readonly != null && "true".equalsIgnoreCase(readonly))
			outstr.append(" READONLY ");
		if (disabled != null && "true".equalsIgnoreCase(disabled))
			outstr.append(" DISABLED ");
		// The tag is left without its closing bracket, so doAfterBody and doEndTag can append more
		// attributes.
		return outstr;
	}

	/**
	 * Only FwDate instances are reformatted. The value must parse with java.sql.Date.valueOf,
	 * which takes year-month-day with dashes, and is rewritten as dd/MM/yyyy. Any failure, null
	 * included, returns the value unchanged.
	 */
	public String formatValue(String value, String inputtype) {
		String result = value;

		try {
			if (this instanceof FwDate) {
				result = formatDateTime(Date.valueOf(value), "dd/MM/yyyy");
			}
		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * Tokens are read in a fixed order: value, name, tagid, readonly, disabled, inputtype,
	 * picture, tagclass, align, tagstyle. A missing token among the first six keeps the field's
	 * current value, while a missing tagclass, align or tagstyle becomes null.
	 */
	public String genObjectString(String param) {
		if (param != null) {
			StringTokenizer token = new FieldTokenizer(
					UnicodeToMS874(param), stringseparator);
			if (token.hasMoreTokens()) {
				this.value = token.nextToken();
			}
			if (token.hasMoreTokens()) {
				this.name = token.nextToken();
			}
			if (token.hasMoreTokens()) {
				this.tagid = token.nextToken();
			}
			if (token.hasMoreTokens()) {
				this.readonly = token.nextToken();
			}
            if (token.hasMoreTokens()) {
                this.disabled = token.nextToken();
            }
			if (token.hasMoreTokens()) {
				this.inputtype = token.nextToken();
			}

			if (token.hasMoreTokens()) {
				setPicture(token.nextToken());
			} else {
				// The default picture is assigned directly rather than through setPicture, so
				// lenPic and isMinus keep their earlier values.
				this.picture = this instanceof FwDate ? "99/99/9999" : "";
			}
			this.tagclass = token.hasMoreTokens() ? token.nextToken() : null;
			this.align = token.hasMoreTokens() ? token.nextToken() : null;
			this.tagstyle = token.hasMoreTokens() ? token.nextToken() : null;
			this.value = formatValue(this.value, this.inputtype);
		}

		// No body is rendered, so the result is the open INPUT from doStartTag followed by the
		// handlers, closing bracket and any label from doEndTag.
		return this.doStartTag().toString() + this.doEndTag().toString();
	}

	// Expands repeat counts such as 9(3) or (3)9 into the full mask; the char before a count is
	// repeated, and the char after it only when the count starts the mask.
	private String getFullMask(String mask) {
		StringBuffer buffer = new StringBuffer("");
		int openpos = mask.indexOf("(");
		int closepos = mask.indexOf(")");
		boolean found = (openpos >= 0) && (closepos >= 0);
		String intvalue, strvalue;
		int next;
		while (found) {
			StringBuffer emask = new StringBuffer("");
			intvalue = mask.substring(openpos + 1, closepos);
			strvalue = mask.substring(closepos + 1);
			next = closepos + 1;
			// A count at the very start of the mask repeats the single character after the closing
			// parenthesis and skips past it. Otherwise the character before the opening
			// parenthesis is repeated, with any earlier text copied first; for example, A9(3)X
			// becomes A999X.
			if (openpos == 0 && strvalue.length() > 0) {
				strvalue = strvalue.substring(0, 1);
				next = closepos + 2;
			} else {
				strvalue = mask.substring(openpos - 1, openpos);
				if (openpos > 1)
					emask.append(mask.substring(0, openpos - 1));
			}
			int value = 0;
			try {
				value = Integer.parseInt(intvalue);
				for (int i = 0; i < value; i++)
					emask.append(strvalue);
			} catch (Exception ex) {
				found = false;
				next = closepos + 2;
				buffer.append(mask.substring(0, closepos + 1));
				strvalue = mask.substring(closepos + 1);
				if (strvalue.length() > 0) {
					strvalue = strvalue.substring(0, 1);
					buffer.append(strvalue);
				}
			}
			// A count of zero or less appends nothing, including any text held in emask before the
			// repeated character.
			if (value > 0)
				buffer.append(emask);
			emask = new StringBuffer("");
			if (next < mask.length())
				emask.append(mask.substring(next, mask.length()));
			// The unconsumed rest of the mask becomes the new input, so each pass handles the
			// leftmost count.
			mask = emask.toString();
			openpos = mask.indexOf("(");
			closepos = mask.indexOf(")");
			found = (openpos >= 0) && (closepos >= 0);
		}
		buffer.append(mask);
		return buffer.toString();
	}

	public static void getScript(StringBuffer outstr) {
	}

	/**
	 * Replaces only the first occurrence of fstr and returns the string unchanged if fstr is
	 * absent. For example, replace("[-]999", "[-]", "") gives "999".
	 */
	public String replace(String str, String fstr, String tstr) {
		int i = str.indexOf(fstr);
		String res = str;

		if (i > -1) {
			String s = str.substring(i);
			s = s.substring(fstr.length());

			res = str.substring(0, i) + tstr + s;
		} else
			res = str;

		return res;
	}

	/**
	 * Maps the five HTML-special characters to entities and copies every other character. str must
	 * not be null, and doEndTag checks for null before calling.
	 */
	public static String escapeHtmlText(String str) {
		StringBuffer buf = new StringBuffer(str.length());
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			switch (c) {
			case '&':
				buf.append("&amp;");
				break;
			case '<':
				buf.append("&lt;");
				break;
			case '>':
				buf.append("&gt;");
				break;
			case '"':
				buf.append("&quot;");
				break;
			case '\'':
				buf.append("&#39;");
				break;
			default:
				buf.append(c);
			}
		}
		return buf.toString();
	}

	/**
	 * Replaces every single quote with &#39; so the text can sit inside a single-quoted attribute;
	 * for example, a'b'c becomes a&#39;b&#39;c. A string with no quotes is returned as the same
	 * object.
	 */
	public static String replaceSingleQoute(String str) {
		int idx = str.indexOf("'");
		if (idx >= 0) {
			StringBuffer buf = new StringBuffer();
			while (idx >= 0) {
				buf.append(str.substring(0, idx));
				buf.append("&#39;");
				str = str.substring(idx + 1);
				idx = str.indexOf("'");
			}
			buf.append(str);
			return buf.toString();
		}
		return str;
	}

	/**
	 * A null argument keeps the current picture. The picture is first treated as a TaglibConfig
	 * key, and a non-blank setting replaces it as the mask. A leading [-] then sets isMinus and is
	 * removed, and lenPic becomes the expanded mask length; for example, 9(5) gives 5.
	 */
	public void setPicture(String newPicture) {

		if (newPicture != null) {
			picture = newPicture;
		}
		if (picture != null) {
			String mask = (String) TaglibConfig.getVariable(picture);
			if (mask != null && !mask.trim().equals("")) {
				picture = mask;
			}

		}
		// Both are reset first, so a picture without [-] clears an earlier minus flag.
		lenPic = 0;
		isMinus = false;
		if (picture.indexOf("[-]") == 0) {
			isMinus = true;
			this.picture = replace(picture, "[-]", "");
		}
		String mask = getFullMask(picture);
		if (mask != null) {
			lenPic = mask.length();
		}
		
	}

	/**
	 * Every field is reassigned, and a missing key sets it to null. The exceptions are inputtype,
	 * which falls back to text, and picture, which becomes empty without resetting lenPic.
	 */
	public void setProperties(Hashtable param) {

		this.name = param.get("name") != null ? (String) param.get("name") : null;
		this.inputtype = param.get("inputtype") != null ? (String) param
				.get("inputtype") : "text";
		this.tagclass = param.get("tagclass") != null ? (String) param.get("tagclass")
				: null;
		this.tagid = param.get("tagid") != null ? (String) param.get("tagid") : null;
		this.size = param.get("size") != null ? (String) param.get("size") : null;
		this.max = param.get("max") != null ? (String) param.get("max") : null;
		if (param.get("picture") != null) {
			setPicture((String) param.get("picture"));

		} else
			this.picture = "";
		this.alt = param.get("alt") != null ? (String) param.get("alt") : null;
		this.align = param.get("align") != null ? (String) param.get("align") : null;
		this.value = param.get("value") != null ? (String) param.get("value") : null;
		this.readonly = param.get("readonly") != null ? (String) param.get("readonly")
				: null;
		this.disabled = param.get("disabled") != null ? (String) param.get("disabled")
		        : null;
		this.tagstyle = param.get("tagstyle") != null ? (String) param.get("tagstyle")
				: null;
		this.caption = param.get("caption") != null ? (String) param.get("caption")
				: null;
		this.rival = param.get("rival") != null ? (String) param.get("rival") : null;
		// The autocomplete property supplies the onkeyup function name used in doEndTag.
		this.onkeyup = param.get("autocomplete") != null ? (String) param
				.get("autocomplete") : null;
		this.partner = param.get("partner") != null ? (String) param.get("partner")
				: null;
		this.placement = param.get("placement") != null ? (String) param
				.get("placement") : null;
	}
}
