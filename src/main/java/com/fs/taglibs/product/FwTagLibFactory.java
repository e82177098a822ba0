/*
 * Creates a new FwTagLib renderer for a tag library name.
 */
package com.fs.taglibs.product;

public abstract class FwTagLibFactory {
    public abstract FwTagLib createTagLib(String taglibName);
}
