/*
 * Emits a JavaScript block that defines an array fKeyMap of key descriptors, plus a flag
 * fs_contextwindow and its accessor fs_contextWindow. doAfterBody joins the tag body into one
 * string and splits it into pairs on semicolons, then each pair on commas. Each recognised key
 * from "f1" to "f12" becomes an entry whose idTag is the pair's second token. Tab and shift-Tab
 * entries always come first, default F3 and F5 entries follow when the body left those keys out,
 * and a keyCode 0 entry closes the array. The flag's value comes from the TaglibConfig variable
 * CONTEXT_WINDOW.
 */
package com.fs.taglibs.ctrl;

import com.fs.utils.TaglibConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class FunctionKeyMap extends BodyTagSupport{

	public FunctionKeyMap(){
		super();
	} 

	/**
	 * Runs once on the buffered body and writes the script to the enclosing writer; the body text
	 * is only read, never copied out.
	 */
	public int doAfterBody() throws JspException{
		try
			{
				BodyContent body = getBodyContent();
				JspWriter out = body.getEnclosingWriter();
				out.println("<SCRIPT LANGUAGE='JavaScript'>");
				out.println("<!--");
                String LF = "\n";
				// Lines are joined with no separator, so a pair split across lines runs together;
				// "F1",\n"SAVE" becomes "F1","SAVE".
				BufferedReader contentReader = new BufferedReader(body.getReader());
				String rowread="";
				StringBuffer item = new StringBuffer();
				StringBuffer readall = new StringBuffer();
				while((rowread = contentReader.readLine()) !=null)
				{
                   readall.append(rowread);
				}

				// keyCode 9 is the DOM code for Tab and 112 to 123 are those for F1 to F12; the
				// two Tab rows differ only in shift.
				item.append("fKeyMap = [" + LF); 
				item.append("{keyCode:9,  isMapped:true, shift:false, ctrl:false, alt:false,  vKey:\"Tab\",  idTag:\"TABKEY\",fnName:\"\"}," + LF);
				item.append("{keyCode:9,  isMapped:true, shift:true, ctrl:false, alt:false,  vKey:\"Tab\",  idTag:\"BACKTABKEY\",fnName:\"\"}," + LF);
              boolean f3 = false;
              boolean f5 = false;
				// Example: the body "F1","SAVE";"f5","RELOAD" gives two tokens, each split into a
				// key token and an idTag token; StringTokenizer skips empty tokens between
				// adjacent semicolons.
				StringTokenizer st1 = new StringTokenizer(readall.toString(),";");
				while (st1.hasMoreTokens())
				{
					StringTokenizer st2 = new StringTokenizer(st1.nextToken(),",");
					if (st2.hasMoreTokens())
					{
						// The key is matched together with its double quotes, ignoring case, so
						// "F1" and "f1" both match but a bare F1 matches nothing; unknown keys are
						// dropped and a repeated key adds a second entry.
						String f = st2.nextToken().trim();
						if (f.compareToIgnoreCase("\"f1\"") == 0)
						{
							item.append("{keyCode:112,  isMapped:true, shift:false, ctrl:false, alt:false,  vKey:\"F1\",  idTag:"+ LF);
							// The second token is copied untrimmed as the idTag value, so it has
							// to be a JavaScript literal such as "SAVE"; a pair with no comma
							// makes nextToken throw NoSuchElementException.
							item.append(st2.nextToken());
							item.append(", fnName:\"\"}," + LF);
						}
						else if (f.compareToIgnoreCase("\"f2\"") == 0)
						{
							item.append("{keyCode:113,  isMapped:true, shift:false, ctrl:false, alt:false,  vKey:\"F2\",  idTag:"+ LF);
							item.append(st2.nextToken());
							item.append(", fnName:\"\"}," + LF);
						}
						else if (f.compareToIgnoreCase("\"f3\"") == 0)
						{
							item.append("{keyCode:114,  isMapped:true, shift:false, ctrl:false, alt:false,  vKey:\"F3\",  idTag:"+ LF);
							item.append(st2.nextToken());
							item.append(", fnName:\"sss\"}," + LF);
                  f3 = true;
						}
						else if (f.compareToIgnoreCase("\"f4\"") == 0)
						{
							item.append("{keyCode:115,  isMapped:true, shift:false, ctrl:false, alt:false,  vKey:\"F4\",  idTag:"+ LF);
							item.append(st2.nextToken());
							item.append(", fnName:\"\"}," + LF);
						}
						else if (f.compareToIgnoreCase("\"f5\"") == 0)
						{
							item.append("{keyCode:116,  isMapped:true, shift:false, ctrl:false, alt:false,  vKey:\"F5\",  idTag:"+ LF);
							item.append(st2.nextToken());
							item.append(", fnName:\"\"}," + LF);
                  f5 = true;
						}
						else if (f.compareToIgnoreCase("\"f6\"") == 0)
						{
							item.append("{keyCode:117,  isMapped:true, shift:false, ctrl:false, alt:false,  vKey:\"F6\",  idTag:"+ LF);
							item.append(st2.nextToken());
							item.append(", fnName:\"\"}," + LF);
						}
						else if (f.compareToIgnoreCase("\"f7\"") == 0)
						{
							item.append("{keyCode:118,  isMapped:true, shift:false, ctrl:false, alt:false,  vKey:\"F7\",  idTag:"+ LF);
							item.append(st2.nextToken());
							item.append(", fnName:\"\"}," + LF);
						}
						else if (f.compareToIgnoreCase("\"f8\"") == 0)
						{
							item.append("{keyCode:119,  isMapped:true, shift:false, ctrl:false, alt:false,  vKey:\"F8\",  idTag:"+ LF);
							item.append(st2.nextToken());
							item.append(", fnName:\"\"}," + LF);
						}
						else if (f.compareToIgnoreCase("\"f9\"") == 0)
						{
							item.append("{keyCode:120,  isMapped:true, shift:false, ctrl:false, alt:false,  vKey:\"F9\",  idTag:"+ LF);
							item.append(st2.nextToken());
							item.append(", fnName:\"\"}," + LF);
						}
						else if (f.compareToIgnoreCase("\"f10\"") == 0)
						{
							item.append("{keyCode:121,  isMapped:true, shift:false, ctrl:false, alt:false,  vKey:\"F10\",  idTag:"+ LF);
							item.append(st2.nextToken());
							item.append(", fnName:\"\"}," + LF);
						}
						else if (f.compareToIgnoreCase("\"f11\"") == 0)
						{
							item.append("{keyCode:122,  isMapped:true, shift:false, ctrl:false, alt:false,  vKey:\"F11\",  idTag:"+ LF);
							item.append(st2.nextToken());
							item.append(", fnName:\"\"}," + LF);
						}
						else if (f.compareToIgnoreCase("\"f12\"") == 0)
						{
							item.append("{keyCode:123,  isMapped:true, shift:false, ctrl:false, alt:false,  vKey:\"F12\",  idTag:"+ LF);
							item.append(st2.nextToken());
							item.append(", fnName:\"\"}," + LF);
						}
					}
				}
			// If the body has no F3 pair, F3 still gets an entry with an empty idTag and fnName
			// "F3"; F5 below gets one with both fields empty.
			if (!f3)
			{
              item.append("{keyCode:114,  isMapped:true, shift:false, ctrl:false, alt:false,  vKey:\"F3\",  idTag:\"\" " + LF);
					item.append(", fnName:\"F3\"}," + LF);
			}
			if (!f5)
			{
              item.append("{keyCode:116,  isMapped:true, shift:false, ctrl:false, alt:false,  vKey:\"F5\",  idTag:\"\" " + LF);
					item.append(", fnName:\"\"}," + LF);
			}
              // Every earlier entry ends in a comma, so this unmapped keyCode 0 row closes the
              // array literal and keeps it valid.
              item.append("{ keyCode:0,   isMapped:false, shift:false, ctrl:true, alt:false, vKey:\"\", idTag:\"\", fnName:\"\" }" + "];" + LF);
					out.println(item.toString());
              item = new StringBuffer();
	    // Context Window Information
              String context = (String)TaglibConfig.getVariable("CONTEXT_WINDOW");
              // Only the value "false", in any case, turns the flag off; a null or any other
              // setting leaves it true.
              if ((context != null) && (context.equalsIgnoreCase("false")))
              	item.append("var fs_contextwindow = false;" + LF);
              else
              	item.append("var fs_contextwindow = true;" + LF);
      	  	  item.append("function fs_contextWindow() {" + LF);
			  item.append("return fs_contextwindow;" + LF);
			  item.append("}" + LF);			
			  out.println(item.toString());
				out.println("//--> ");
				out.println("</SCRIPT>" + LF);

			}
		catch (IOException e)
			{
				throw new JspTagException(e.toString());
			}
		return SKIP_BODY;
	}

}
