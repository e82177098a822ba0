/*
 * Generates a JavaScript block holding a fs_validswitch(s,src) function and a fs_validmapitem
 * object, built from a tag body that lists validation rules. The body is read whole and split into
 * semicolon-separated entries. Each entry is split on commas into a case label, a validation
 * expression, a field name and an optional message. Every entry becomes a switch case that sets
 * the status text and returns true when its expression is false. Entries with a message also add a
 * per-field check that runs before the switch, and a field-to-function pair in the map object.
 */
package com.fs.taglibs.ctrl;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * <p>
 * This class is display valid map functions.
 * </p>
 */

public class ValidMap extends BodyTagSupport {
  
  public ValidMap() {
    super();
   }

  /**
   * <p>
   * doAfterBody - process tag's body to html page.
   * </p>
   * @return skip body programmatically.
   * @exception JspException
   *            any exception occurs.
   */
  public int doAfterBody() throws JspException {
    try {
      BodyContent body = getBodyContent();
      JspWriter out = body.getEnclosingWriter();
      out.println("<SCRIPT LANGUAGE='JavaScript'>");
      out.println("<!--" );
      out.println("function fs_validswitch(s,src) {");
      BufferedReader contentReader = new BufferedReader(body.getReader());
      String rowread="";
      StringBuffer item = new StringBuffer();
      StringBuffer readall = new StringBuffer();
      // Lines are joined with no separator, so an entry may span lines but a line break never ends
      // an entry.
      while ( ( rowread=contentReader.readLine() )!=null) { 
        readall.append(rowread);
      }// end while (read html)
      StringBuffer buf = new StringBuffer();
      StringBuffer bufvaliditem = new StringBuffer();
      bufvaliditem.append("var fs_validmapitem={");
      item.append("switch (s) {");
      StringTokenizer st1=null;
      String str1=null;
      StringTokenizer st2=null;
      st1=new StringTokenizer(readall.toString(),";");
      while (st1.hasMoreTokens()) {
        str1 = st1.nextToken();
        if (str1.trim().equals("")) {
           continue;
        }
        // Each entry needs at least three parts, or nextToken throws NoSuchElementException, and a
        // comma inside the expression splits it too. Example: '1,isNum(x),age,Age needed' gives
        // case 1 testing ((isNum(x)) == false) with the message 'Age needed'.
        st2 = new StringTokenizer(str1,",");
        if (st2.hasMoreTokens()) {
           item.append("case ");
           item.append(st2.nextToken());
           String validfunc = st2.nextToken();
           item.append(" : if  ");
           item.append(" ((" + validfunc + ") == false)");
           item.append("{ self.status =  \"Error : invalid input field. ");
           String validfield = st2.nextToken();
           String validmsg = null;
           if (st2.hasMoreTokens()) {
              validmsg = st2.nextToken();
           }
           item.append(validmsg==null?validfield:validmsg);
           item.append("\";try{fs_soundplay();}catch(ex){}return true;}else {self.status = \"\"; return false;}");
           if (validmsg!=null) {
               // The call's name is kept and its arguments are replaced with src, so isNum(x)
               // becomes isNum(src). With no '(' or one at index 0, the expression is used
               // unchanged.
               int idx = validfunc.indexOf("(");
               String fnname = validfunc;
               if (idx>0) {
                  fnname = validfunc.substring(0,idx);
                  fnname = fnname + "(src)";
               }
               buf.append("if(src && src.name=='" + validfield + "') return !(" + fnname + ");\n");
               bufvaliditem.append("'" + validfield + "':'" + fnname + "',");
           }
        }
      }
      item.append("}");
      item.append("return false;");
      item.append("}");
      if (buf.toString().length()>0) {
          out.println("try { ");
          out.println(buf.toString());
          out.println("return false;");
          out.println("}catch(ex) { }");
      }
      out.println(item.toString());
      // Drops the comma after the last pair; when no entry had a message, the object stays as an
      // empty {}.
      if (bufvaliditem.charAt(bufvaliditem.length()-1)!='{') {
         bufvaliditem.deleteCharAt(bufvaliditem.length()-1);
      }
      bufvaliditem.append("};");
      out.println(bufvaliditem.toString());
      out.println("//--> ");
      out.println("</SCRIPT>");
      return SKIP_BODY;
    } catch (IOException e) {
      throw new JspTagException(e.toString());
    }
  }  
 
}
