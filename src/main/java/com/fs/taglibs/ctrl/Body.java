/*
 * Wraps whatever the tag body produced in a BODY element whose onload calls initfocus(), writing
 * the wrapper and the buffered content to the enclosing writer.
 */
package com.fs.taglibs.ctrl;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class Body extends BodyTagSupport
{


    public Body()
    {
    }



    public int doAfterBody()
        throws JspException
    {
        try
        {
            BodyContent oldbody = getBodyContent();
            JspWriter out = oldbody.getEnclosingWriter();
            out.println("<BODY onload='initfocus()'>");
            out.println(oldbody.getString());
            out.println("</BODY>");
            // SKIP_BODY ends the body loop after one pass, so the wrapper is written once.
            return SKIP_BODY;

        }
        catch(IOException e)
        {
            throw new JspTagException(e.toString());
        }
    }

}
