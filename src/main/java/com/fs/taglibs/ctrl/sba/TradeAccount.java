/*
 * A tradeaccount lookup field built on Account. getProperties adds a url whose query holds each
 * set filter, in the order chapter, custacct, custtype, branch, marketid, followed by account
 * joined to convert(<name>.value).
 */
package com.fs.taglibs.ctrl.sba;

import java.util.Hashtable;

public class TradeAccount extends Account {
   
   public Hashtable getProperties() {
      Hashtable res = super.getProperties();
      StringBuffer url = new StringBuffer();
      url.append("\"../lookup/tradeaccountlookup.jsp?");
      String sp = "";
      StringBuffer param = new StringBuffer();
      if (chapter > 0) {
         param.append(sp + "chapter=" + chapter);
         sp = "&";
      }
      if (custacct != null) {
         param.append(sp + "custacct=" + custacct);
         sp = "&";
      }
      if (custtype != null) {
         param.append(sp + "custtype=" + custtype);
         sp = "&";
      }
      if (branch != null) {
         param.append(sp + "branch=" + branch);
         sp = "&";
      }
      if (marketid != null) {
         param.append(sp + "marketid=" + marketid);
         sp = "&";
      }
      url.append(param.toString());
      // sp is & after any filter and empty otherwise. With branch 01 and name acc only, the url is
      // "../lookup/tradeaccountlookup.jsp?branch=01&account="+convert(acc.value). Values are
      // inserted as given.
      url.append(sp + "account=\"+convert(");
      url.append(name);
      url.append(".value)");
      res.put("url", url.toString());
      return res;
   }
   public static StringBuffer getTag() {
      StringBuffer res = new StringBuffer();
      res.append("<tag>\n");
      res.append("<name>tradeaccount</name>\n");
      res.append("<tag-class>com.fs.taglibs.ctrl.sba.TradeAccount</tag-class>\n");
      res.append(getStdTag().toString());
      res.append("</tag>\n\n");
      return res;
   }
}
