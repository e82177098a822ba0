/*
 * A mktaccount lookup field built on Account. getProperties adds a url whose query lists chapter,
 * custacct, custtype, branch and marketid, in that order, for each one set, then account joined to
 * convert(<name>.value).
 */
package com.fs.taglibs.ctrl.sba;

import java.util.Hashtable;

public class MktAccount extends Account {
   
   
   public Hashtable getProperties() {
      Hashtable res = super.getProperties();
      StringBuffer url = new StringBuffer();
      url.append("\"../lookup/mktaccountlookup.jsp?");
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
      // sp becomes & once any filter is written. With chapter 2 and name acct only, this gives
      // "../lookup/mktaccountlookup.jsp?chapter=2&account="+convert(acct.value). With no filters,
      // the query starts at account=.
      url.append(sp + "account=\"+convert(");
      url.append(name);
      url.append(".value)");
      res.put("url", url.toString());
      return res;
   }
   public static StringBuffer getTag() {
      StringBuffer res = new StringBuffer();
      res.append("<tag>\n");
      res.append("<name>mktaccount</name>\n");
      res.append("<tag-class>com.fs.taglibs.ctrl.sba.MktAccount</tag-class>\n");
      res.append(getStdTag().toString());
      res.append("</tag>\n\n");
      return res;
   }
}
