/*
 * A sharecode lookup field built on Lookup, whose constructor sets a default picture.
 * getProperties adds a url entry: for a field named code it is
 * "../lookup/sharelookup.jsp?sharecode="+convert(code.value). getTag wraps Lookup's attribute
 * block in a sharecode tag element.
 */
package com.fs.taglibs.ctrl.sba;

import java.util.Hashtable;

public class ShareCode extends Lookup {
   
   public ShareCode() {
      picture = "X(8)";
   }
   public Hashtable getProperties() {
      Hashtable res = super.getProperties();
      StringBuffer url = new StringBuffer();
      url.append("\"../lookup/sharelookup.jsp?sharecode=\"+convert(");
      url.append(name);
      url.append(".value)");
      res.put("url", url.toString());
      return res;
   }
   public static StringBuffer getTag() {
      StringBuffer res = new StringBuffer();
      res.append("<tag>\n");
      res.append("<name>sharecode</name>\n");
      res.append("<tag-class>com.fs.taglibs.ctrl.sba.ShareCode</tag-class>\n");
      res.append(getStdTag().toString());
      res.append("</tag>\n\n");
      return res;
   }
}
