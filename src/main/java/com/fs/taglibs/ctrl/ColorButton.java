package com.fs.taglibs.ctrl;

import com.fs.taglibs.product.FwTagLib;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * ColorButton is one of the customize tag that are used to draw button on jsp or page.
 * ColorButton uses background to change pre-define color background, foreground (font color), and border color.
 */
public class ColorButton extends TagSupport { 
	// name is href name
	private String name = "";
	// caption is caption of button
	private String caption = "Button";
	// type is written as the "typical" attribute of the button
	private String type = null;
	// tagClass is class of html tag
	private String tagclass = null;
	// id of button tag
	private String tagid = null;
	// color is text color
	private String color = "#000000";
	// background is background color or a pre-defined color key
	private String background = "#C0C0C0";
	// width is button length
	private String width = "80";
	// function is statement that is included to this tag and will be execute when onclick event occurs.
	private String function = null;
	// border color is border color
	private String bordercolor = "#CCCCCC";
	
	private String image = null;
	
	private String imageStyle = null;
	
	// pre-defined color keys mapped to { background, border color }
	private static Hashtable colorhat = new Hashtable();
	
	static {
		// Each value is { background, border color }; doStartTag reads index 0 as background and
		// index 1 as border.
		colorhat.put("FS_GRAY", new String[] { "#C0C0C0", "#CCCCCC" });
		colorhat.put("FS_GREEN", new String[] { "#338833", "#66AA44" });
		colorhat.put("FS_BLUE", new String[] { "#0039D0", "#2D6CFF" });
		colorhat.put("FS_BROWN", new String[] { "#999933", "#CCCC33" });
		colorhat.put("FS_ORANGE", new String[] { "#FFCC00", "#FFCC99" });
		colorhat.put("FS_CYAN", new String[] { "#66CCFF", "#99CCFF" });
		colorhat.put("FS_RED", new String[] { "#D00C00", "#F52211" });
	}

/**
* ColorButton --> TagSupport --> ColorButton.doEndTag()
*/
public int doEndTag() throws JspTagException {
	return EVAL_PAGE;
}


/**
* Print the button
* ColorButton --> TagSupport --> ColorButton.doStartTag()
*/
public int doStartTag() throws JspException {
	try {
		// A background that matches a colorhat key is replaced by that entry's hex value, and its
		// border color overrides any bordercolor attribute. Any other value, such as a plain hex,
		// is written as given. After this step getBackground returns the color, not the key.
		String [] crs = (String[])colorhat.get(this.background); 
		if(crs != null) {
			this.background = crs[0];
			this.bordercolor = crs[1];
		}
		JspWriter out = pageContext.getOut();

		StringBuffer outstr = new StringBuffer();
		outstr.append("<SPAN ");
		outstr.append("style=\"width: ");
		outstr.append(this.width);
		// Width gets "px" appended, so it must be a bare number; "80" renders as 80px.
		outstr.append("px; border: 2px solid #ffffff; background: ");
		outstr.append(this.background);
		outstr.append("; padding: 1px 1px 1px 1px; border-color: ");
		outstr.append(this.bordercolor);	
		outstr.append(";\">");

		outstr.append("<A href=\"#\" ");
			
		// Name, type, class and id are written inside single quotes, so their values must not
		// contain a single quote.
		outstr.append(" NAME='");
		outstr.append(this.name);
		outstr.append("' ");
		if (this.type != null) {
			outstr.append(" typical='");
			outstr.append(this.type);
			outstr.append("' ");
		}
		if (this.tagclass != null) {
			outstr.append(" CLASS='");
			outstr.append(this.tagclass);
			outstr.append("' ");
		}
		if (this.tagid != null) {
			outstr.append(" ID='");
			outstr.append(this.tagid);
			outstr.append("' ");
		}
		outstr.append("style=\"display: block; text-decoration: none; ");
		outstr.append("text-align: center; padding: 0; font-size: 14px; font-weight: bold; ");
		outstr.append("vertical-align: middle; width: 100%; color: ");
		outstr.append(this.color);
		outstr.append(";\"");
		if (this.function != null) {
			// The statement sits inside double quotes, so any string literals in it must use
			// single quotes.
			outstr.append(" onclick=\"" + this.function + "\" ");
		}
		outstr.append(" ondragstart='return false;' ");
		outstr.append(" ondeactivate='fs_deactivate(this)'");
		outstr.append(" onbeforedeactivate='fs_beforedeactivate(this)'");
		outstr.append(">");
		// Only null suppresses the image; an empty string still writes an img tag with an empty
		// src.
		if(this.getImage() != null) {
			outstr.append("<img src=\""+this.getImage()+"\"");
			if(this.getImagestyle() != null) {
				outstr.append(" class=\""+this.getImagestyle()+"\"");
			}
			outstr.append("/>");
		}
		outstr.append(this.caption);
		outstr.append("</A>");
		outstr.append("</SPAN>");
		
		out.println(outstr.toString());
		
	} 
	catch (IOException e) { throw new JspTagException(e.toString()); }
	// The tag body is never evaluated, even though the descriptor declares JSP body content.
	return SKIP_BODY;
}


