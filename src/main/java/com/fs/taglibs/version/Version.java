/*
 * Reports version information for this tag library by extending the inherited adapter: the
 * definition text gains a class name line followed by a change log, and the version text gains a
 * revision tag, each appended after what the superclass returns.
 */
package com.fs.taglibs.version;

import com.fs.dev.version.VersionAdapter;

public class Version extends VersionAdapter{
  public Version(){
  }

  public String fetchDefinition(){
    StringBuffer buf = new StringBuffer();

    buf.append(Version.class+"\n");
    buf.append("FS-20111014-150505 : Modify com.fs.taglibs.product.FwDate.\n");
    buf.append("FS-20111017-095959 : Modify com.fs.taglibs.product.FwCustomInput. Fix size & maxlength.\n");
    buf.append("FS-20120124-095555 : Disable auto complete.\n");
    buf.append("FS-20120528-121212 : Provide method maxlength.\n");
    buf.append("FS-20130924-092525 : Date assign maxlength default = 10.\n");
    buf.append("FS-20140904-090000 : Modified LabelConfig & TaglibConfig to use DOMReader.\n");
    buf.append("FS-20170715-121500 : Day, Month, Year, Hour, Minute, Second class added.\n");
    
    // Superclass output stays first, so chained reports read the base entries before this
    // library's own.
    return super.fetchDefinition()+buf.toString();
  }

  public String fetchVersion(){
    return super.fetchVersion()+Version.class+"=$Revision: FS-20170715-121500 $\n";
  }
}
