/*
 * Renders one HTML button INPUT and ignores any body. doStartTag builds the markup in one buffer
 * from the attribute fields the container fills through the setters. It adds CLASS and ID only
 * when they are set and chooses an onclick handler from type. It then prints the whole element as
 * one line.
 */
package com.fs.taglibs.ctrl;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class Button extends TagSupport
{
  protected String name = "";
   protected String value = "";
   protected String message = "";
   /**
    * Null selects no onclick handler; the type checks ignore case, so 'SAVE' and 'save' pick the
    * same branch.
    */
   protected String type = null;
   protected String tagclass = null;
   protected String tagid = null;
   protected String url = "";

   public Button()
   {
   }

   public int doStartTag() throws JspException
   {
      try
      {
         JspWriter out = pageContext.getOut();
         StringBuffer outstr = new StringBuffer();
         outstr.append("<INPUT type='BUTTON' ");
         outstr.append(" NAME='");
         outstr.append(name);
         outstr.append("' ");
         outstr.append(" VALUE='");
         outstr.append(value);
         outstr.append("' ");
         // Only null skips these attributes; an empty string still emits CLASS='' or ID=''.
         if(tagclass != null){
   	      outstr.append(" CLASS='");
           outstr.append(tagclass);
           outstr.append("' ");
         }
         if(tagid != null){
  	      outstr.append(" ID='");
           outstr.append(tagid);
           outstr.append("' ");
       }
       // cancel calls fs_confirmCancel with message and the button, save calls fs_confirmSubmit
       // with fs_saveconfirmmessage and the button, and cancelgo passes message and url; any other
       // type gets no onclick.
       if("cancel".equalsIgnoreCase(type)){
  	      outstr.append(" onclick='fs_confirmCancel(\"");
           outstr.append(message);
           outstr.append("\",this)'");
         }
         else if("save".equalsIgnoreCase(type)){
        	  outstr.append(" onclick='fs_confirmSubmit(fs_saveconfirmmessage,this)' ");
         }
         else if ("cancelgo".equalsIgnoreCase(type)){
  	      outstr.append(" onclick='fs_confirmCancelGo(\"");
           outstr.append(message);
           outstr.append("\",\"");
           outstr.append(url);
           outstr.append("\")'");
         }
         // Both deactivate handlers are added for every type, and the '>' here closes the INPUT.
         outstr.append(" ondeactivate='fs_deactivate(this)'");
         outstr.append(" onbeforedeactivate='fs_beforedeactivate(this)'>");

         out.println(outstr.toString());
         // SKIP_BODY drops any content between the tags.
         return SKIP_BODY;
       }
       catch(IOException e)
       {
         throw new JspTagException(e.toString());
      }
   }

   public int doEndTag() throws JspTagException
   {
      // EVAL_PAGE lets the rest of the page render after the button.
      return EVAL_PAGE;
   }

   public String getName(){
    return name;
  }
   public void setName(String _name){
    name = _name;
   }

   public String getValue(){
    return value;
  }
   public void setValue(String _value){
    value = _value;
   }

   public String getMessage(){
    return message;
  }
   public void setMessage(String _message){
    message = _message;
   }

   public String getType(){
    return type;
  }
   public void setType(String _type){
    type = _type;
   }

   public String getTagid(){
    return tagid;
  }
   public void setTagid(String _tagid){
    tagid = _tagid;
   }

   public String getTagclass(){
    return tagclass;
  }
   public void setTagclass(String _tagclass){
    tagclass = _tagclass;
   }

   public String getUrl(){
    return url;
  }
   public void setUrl(String _url){
    url = _url;
   }
}
