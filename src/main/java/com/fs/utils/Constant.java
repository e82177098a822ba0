/*
 * Resolves resource locations and the XML parser factory used by the tag library. The HTML editor
 * and sound paths try a JNDI environment entry, then a TaglibConfig variable, then a built-in
 * relative default, while the calendar path skips JNDI. The config variable is consulted only when
 * the JNDI lookup throws, not when it returns an empty value. The factory choice depends on the
 * document.builder system property read by isCrimson.
 */
package com.fs.utils;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.xml.parsers.DocumentBuilderFactory;

public class Constant {

	public static String getCalendarHome() {
		String ahome = (String) TaglibConfig.getVariable("CALENDAR_HOME");
		if (ahome != null && !(ahome.trim()).equals("")) {
			return ahome;
		}
		return "../js/Calendar/";
	}

	public static DocumentBuilderFactory getDocumentBuilderFactory() throws Exception {
		DocumentBuilderFactory dbf = null;
		// A property value of crimson loads that implementation reflectively; anything else uses
		// the standard JAXP lookup.
		if (isCrimson()) {
			Class clazz = Class.forName("org.apache.crimson.jaxp.DocumentBuilderFactoryImpl");
			dbf = (DocumentBuilderFactory) clazz.newInstance();
		} else {
			dbf = DocumentBuilderFactory.newInstance();
		}
		System.out.println(dbf);
		return dbf;
	}

	public static String getHtmlArea() throws NamingException {
		String result = "../HTMLArea/";
		try {
			Context ctx = new InitialContext();
			String tmp = (String) ctx.lookup("java:/comp/env/HTMLAreaHome");
			if (tmp != null && !"".equals(tmp)) {
				result = tmp;
			}
		} catch (Exception ex) {
			String ahome = (String) TaglibConfig.getVariable("HTMLAREA_HOME");
			if (ahome != null && !(ahome.trim()).equals("")) {
				return ahome;
			}
		}
		return result;
	}

	public static void getSoundContext(StringBuffer outstr) throws NamingException {
		String soundHome = "../etc/Sound/";
		String soundFile = "Bleep.wav";
		try {
			Context ctx = new InitialContext();
			String tmp = (String) ctx.lookup("java:/comp/env/ErrSoundHome");
			if (tmp != null && !"".equals(tmp)) {
				soundHome = tmp;
			}
			tmp = (String) ctx.lookup("java:/comp/env/ErrSound");
			if (tmp != null && !"".equals(tmp)) {
				soundFile = tmp;
			}
		} catch (Exception ex) {
			// Reached when either lookup throws, so a home already taken from the first lookup can
			// still be overridden here by SOUND_HOME.
			String ahome = (String) TaglibConfig.getVariable("SOUND_HOME");
			if (ahome != null && !(ahome.trim()).equals("")) {
				soundHome = ahome;
			}
			String afile = (String) TaglibConfig.getVariable("SOUND_FILE");
			if (afile != null && !(afile.trim()).equals("")) {
				soundFile = afile;
			}
		}
		// The caller's buffer receives home then file with no separator added, e.g.
		// ../etc/Sound/Bleep.wav by default.
		outstr.append(soundHome);
		outstr.append(soundFile);
	}

	public static boolean isCrimson() {
		String builder = System.getProperty("document.builder", "");
		System.out.println("verify using document builder : " + builder);
		if (builder != null && "crimson".equalsIgnoreCase(builder.trim())) {
			return true;
		}
		return false;
	}
}
