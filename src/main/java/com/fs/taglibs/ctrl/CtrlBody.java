/*
 * Wraps the page body in a BODY element with client event handlers and writes client script for
 * switching label language and for periodic session polling. doStartTag reads the "progid"
 * attribute and loads the matching label XML. When more than one language has labels, it stores
 * their comma-joined codes in the session as "program_languages" and asks for the body to be
 * buffered. doAfterBody repeats the label lookup to build per-language script, writes the buffered
 * body inside the BODY and DIV wrappers, and appends script chosen by TaglibConfig variables. It
 * then removes "program_languages" again, so that attribute exists only while the body is
 * evaluated.
 */
package com.fs.taglibs.ctrl;

import com.fs.bean.util.BeanUtility;
import com.fs.utils.TaglibConfig;
import com.fs.utils.LabelConfig;

import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/** 
 * CtrlBody print start tag of BODY and close tag for page.
 * 
 * CtrlBody print start tag of BODY and print close tag when closing this page.
 * It also print client routines for keyboard handling (<i>onkeydown</i>), language switching
 * and session tracking.
 * These tasks are implemented in doAfterBody() methods.
 */

public class CtrlBody extends BodyTagSupport {
	/**
	 * Ends each generated script line; it is the server's line separator, so the exact characters
	 * depend on the platform.
	 */
	private static String LF = System.getProperty("line.separator");
	
	// define the name of body (reference to that block)
    protected String name = "";
    // define the class name of the body
    protected String tagclass = "fs_stdbody";
    
    /**
     * Default folder for the sound file; doAfterBody overwrites it from SOUND_FOLDER, and the new
     * value stays on this instance for later calls.
     */
    private String soundHome = "etc/Sound/";
    
    /**
     * Default sound file name, overwritten the same way from SOUND_FILE.
     */
    private String soundFile = "Bleep.wav";
    
