/*
 * An mktid lookup field built on Lookup, whose constructor sets a default picture. getProperties
 * adds a url entry: for a field named mkt it is
 * "../lookup/mktidlookup.jsp?sharecode="+convert(mkt.value). getTag names the descriptor entry
 * mktid.
 */
package com.fs.taglibs.ctrl.sba;

import java.util.Hashtable;

public class MktId extends Lookup {
   
   public MktId() {
      picture = "T(10)";
   }
   public Hashtable getProperties() {
      Hashtable res = super.getProperties();
      StringBuffer url = new StringBuffer();
      url.append("\"../lookup/mktidlookup.jsp?sharecode=\"+convert(");
      url.append(name);
      url.append(".value)");
      res.put("url", url.toString());
      return res;
   }
   public static StringBuffer getTag() {
      StringBuffer res = new StringBuffer();
      res.append("<tag>\n");
      res.append("<name>mktid</name>\n");
      res.append("<tag-class>com.fs.taglibs.ctrl.sba.MktId</tag-class>\n");
      res.append(getStdTag().toString());
      res.append("</tag>\n\n");
      return res;
   }
}
