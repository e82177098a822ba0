/*
 * A JSP body tag for a single-field lookup that delegates all rendering to an FwTagLib built
 * through a named factory. Each lifecycle step calls getFwTagLib, which creates the delegate once,
 * gives it the map from getProperties, and prints what it returns. Subclasses set a default
 * picture in their constructors and override getProperties to add a url entry. getStdTag supplies
 * the attribute block that their getTag methods wrap into a tag descriptor entry.
 */
package com.fs.taglibs.ctrl.sba;

import com.fs.taglibs.product.FwCreator;
import com.fs.taglibs.product.FwTagLib;
import com.fs.taglibs.product.FwTagLibFactory;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class Lookup extends BodyTagSupport {

   /**
    * Factory name and tag name used to create the delegate, read only while fwTagLib is still
    * null.
    */
   protected String factory = "FwGenTagLibFactory";
   protected String tagname = "FwLookup";
   protected String name;
   protected String tagid;
   protected String tagclass;
   protected String ALT;
   protected FwTagLib fwTagLib = null;
   /**
    * Default size of 8, sent to the delegate only while it is above zero.
    */
   protected int size = 8;
   protected int chapter = 0;
   protected boolean showdescription = true;
   protected int lwidth = 0;
   protected int lheight = 0;
   protected String function = null;
   protected String descname = null;
   /**
    * Null here. Subclass constructors give it a default, and a picture attribute on the page
    * replaces that value through setPicture.
    */
   protected String picture = null;
   

   /**
    * The delegate receives the buffered body. Any non-null result goes to the enclosing writer, so
    * it reaches the page. SKIP_BODY means the body is evaluated only once.
    */
   public int doAfterBody() throws JspException {
      try {
         BodyContent body = getBodyContent();
         JspWriter out = body.getEnclosingWriter();
         StringBuffer outstr = getFwTagLib().doAfterBody(body);
         if (outstr != null)
            out.println(outstr.toString());
         return SKIP_BODY;
      } catch (IOException ex) {
         throw new JspTagException(ex.toString());
      }
   }
   public int doEndTag() throws JspTagException {
      try {
         JspWriter out = pageContext.getOut();
         out.println(getFwTagLib().doEndTag().toString());
         return EVAL_PAGE;
      } catch (IOException ex) {
         throw new JspTagException(ex.toString());
      }
   }
   /**
    * Prints the opening markup, then returns EVAL_BODY_BUFFERED so the body is captured for
    * doAfterBody rather than written directly.
    */
   public int doStartTag() throws JspException {
      try {
         JspWriter out = pageContext.getOut();
         out.println(getFwTagLib().doStartTag().toString());
         return EVAL_BODY_BUFFERED;
      } catch (IOException ex) {
         throw new JspTagException(ex.toString());
      }
   }
   public String getALT() {
      return this.ALT;
   }
   public int getChapter() {
      return chapter;
   }
   public String getDescname() {
      return descname;
   }
   public String getFunction() {
      return function;
   }
   /**
    * Use current FwTagLib if already done, don't create a new one
    * @return FwTagLib
    */
   protected FwTagLib getFwTagLib() {
      if (fwTagLib == null) {
         FwTagLibFactory f = FwCreator.createFactory(factory);
         fwTagLib = f.createTagLib(tagname);
      }
      // Runs on every call, so each lifecycle step gets a map built from the current attributes,
      // including the url a subclass adds.
      fwTagLib.setProperties(getProperties());
      return fwTagLib;
   }
   public int getLheight() {
      return lheight;
   }
   public int getLwidth() {
      return lwidth;
   }
   public String getName() {
      return name;
   }
   public String getPicture() {
      return picture;
   }
   /**
    * Builds a new map each call. Hashtable rejects null values, hence the null checks. Numbers are
    * sent as text, so the default size 8 becomes "8". Values of zero or below are left out.
    */
   public Hashtable getProperties() {
      Hashtable res = new Hashtable();
      // An empty name, tagclass, tagid or ALT is still sent, while an empty picture or descname is
      // dropped.
      if (name != null)
      res.put("name", name);
      if (tagclass!= null)
         res.put("tagclass", tagclass);
      if (tagid!= null)
         res.put("tagid", tagid);
      if (size > 0)
         res.put("size", "" + size);
      if (ALT != null)
         res.put("ALT", ALT);
      if (picture != null && ! picture.equals(""))
         res.put("picture", picture);
      if (getLwidth() > 0)
         res.put("lwidth", "" + getLwidth());
      if (getLheight() > 0)
         res.put("lheight", "" + getLheight());
      if (descname != null && ! descname.equals(""))
         res.put("descname", descname);
      if (getChapter() > 0)
         res.put("chapter", "" + getChapter());
      res.put("showdescription", "" + isShowdescription());
      // The function attribute when given, popupLookup otherwise.
      res.put("function", function != null ? function : "popupLookup");
      return res;
   }
   public int getSize() {
      return size;
   }
   /**
    * Only name is required. name, picture and descname accept runtime expressions, and the rest
    * must be literals. Unlike the Account block, this one lists function and has no account
    * filters.
    */
   public static StringBuffer getStdTag() {
      StringBuffer res = new StringBuffer();
      res.append("<body-content>JSP</body-content>\n");
      res.append("<attribute><name>name</name><required>true</required><rtexprvalue>true</rtexprvalue></attribute>\n");
      res.append("<attribute><name>size</name><required>false</required></attribute>\n");
      res.append("<attribute><name>tagclass</name><required>false</required></attribute>\n");
      res.append("<attribute><name>tagid</name><required>false</required></attribute>\n");
      res.append("<attribute><name>ALT</name><required>false</required></attribute>\n");
      res.append("<attribute><name>chapter</name><required>false</required></attribute>\n");
      res.append("<attribute><name>picture</name><required>false</required><rtexprvalue>true</rtexprvalue></attribute>\n");
      res.append("<attribute><name>lwidth</name><required>false</required></attribute>\n");
      res.append("<attribute><name>lheight</name><required>false</required></attribute>\n");
      res.append("<attribute><name>showdescription</name><required>false</required></attribute>\n");
      res.append("<attribute><name>descname</name><required>false</required><rtexprvalue>true</rtexprvalue></attribute>\n");
      res.append("<attribute><name>function</name><required>false</required></attribute>\n");

      return res;
   }
   public String getTagclass() {
      return tagclass;
   }
   public String getTagid() {
      return tagid;
   }
   public boolean isShowdescription() {
      return showdescription;
   }
   public void setALT(String newALT) {
      ALT = newALT;
   }
   public void setChapter(int chapter) {
      this.chapter = chapter;
   }
   public void setDescname(String descname) {
      this.descname = descname;
   }
   public void setFunction(String function) {
      this.function = function;
   }
   public void setLheight(int newLheight) {
      lheight = newLheight;
   }
   public void setLwidth(int newLwidth) {
      lwidth = newLwidth;
   }
   public void setName(String newName) {
      name = newName;
   }
   public void setPicture(String picture) {
      this.picture = picture;
   }
   public void setShowdescription(boolean newShowdescription) {
      showdescription = newShowdescription;
   }
   public void setSize(int newSize) {
      size = newSize;
   }
   public void setTagclass(String newTagclass) {
      tagclass = newTagclass;
   }
   public void setTagid(String newTagid) {
      tagid = newTagid;
   }
}