    // looks up the key in page, request and session scope in that order
    private Object getContextAttribute(String key) {
    	// The first non-null value wins, so a page-scope value hides request and session values
    	// with the same key.
    	Object result = pageContext.getAttribute(key);
    	if (result == null) result = pageContext.getRequest().getAttribute(key);
    	if (result == null) result = pageContext.getSession().getAttribute(key);
    	
    	return result;
    }

/**
* CtrlBody print the close tag of BODY.
* CtrlBody --> BodyTagSupport --> Tag.doAfterBody()
* 			(Return result of this method can be EVAL_BODY_AGAIN or SKIP_BODY)
* Along with the body it adds the JavaScript for language switching and session tracking.
*/
public int doAfterBody() throws JspException {
	// Any exception below, including NumberFormatException from the tracking interval, becomes a
	// JspTagException carrying only its toString text, possibly after part of the page has been
	// written.
	try{
		StringBuffer outstr = new StringBuffer();
		BodyContent oldbody = getBodyContent();
		// Output goes to the enclosing writer, so the buffered body is emitted only through the
		// string built here.
		JspWriter out = oldbody.getEnclosingWriter();
		
		String paras = "";
		StringBuffer langs = new StringBuffer();
	    StringBuffer labelbuf = new StringBuffer();
	  	StringBuffer hatbuf = new StringBuffer();
	    StringBuffer langbuf = new StringBuffer();
	    StringBuffer buffer = new StringBuffer();
		LabelConfig config = null;
		int langcount = 0;
		
		String progid = null;
		
		String switchLangText = (String)TaglibConfig.getVariable("SWITCH_LANGUAGE_TEXT");
		// The check ignores case, so "TRUE" selects text() instead of html() for label
		// replacement.
		boolean switchLangWithText = "true".equalsIgnoreCase(switchLangText);
		String switchLang = (String)TaglibConfig.getVariable("SWITCH_LANGUAGE");
		
		// Language switching is on unless SWITCH_LANGUAGE is exactly "false", ignoring case; a
		// missing variable also enables it.
		if(switchLang==null || !switchLang.equalsIgnoreCase("false")) {
			try {
				// A non-String progid throws ClassCastException, which is printed, and progid
				// stays null.
				progid = (String)getContextAttribute("progid");
			}
			catch(Exception ex) {
				ex.printStackTrace();
			}
			if(progid != null && !progid.trim().equals("")) {
				String xmlfile = progid;
				// For example, "ORD01" becomes "ORD01.xml", while "ord.xml" is kept as is because
				// ".xml" already occurs in it.
				if(progid.indexOf(".xml")<0) xmlfile = progid + ".xml";
				config = new LabelConfig(xmlfile);
				config.load();
				// Returns a map from language code to label table for the file just loaded.
				Hashtable langHat = LabelConfig.getConfig(xmlfile);
				if(langHat != null) {
			        Enumeration en = langHat.keys();
		            while(en.hasMoreElements()) {
		            	String lang = (String)en.nextElement();
		            	Hashtable hat = (Hashtable)langHat.get(lang);
	            		if(hat != null) {
	            			// Only languages with a non-null table count. langs becomes, for
	            			// example, "EN,TH", in Hashtable enumeration order.
	            			langcount++;
	            			if(!langs.toString().equals("")) langs.append(",");
	            			langs.append(lang);
				            // For language "EN" this emits "var fs_hashEN = null;", a cache that
				            // the block below fills on first use.
				            hatbuf.append("var fs_hash"+lang+" = null;"+LF);
					        langbuf.append("\tif(fs_Language==\""+lang+"\") {"+LF);
					        langbuf.append("\t\tif(!fs_hash"+lang+") {"+LF);
					        langbuf.append("\t\t\tfs_hash"+lang+" = new Hash();"+LF);
					        // The hash is built only the first time that language is chosen and is
					        // reused on later switches.
					        langbuf.append("\t\t\tfs_createHashElements(fs_Language,fs_hash"+lang+",fs_getLangsXMLDocs(\""+progid+"\"));"+LF);
					        langbuf.append("\t\t}"+LF);
					        langbuf.append("\t\tfor(var i=0;i<fs_labelAry.length;i++) {"+LF);
					        langbuf.append("\t\t\tvar fs_labelText = fs_hash"+lang+".getItem(\"\"+fs_labelAry[i]);"+LF);
					        if(switchLangWithText) {
					        	langbuf.append("\t\t\ttry { $(\"#\"+fs_labelAry[i]).text(fs_labelText); } catch(ex) { }"+LF);
					        }
					        else {
					        	langbuf.append("\t\t\ttry { $(\"#\"+fs_labelAry[i]).html(fs_labelText); } catch(ex) { }"+LF);
					        }
				            // The label is also written as the element value, so input fields
				            // change too; each failure is caught per element.
				            langbuf.append("\t\t\ttry { $(\"#\"+fs_labelAry[i]).val(fs_labelText); } catch(ex) { }"+LF);
					        langbuf.append("\t\t}"+LF);
		                    langbuf.append("\t"+"}");
	            		}
		            }
	            }
			}
		}

        outstr.append("<BODY CLASS='" + tagclass + "' UNSELECTABLE='ON'");
        outstr.append(" ONLOAD='fs_initfocus()'");
        outstr.append(" onhelp='return fs_dohelp();'");
        outstr.append("\toncontextmenu='return fs_contextWindow()' ");
        outstr.append(" ondocumentready='fs_attachfocus()'");
        // These handlers call client functions such as fs_doKeyDown, which scripts elsewhere on
        // the page must define.
        outstr.append(" ONKEYDOWN='return fs_doKeyDown(event);'>");
        outstr.append("<DIV id=\"fs_bodyLayer\">");
		outstr.append(oldbody.getString());
		outstr.append("</DIV>");
		
		outstr.append("<DIV style=\"height:0px;\">");
		// sound option
	    Object sounding = TaglibConfig.getVariable("SOUND_ALLOW");
		// Unlike the language flags, this check is case-sensitive: only exactly "true" embeds the
		// sound.
		if (sounding != null && "true".equals(sounding.toString()))
		{
			Object sHome = null;
			Object sFile = null;
			sHome = TaglibConfig.getVariable("SOUND_FOLDER");
			sFile = TaglibConfig.getVariable("SOUND_FILE");
			if (sHome != null && sHome.toString().length() > 0) soundHome = sHome.toString();
			if (sFile != null && sFile.toString().length() > 0) soundFile = sFile.toString();
			outstr.append("<EMBED SRC='");
			outstr.append(soundHome);
			// Folder and file are joined directly, so a configured folder needs a trailing slash
			// like the default "etc/Sound/".
			outstr.append(soundFile);
			outstr.append("' AUTOSTART='FALSE' HIDDEN='TRUE' />");
		}
	    outstr.append("</DIV> ");
	    outstr.append("<BGSOUND ID='sound' />");
	    outstr.append("<DIV ID=\"fs_debugdiv\"></DIV>");
		out.println(outstr.toString());
		
		// print client routine code

		out.println("<script language=\"JavaScript\">");
		
		// Switching script is written only for two or more languages. Otherwise paras stays "",
		// and displayLanguage below is called with no argument.
		if(langcount>1) {
		    String products = null;
			try {
		    Object object = null; // In case of multi products
		    try {
		    	object = getContextAttribute("fsAccessor");
		    }
		    catch(Exception ex) {
		    	ex.printStackTrace();
		    }
			if(object != null) {
				String methodName = "getFsProducts";
				// The null parameter list looks up a no-argument getFsProducts; any reflection
				// failure is printed and products stays null.
				Method met = object.getClass().getMethod(methodName, null);
				Object result = met.invoke(object, null);
				if(result != null) {
					products = result.toString();
				}
			}
			}catch(Exception ex) { ex.printStackTrace(); }
			
			String langURL = "/jsp/switchlanguage.jsp";
			String otherURL = langURL;
			String aUrl = (String)TaglibConfig.getVariable("SWITCH_LANGUAGE_URL");
			if(aUrl!=null && !aUrl.trim().equals("")) {
				langURL = aUrl;
			} else {
				// Without SWITCH_LANGUAGE_URL the default becomes "../jsp/switchlanguage.jsp",
				// while otherURL keeps the unprefixed path for product prefixes.
				langURL = ".." + langURL;  
			}			
			paras = BeanUtility.getFilterQoute(langs.toString());
			out.println("var fs_labelAry = null;");
			out.println(hatbuf.toString());
			out.println(labelbuf.toString());
			out.println(buffer.toString());
			StringBuffer urlbuf = new StringBuffer("\""+langURL+"\"");
			if(products != null && !products.trim().equals("")) {
				StringTokenizer token = new StringTokenizer(products,",");
				while(token.hasMoreTokens()) {
					String item = token.nextToken();
					if(!item.equals("")) {
						String url = item + otherURL;
						// With products "crm,hr" the list becomes
						// "../jsp/switchlanguage.jsp","crm/jsp/switchlanguage.jsp","hr/jsp/switchlanguage.jsp".
						urlbuf.append(",\""+url+"\"");
					}
				}
			}
			// e.g. var fs_switchLanguageUrls = ["../jsp/switchlanguage.jsp"];
			out.println("var fs_switchLanguageUrls = ["+urlbuf.toString()+"];");
			out.println("function fs_switchingLanguage(fs_Language) {");
			// Label ids are collected once, on the first switch, and then shared by every language
			// block.
			out.println("\tif(!fs_labelAry) fs_labelAry = fs_createLabelArrays(fs_getLangsXMLDocs(\""+progid+"\"));");
			out.println(langbuf.toString());
			out.println("}");
		}
		// Enable language support
		out.println("try { window.parent.parent.headFrame.displayLanguage(" + paras + "); }catch(ex){ }");
		// The same call goes to the opener window's head frame; errors are swallowed so pages
		// outside that frame layout keep working.
		out.println("try { if(window.parent.opener) window.parent.opener.parent.headFrame.displayLanguage(" + paras + "); }catch(ex){ }");
		
		// Session tracking
		Object fs_tracking = TaglibConfig.getVariable("SESSION_TRACKING_PROGRAM");
		if(fs_tracking!= null) {
			try {
				// progid is re-read here only when language switching was off and the first lookup
				// did not run.
				if(progid==null)
					progid = (String)getContextAttribute("progid");
			}
			catch(Exception ex) {
				ex.printStackTrace();
			}
			if(progid != null && progid.trim().length() >0) {
				
				BeanUtility util = new BeanUtility();
				// Polling is written only when this program is in the SESSION_TRACKING_PROGRAM set
				// as judged by isInset.
				if(util.isInset(progid,fs_tracking.toString(),true)) {
					String fs_handler = 
						(String)TaglibConfig.getVariable("SESSION_TRACKING_HANDLER");
					if(fs_handler==null || fs_handler.trim().length()<=0) {
						fs_handler = "../jsp/track.jsp";
					}
					int fs_periodical = 10;
					Object fs_periodicalInterval = TaglibConfig.getVariable("SESSION_TRACKING_INTERVAL");
					if(fs_periodicalInterval!=null) {
						// The interval is in minutes. The default 10 becomes 600000 ms below, and
						// values above 35791 overflow int.
						fs_periodical = Integer.parseInt(fs_periodicalInterval.toString());
					}
					else {
						fs_periodical = 10;
					}
					// minutes to milliseconds
					fs_periodical = fs_periodical * 60 * 1000;
					// The random seed gives each poll a different URL, so responses are not served
					// from cache.
					out.println("fs_polling = setInterval(function() { var fs_request = null; if(window.XMLHttpRequest){ fs_request = new XMLHttpRequest(); }else if(window.ActiveXObject){ fs_request = new ActiveXObject(\"Microsoft.XMLHTTP\"); } fs_request.open(\"GET\",\""+fs_handler+"?seed=\"+Math.random(),true); fs_request.send(null); },"+fs_periodical+");");
				}
			}
		}
		
		Object disable = TaglibConfig.getVariable("DISABLE_EXPORT_HANDLER");
		if(disable!=null && disable.toString().equalsIgnoreCase("true")) {
			// The empty function is written after the page body, so code that runs afterwards uses
			// it instead of any earlier fsTableMouseOver.
			out.println("function fsTableMouseOver(src) {}");
		}
		out.println("</script>");
		
		out.println("</BODY>");
		pageContext.getSession().removeAttribute("program_languages");
	} 
	catch (Exception e) { throw new JspTagException(e.toString()); }
	// The body is processed once.
	return SKIP_BODY;
}

