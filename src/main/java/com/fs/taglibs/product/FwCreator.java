/*
 * Generates the JSP tag library descriptor for the form-control tags and writes it to a file. main
 * writes the XML header and taglib metadata, then appends the entries from getOtherTag, from
 * FwGenTagLibFactory.getTag and from getTag, in that order, and closes the taglib element.
 * createFactory is a separate lookup that maps a factory name to an instance.
 */
package com.fs.taglibs.product;

import com.fs.taglibs.ctrl.Label;
import com.fs.taglibs.ctrl.sba.BrokerNo;
import com.fs.taglibs.ctrl.sba.MktAccount;
import com.fs.taglibs.ctrl.sba.MktId;
import com.fs.taglibs.ctrl.sba.ShareCode;
import com.fs.taglibs.ctrl.sba.Side;
import com.fs.taglibs.ctrl.sba.TeamAccount;
import com.fs.taglibs.ctrl.sba.TradeAccount;
import com.fs.taglibs.ctrl.sba.XchgMkt;

import java.io.FileOutputStream;

public class FwCreator {

    public FwCreator() {
    }

    /**
     * Matches the name ignoring case. Any other name, null included, yields null, so callers must
     * check the result.
     */
    public static FwTagLibFactory createFactory(String factory) {
	if ("FwGenTagLibFactory".equalsIgnoreCase(factory))
	    return new FwGenTagLibFactory();
	else
	    return null;
    }

    /**
     * Builds fixed tag entries as raw XML text. Each entry opens with <tag> and ends with </tag>
     * and a blank line, because the fragments are joined directly into the descriptor. Entries
     * with no attribute nodes close right after body-content.
     */
    public StringBuffer getOtherTag() {
	StringBuffer outstr = new StringBuffer();

	outstr.append(
		"<tag>\n<name>taborder</name>\n<tag-class>com.fs.taglibs.ctrl.TabOrder");
	outstr.append(
		"</tag-class>\n<body-content>JSP</body-content>\n</tag>\n\n");

	outstr.append(
		"<tag>\n<name>importJS</name>\n<tag-class>com.fs.taglibs.ctrl.ImportJS");
	outstr.append(
		"</tag-class>\n<body-content>JSP</body-content>\n</tag>\n\n");

	outstr.append(
		"<tag>\n<name>savecmsg</name>\n<tag-class>com.fs.taglibs.ctrl.SaveConfirmMsg");
	outstr.append(
		"</tag-class>\n<body-content>JSP</body-content>\n</tag>\n\n");

	outstr.append(
		"<tag>\n<name>validmap</name>\n<tag-class>com.fs.taglibs.ctrl.ValidMap");
	outstr.append(
		"</tag-class>\n<body-content>JSP</body-content>\n</tag>\n\n");

	outstr.append(
		"<tag>\n<name>fnmap</name>\n<tag-class>com.fs.taglibs.ctrl.FunctionKeyMap");
	outstr.append(
		"</tag-class>\n<body-content>JSP</body-content>\n</tag>\n\n");

	outstr.append(
		"<tag>\n<name>ctrlbody</name>\n<tag-class>com.fs.taglibs.ctrl.CtrlBody");
	outstr.append(
		"</tag-class>\n<body-content>JSP</body-content>\n");

	// Both ctrlbody attributes are optional, while ctrlform below requires name and action.
	outstr.append(FwTagLib.getAttributeNode("name", false));
	outstr.append(FwTagLib.getAttributeNode("tagclass", false));
	outstr.append("</tag>\n\n");

	outstr.append(
		"<tag>\n<name>ctrlform</name>\n<tag-class>com.fs.taglibs.ctrl.CtrlForm");
	outstr.append(
		"</tag-class>\n<body-content>JSP</body-content>\n");

	outstr.append(FwTagLib.getAttributeNode("name", true));
	outstr.append(FwTagLib.getAttributeNode("tagclass", false));
	outstr.append(FwTagLib.getAttributeNode("action", true));
	outstr.append(FwTagLib.getAttributeNode("method", false));
	outstr.append(FwTagLib.getAttributeNode("enctype", false));
	outstr.append(FwTagLib.getAttributeNode("target", false));
	outstr.append(FwTagLib.getAttributeNode("submit", false));
	outstr.append("</tag>\n\n");

	// The label entry is produced by Label.getTag rather than written inline here.
	outstr.append(Label.getTag().toString());

	outstr.append(
		"<tag>\n<name>body</name>\n<tag-class>com.fs.taglibs.ctrl.Body");
	outstr.append(
		"</tag-class>\n<body-content>JSP</body-content>\n</tag>\n\n");

	outstr.append(
		"<tag>\n<name>if</name>\n<tag-class>com.fs.taglibs.ctrl.IfTag");
	outstr.append(
		"</tag-class>\n<body-content>JSP</body-content>\n");

	// if, redirect and param pass a third argument to getAttributeNode that the other attributes
	// in this method do not.
	outstr.append(FwTagLib.getAttributeNode("predicate", true, true));
	outstr.append("</tag>\n\n");

	outstr.append(
		"<tag>\n<name>button</name>\n<tag-class>com.fs.taglibs.ctrl.Button");
	// button, ncbutton and param declare empty body content. ncbutton matches button except that
	// it lacks the message attribute.
	outstr.append(
		"</tag-class>\n<body-content>empty</body-content>\n");

	outstr.append(FwTagLib.getAttributeNode("name", true));
	outstr.append(FwTagLib.getAttributeNode("value", true));
	outstr.append(FwTagLib.getAttributeNode("message", false));
	outstr.append(FwTagLib.getAttributeNode("type", false));
	outstr.append(FwTagLib.getAttributeNode("tagclass", false));
	outstr.append(FwTagLib.getAttributeNode("tagid", false));
	outstr.append(FwTagLib.getAttributeNode("url", false));
	outstr.append("</tag>\n\n");

	outstr.append(
		"<tag>\n<name>ncbutton</name>\n<tag-class>com.fs.taglibs.ctrl.NCButton");
	outstr.append(
		"</tag-class>\n<body-content>empty</body-content>\n");

	outstr.append(FwTagLib.getAttributeNode("name", true));
	outstr.append(FwTagLib.getAttributeNode("value", true));
	outstr.append(FwTagLib.getAttributeNode("type", false));
	outstr.append(FwTagLib.getAttributeNode("tagclass", false));
	outstr.append(FwTagLib.getAttributeNode("tagid", false));
	outstr.append(FwTagLib.getAttributeNode("url", false));
	outstr.append("</tag>\n\n");

	outstr.append(
		"<tag>\n<name>redirect</name>\n<tag-class>com.fs.taglibs.ctrl.RedirectTag");
	outstr.append(
		"</tag-class>\n<body-content>JSP</body-content>\n");

	outstr.append(FwTagLib.getAttributeNode("page", true, true));
	outstr.append("</tag>\n\n");

	outstr.append(
		"<tag>\n<name>param</name>\n<tag-class>com.fs.taglibs.ctrl.ParamTag");
	outstr.append(
		"</tag-class>\n<body-content>empty</body-content>\n");

	outstr.append(FwTagLib.getAttributeNode("name", true, true));
	outstr.append(FwTagLib.getAttributeNode("value", true, true));

	outstr.append("</tag>\n\n");

	return outstr;
    }

