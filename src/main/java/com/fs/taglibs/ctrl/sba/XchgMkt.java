/*
 * An xchgmkt lookup field built on Lookup, whose constructor sets a default picture. getProperties
 * adds a url entry: for a field named mkt it is
 * "../lookup/xchgmktlookup.jsp?sharecode="+convert(mkt.value). getTag names the descriptor entry
 * xchgmkt.
 */
package com.fs.taglibs.ctrl.sba;

import java.util.Hashtable;

public class XchgMkt extends Lookup {
   
   public XchgMkt() {
      picture = "X";
   }
   public Hashtable getProperties() {
      Hashtable res = super.getProperties();
      StringBuffer url = new StringBuffer();
      url.append("\"../lookup/xchgmktlookup.jsp?sharecode=\"+convert(");
      url.append(name);
      url.append(".value)");
      res.put("url", url.toString());
      return res;
   }
   public static StringBuffer getTag() {
      StringBuffer res = new StringBuffer();
      res.append("<tag>\n");
      res.append("<name>xchgmkt</name>\n");
      res.append("<tag-class>com.fs.taglibs.ctrl.sba.XchgMkt</tag-class>\n");
      res.append(getStdTag().toString());
      res.append("</tag>\n\n");
      return res;
   }
}
