/*
 * Lets a tag receive key-value parameters through one setParam method.
 */
package com.fs.taglibs.ctrl;

public interface ParamParent {

    public void setParam(String key, String value);

}
