/*
 * Supplies the change list and revision text for this package by extending what VersionAdapter
 * returns. fetchDefinition builds a text block headed by the class name, with one entry per line.
 * fetchVersion adds a single revision line. Both put the parent's text first and this class's text
 * after it.
 */
package com.fs.taglibs.ctrl;

import com.fs.dev.version.VersionAdapter;
import com.fs.interfaces.RelatableInterface;

public class Version extends VersionAdapter {
  
  public Version() {
    super();
  }

  /**
   * Hands the given parent to VersionAdapter unchanged.
   */
  public Version(RelatableInterface parent) {
    super(parent);
  }
  
  /**
   * Each entry is one line ending in a newline, and a line starting with a tab continues the entry
   * above it. Appending Version.class writes the class's toString, 'class
   * com.fs.taglibs.ctrl.Version', as the header line.
   */
  public String fetchDefinition() {
    StringBuffer buffer = new StringBuffer();
    buffer.append(Version.class + "\n");
    buffer.append("FS-20111014-150505 : Fixed tab index on com.fs.taglibs.product.FwDate.\n");
    buffer.append("FS-20111017-095959 : Modify com.fs.taglibs.product.FwCustomInput. Fix size & maxlength.\n");
    buffer.append("FS-20120124-095555 : Disable auto complete.\n");
    buffer.append("FS-20120528-121212 : Provide method maxlength on Text class.\n");
    buffer.append("FS-20121105-143030 : Modified SaveConfirmMsg class to support custom message.\n");
    buffer.append("FS-20121109-151617 : Switch language with value assign too.\n");
    buffer.append("FS-20121130-103949 : Remove prefix image lookup LK.\n");
    buffer.append("FS-20130119-112233 : Support layer tag.\n");
    buffer.append("FS-20130129-092535 : Modified Select.java to use object toString() method.\n");
    buffer.append("FS-20130319-111929 : CtrlBody support session tracking by customize global_config.xml <SESSION_TRACKING_PROGRAM>.\n");
    buffer.append("FS-20130915-163646 : Add exception handler on get session context.\n");
    buffer.append("FS-20131007-130000 : LabelConfig class out put toXML by preserved xml.\n");
    buffer.append("FS-20131114-164050 : CtrlBody class can customize back ground sound.\n");
    buffer.append("FS-20141028-152000 : FwDate support placement holder.\n");
    buffer.append("FS-20150224-094455 : Label support for tag.\n");
    buffer.append("FS-20150226-104000 : Label can get language from request attribute.\n");
    buffer.append("FS-20150228-104000 : Modified reading attribute from context page -> request -> session in order.\n");
    buffer.append("FS-20150302-185858 : Select fixed render disabled option.\n");
    buffer.append("FS-20150304-153545 : Select support default option with optionValue & optionTitle attributes.\n");
    buffer.append("FS-20150527-160606 : Using document.getElementById instead of direct access input id in order to support IE11.\n");
    buffer.append("FS-20150911-144700 : CtrlBody display label using jQuery().text() in stead of jQuery().html() in order to display reserved xml symbol.\n");
    buffer.append("FS-20151026-112500 : com.fs.utils.Constant verify crimson xml parser with dynamic class instantiated by reflection.\n");
    buffer.append("FS-20160329-133000 : FwMoney generate java script function fs_chkKey with event passing.\n");
    buffer.append("FS-20160421-100000 : LabelConfig can and support default label via default_label.xml.\n");
    buffer.append("FS-20161206-155900 : FwDate fixed bug on getElementById with name but using tagid.\n");
    buffer.append("FS-20170316-091500 : CtrlBody class can customize render label into text or html via tag SWITCH_LANGUAGE_TEXT.\n");
    buffer.append("FS-20170717-102000 : Day, Month, Year, Hour, Minute, Second class added.\n");
    buffer.append("FS-20170718-090500 : Support get/set id on tag classes.\n");
    buffer.append("FS-20170719-095500 : Month, Year support locale setting.\n");
    buffer.append("FS-20170720-150000 : Calendar class added.\n");
    buffer.append("FS-20170727-170500 : Time class added.\n");
    // A tab-indented continuation of the previous entry rather than a new entry.
    buffer.append("\t- Label support complete tag in order to render blue *.\n");
    buffer.append("FS-20170821-170800 : Add get/set tag style to int tag.\n");
    buffer.append("FS-20170822-091500 : Year tag determine user value defined min & max range.\n");
    // The parent's definition comes first, so text from the base levels precedes this package's
    // list.
    return super.fetchDefinition() + buffer.toString();
  }

  /**
   * Returns the parent's version text followed by one line holding this class's name and a
   * $Revision$ marker, ending with a newline.
   */
  public String fetchVersion() {
    return super.fetchVersion() + Version.class + "=$Revision: FS-20170822-091500 $\n";
  }
  
}
