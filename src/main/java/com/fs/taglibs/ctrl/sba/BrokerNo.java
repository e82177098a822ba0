/*
 * A brokerno lookup field built on Lookup. The constructor sets a default picture, and
 * getProperties adds a url entry. For a field named broker, that entry is the expression
 * "../lookup/brokerlookup.jsp?sharecode="+convert(broker.value). getTag wraps Lookup's attribute
 * block in a tag element named brokerno.
 */
package com.fs.taglibs.ctrl.sba;

import java.util.Hashtable;

public class BrokerNo extends Lookup {
   
   public BrokerNo() {
      picture = "999";
   }
   public Hashtable getProperties() {
      Hashtable res = super.getProperties();
      StringBuffer url = new StringBuffer();
      url.append("\"../lookup/brokerlookup.jsp?sharecode=\"+convert(");
      url.append(name);
      url.append(".value)");
      res.put("url", url.toString());
      return res;
   }
   public static StringBuffer getTag() {
      StringBuffer res = new StringBuffer();
      res.append("<tag>\n");
      res.append("<name>brokerno</name>\n");
      res.append("<tag-class>com.fs.taglibs.ctrl.sba.BrokerNo</tag-class>\n");
      res.append(getStdTag().toString());
      res.append("</tag>\n\n");
      return res;
   }
}
