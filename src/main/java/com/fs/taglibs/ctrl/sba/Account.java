/*
 * A JSP body tag that gathers the attributes of an account lookup field and hands all rendering to
 * an FwTagLib delegate. Each lifecycle step goes through getFwTagLib, which builds the delegate
 * once, gives it a fresh property map from getProperties, and then prints what the delegate
 * returns. Subclasses extend that map with a url entry built from the account filters. getStdTag
 * supplies the attribute block that subclasses wrap into their tag descriptor entries.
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

public class Account extends BodyTagSupport {

   /**
    * Name passed to FwCreator.createFactory, with tagname passed to that factory's createTagLib.
    * Both are read only while fwTagLib is still null.
    */
   protected String factory = "FwGenTagLibFactory";
   protected String tagname = "FwLookup";
   protected String name;
   protected String tagid;
   protected String tagclass;
   protected String ALT;
   protected FwTagLib fwTagLib = null;
   /**
    * Default field size. getProperties sends it only while it is above zero, so setting 0 removes
    * the size entry.
    */
   protected int size = 15;
   /**
    * getProperties in this class leaves these four filters out of the map. The account subclasses
    * put them into the lookup url instead.
    */
   protected String custacct = null;
   protected String custtype = null;
   protected String branch = null;
   protected String marketid = null;
   protected int chapter = 0;
   protected boolean showdescription = true;
   protected int lwidth;
   protected int lheight;
   protected String function = null;
   protected String descname = null;
   protected String picture = null;

   /**
    * Runs once the buffered body has been evaluated. The delegate gets the BodyContent, and any
    * non-null result is printed to the enclosing writer so it reaches the page rather than the
    * buffer. SKIP_BODY stops a second evaluation.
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
    * Prints the delegate's opening markup. It then returns EVAL_BODY_BUFFERED so the body is
    * captured into a BodyContent for doAfterBody instead of being written straight out.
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
   public String getBranch() {
      return branch;
   }
   public int getChapter() {
      return chapter;
   }
   public String getCustacct() {
      return custacct;
   }
   public String getCusttype() {
      return custtype;
   }
   public String getDescname() {
      return descname;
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
      // Properties are pushed on every call, not only at creation, so each lifecycle step sees the
      // current attribute values and any url a subclass adds.
      fwTagLib.setProperties(getProperties());
      return fwTagLib;
   }
   public int getLheight() {
      return lheight;
   }
   public int getLwidth() {
      return lwidth;
   }
   public String getMarketid() {
      return marketid;
   }
   public String getName() {
      return name;
   }
   public String getPicture() {
      return picture;
   }
   /**
    * Builds a new map on each call. Hashtable refuses null values, which is why string attributes
    * are checked before put. Numbers become strings through "" + value, so the default size 15
    * becomes "15". Zero or negative sizes, widths, heights and chapters are left out.
    */
   public Hashtable getProperties() {
      Hashtable res = new Hashtable();
      // name, tagclass, tagid and ALT are only null-checked, so an empty string is still sent.
      // picture and descname are also dropped when empty.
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
      // Always present, as the text true or false.
      res.put("showdescription", "" + isShowdescription());
      // The function entry is fixed to windowLookup here, and the function field is not read.
      res.put("function", "windowLookup");
      return res;
   }
   public int getSize() {
      return size;
   }
   /**
    * Only name is required, and only name accepts a runtime expression, so every other attribute
    * must be written as a literal in the page. Each attribute name matches a setter of this class,
    * which the container calls to apply it.
    */
   public static StringBuffer getStdTag() {
      StringBuffer res = new StringBuffer();
      res.append("<body-content>JSP</body-content>\n");
      res.append("<attribute><name>name</name><required>true</required><rtexprvalue>true</rtexprvalue></attribute>\n");
      res.append("<attribute><name>size</name><required>false</required></attribute>\n");
      res.append("<attribute><name>tagclass</name><required>false</required></attribute>\n");
      res.append("<attribute><name>tagid</name><required>false</required></attribute>\n");
      res.append("<attribute><name>ALT</name><required>false</required></attribute>\n");
      res.append("<attribute><name>custacct</name><required>false</required></attribute>\n");
      res.append("<attribute><name>custtype</name><required>false</required></attribute>\n");
      res.append("<attribute><name>branch</name><required>false</required></attribute>\n");
      res.append("<attribute><name>marketid</name><required>false</required></attribute>\n");
      res.append("<attribute><name>chapter</name><required>false</required></attribute>\n");
      res.append("<attribute><name>picture</name><required>false</required></attribute>\n");
      res.append("<attribute><name>lwidth</name><required>false</required></attribute>\n");
      res.append("<attribute><name>lheight</name><required>false</required></attribute>\n");
      res.append("<attribute><name>showdescription</name><required>false</required></attribute>\n");
      res.append("<attribute><name>descname</name><required>false</required></attribute>\n");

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
   public void setBranch(String branch) {
      this.branch = branch;
   }
   public void setChapter(int chapter) {
      this.chapter = chapter;
   }
   public void setCustacct(String custacct) {
      this.custacct = custacct;
   }
   public void setCusttype(String custtype) {
      this.custtype = custtype;
   }
   public void setDescname(String descname) {
      this.descname = descname;
   }
   public void setLheight(int newLheight) {
      lheight = newLheight;
   }
   public void setLwidth(int newLwidth) {
      lwidth = newLwidth;
   }
   public void setMarketid(String marketid) {
      this.marketid = marketid;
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