	public String getBackground() { return background; }
	public String getBordercolor() { return this.bordercolor; }
	public String getCaption() { return caption; }
	public String getColor() { return color; }
	public String getFunction() { return function;	}
	public String getImage() { return image;	}
	public String getImagestyle() { return imageStyle;	}
	public String getName() { return name; }
	
	/**
	 * Builds this tag's descriptor entry. Each attribute name must match a setter, e.g.
	 * "imagestyle" to setImagestyle, for the container to set it. Only name is registered with the
	 * extra flags.
	 */
	public static StringBuffer getTag() {
		StringBuffer res = new StringBuffer();
		res.append("<tag>\n");
		res.append("\t<name>colorbutton</name>\n");
		res.append("\t<tag-class>com.fs.taglibs.ctrl.ColorButton</tag-class>\n");
		res.append("\t<body-content>JSP</body-content>\n");
		res.append(FwTagLib.getAttributeNode("name",true,true));
		res.append(FwTagLib.getAttributeNode("caption",false));
		res.append(FwTagLib.getAttributeNode("tagclass",false));
		res.append(FwTagLib.getAttributeNode("tagid",false));
		res.append(FwTagLib.getAttributeNode("width",false));
		res.append(FwTagLib.getAttributeNode("color",false));
		res.append(FwTagLib.getAttributeNode("background",false));
		res.append(FwTagLib.getAttributeNode("function",false));
		res.append(FwTagLib.getAttributeNode("type",false));
		res.append(FwTagLib.getAttributeNode("bordercolor",false));
		res.append(FwTagLib.getAttributeNode("image",false));
		res.append(FwTagLib.getAttributeNode("imagestyle",false));
		res.append("</tag>\n\n");
		return res;
	}
	public String getTagclass() { return tagclass; }
	public String getTagid() { return tagid; }
	public String getType() { return type; }
	public String getWidth() { return width; }
	public void setBackground(String newBackground) { background = newBackground; }
	public void setBordercolor(String newColor) { bordercolor = newColor; }
	public void setCaption(String newCaption) { caption = newCaption; }
	public void setColor(String newColor) { color = newColor; }
	public void setFunction(String newFunction) { function = newFunction; }
	public void setImage(String image) { this.image = image; }
	public void setImagestyle(String style) { this.imageStyle = style; }
	public void setName(String newName) { name = newName; }
	public void setTagclass(String newTagclass) { tagclass = newTagclass; }
	public void setTagid(String newTagid) { tagid = newTagid; }
	public void setType(String newType) { type = newType; }
	public void setWidth(String newWidth) { width = newWidth; }
}