    /**
     * Concatenates the entries returned by getTag on each of the eight imported sba control
     * classes, in import order.
     */
    public StringBuffer getTag() {
	StringBuffer strbuf = new StringBuffer(BrokerNo.getTag().toString());
	strbuf.append(MktAccount.getTag().toString());
	strbuf.append(MktId.getTag().toString());
	strbuf.append(ShareCode.getTag().toString());
	strbuf.append(Side.getTag().toString());
	strbuf.append(TeamAccount.getTag().toString());
	strbuf.append(TradeAccount.getTag().toString());
	strbuf.append(XchgMkt.getTag().toString());

	return strbuf;
    }

    /**
     * Writes taglibs-formcontrol.tld in the current working directory. The stream opens with
     * append set to false, so any existing file is replaced.
     */
    public static void main(String[] args) {
	try {
	    FwCreator fwc = new FwCreator();
	    String foutname = "taglibs-formcontrol.tld";
	    StringBuffer strbuf = new StringBuffer(
		    "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");

	    // The DOCTYPE names the JSP 1.2 tag library DTD, which matches the jsp-version element
	    // written below.
	    strbuf.append("<!DOCTYPE taglib PUBLIC \"-//Sun Microsystems, Inc.");
	    strbuf.append("//DTD JSP Tag Library 1.2//EN\"");
	    strbuf.append(" \"http://java.sun.com/dtd/web-jsptaglibrary_1_2.dtd\">\n");

	    strbuf.append("<taglib>\n\n<tlib-version>1.0</tlib-version>\n");
	    strbuf.append("<jsp-version>1.2</jsp-version>\n");
	    strbuf.append("<short-name>input</short-name>\n");
	    strbuf.append(
		    "<uri>http://tagvendor.example/RD/taglibs/formcontrol</uri>\n");
	    strbuf.append(
		    "<description>Set of JSP external Tag from Acme Tagworks.");

	    strbuf.append(" Use for control a entry form.</description>\n\n");

	    // Generic entries come first, then the factory's entries, then the sba controls from
	    // getTag.
	    strbuf.append(fwc.getOtherTag().toString());
	    strbuf.append(FwGenTagLibFactory.getTag().toString());

	    strbuf.append(fwc.getTag().toString());

	    strbuf.append("</taglib>");

	    FileOutputStream fo = new FileOutputStream(foutname, false);
	    try {
		fo.write(strbuf.toString().getBytes());
	    } finally {
		// Closing in finally releases the file even when write throws. That exception then reaches
		// the outer catch.
		fo.close();
	    }
	} catch (Exception e) {
	    // Any failure, whether in building the text or writing the file, prints the stack trace
	    // and ends the process with status 1.
	    e.printStackTrace();
	    System.exit(1);
	}
    }

}