	/**
	 * Return name
	 */
	public String getName() {
		return name;
	}

public String getTagclass() {
	return tagclass;
}

	/**
	 * Sets name
	 */
	public void setName(String _name) {
		name = _name;
	}

public void setTagclass(String _tagclass) {
	tagclass = _tagclass;
}

	public int doStartTag() throws JspException {
		try {
		// Clears the value left by an earlier page in the same session before deciding again.
		pageContext.getSession().removeAttribute("program_languages");
		String switchLang = (String)TaglibConfig.getVariable("SWITCH_LANGUAGE");
		if(switchLang==null || !switchLang.equalsIgnoreCase("false")) {
		int langcount = 0;

		StringBuffer langs = new StringBuffer();
		String progid = null;
		
		try {
			progid = (String)getContextAttribute("progid");
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
		
		if(progid != null && !progid.trim().equals("")) {
			String xmlfile = progid;
			if(progid.indexOf(".xml")<0) xmlfile = progid + ".xml";
			LabelConfig config = new LabelConfig(xmlfile);
			config.load();
			
			Hashtable langHat = LabelConfig.getConfig(xmlfile);
			
			if(langHat != null) {
		        Enumeration en = langHat.keys();
	            while(en.hasMoreElements()) {
	            	String lang = (String)en.nextElement();
	            	Hashtable hat = (Hashtable)langHat.get(lang);
            		if(hat != null) {
            			langcount++;
            			if(!langs.toString().equals("")) langs.append(",");
            			langs.append(lang);
            		}
	            }
			}
		}
		// The language list is stored only for two or more languages, matching the condition
		// doAfterBody uses for its script.
		if(langcount>1) {
			try {
				pageContext.getSession().setAttribute("program_languages",langs.toString());
			}
			catch(Exception ex) {
				ex.printStackTrace();
			}
		}
		}
		} 
		catch (Exception e) { throw new JspTagException(e.toString()); }
		// Buffering is requested even when switching is off, because doAfterBody always reads the
		// body through getBodyContent.
		return BodyTagSupport.EVAL_BODY_BUFFERED;
	}
}
