package com.fs.taglibs.ctrl;

import com.fs.taglibs.product.FwTagLib;

/**
 * This class is used for processing typical HTML that is used in Document Object
 * Model (DOM) interfaces. That dynamic interfaces uses Span tags, which is what
 * this portrays (<span> and </span>).
 *
 * <P> <B>How to use: Specify Span Tags </B> </P>
 *
 */
public class Span extends Label {
    public Span() {
        setOutTag("span");
    }// constructor

    /**
     * This is used to get the meta data / structure for this object.
     *
     * @return StringBuffer
     */
    public static StringBuffer getTag() {
        String label = new Span().getOutTag();
        StringBuffer res = new StringBuffer();
        res.append("<tag>\n");
        res.append("\t<name>" + label + "</name>\n");
        res.append("\t<tag-class>com.fs.taglibs.ctrl.Span</tag-class>\n");
        res.append("\t<body-content>JSP</body-content>\n");
        res.append(FwTagLib.getAttributeNode("name", true, true));
        res.append(FwTagLib.getAttributeNode("required", false));
        res.append(FwTagLib.getAttributeNode("tagclass", false));
        res.append(FwTagLib.getAttributeNode("stylesheet", false));
        res.append(FwTagLib.getAttributeNode("tagid", false, true));
        res.append(FwTagLib.getAttributeNode("pid", false, true));
        res.append("</tag>\n\n");
        return res;
    }// getTag
}// Span
