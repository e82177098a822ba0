package com.fs.taglibs.ctrl;

import com.fs.utils.TaglibConfig;
import com.fs.taglibs.product.FwGenTagLibFactory;
import com.fs.utils.Constant;

import java.io.BufferedReader;
import java.io.IOException;

import javax.naming.NamingException;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 *
 * This class writes out a script block holding the screen's tab order, the
 * full screen flag and a sound playing helper.
 *
 */
public class TabOrder extends BodyTagSupport {
    /**
     * This is executed after the body of the TAG has been processed, but before
     * the end of the tag. The body is the list of items used for the tab order
     * array; the factory script is appended after it.
     *
     * @return int
     * @throws javax.servlet.jsp.JspException
     */
    @Override
    public int doAfterBody() throws JspException {
        try {
            BodyContent body = getBodyContent();
            JspWriter out = body.getEnclosingWriter();
            out.println("<SCRIPT LANGUAGE='JavaScript'>");
            out
                    .println("<!-- ");
            StringBuffer outstr = new StringBuffer();
            // only the normal tab order script is generated
            getNormalScript(body, outstr);
            // The factory script must come after the tab order variables, which are written into
            // the same buffer first.
            FwGenTagLibFactory.getScript(outstr);
            out.println(outstr.toString());
            out.println(" //--> ");
            out.println("</SCRIPT>");
            return SKIP_BODY;
        } catch (Exception e) {
            throw new JspTagException(e.toString());
        }
    }// doAfterBody

    /**
     * This is the TAB ORDER handler for normal tab characteristics.
     *
     * @param body BodyContent
     * @param outstr StringBuffer
     * @throws java.io.IOException
     * @throws NamingException
     */
    public void getNormalScript(BodyContent body, StringBuffer outstr)
            throws IOException, NamingException {
        final BufferedReader contentReader = new BufferedReader(body
                .getReader());
        String rowread = "";
        String LF = "\n";
        StringBuffer item = new StringBuffer();
        while ((rowread = contentReader.readLine()) != null) {
            item.append(rowread);
        }// line by line
        final String context = (String) TaglibConfig
                .getVariable("FULL_SCREEN");
        // Only a case-insensitive "true" turns full screen on. A missing variable means false.
        if (context != null && context.equalsIgnoreCase("true")) {
            outstr.append("var fs_fullscreen = true;" + LF);
        } else {
            outstr.append("var fs_fullscreen = false;" + LF);
        }// if
        outstr.append("var fs_taborder = Array(" + item.toString() + "); ");
        outstr.append("function fs_soundplay() { if (document.all) {\t"
                + "document.all.sound.src = \"");
        // The sound context is appended inside the double-quoted src string, so it must not
        // contain an unescaped double quote.
        Constant.getSoundContext(outstr);
        outstr.append("\"; }");
        outstr.append("}");
    }// getNormalScript

}// TabOrder
