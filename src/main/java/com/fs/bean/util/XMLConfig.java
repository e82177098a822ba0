package com.fs.bean.util;

import com.fs.utils.TaglibConfig;

import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Option maps of the named sections of taglib_config.xml, read together with its variables by
 * TaglibConfig:
 * <pre>&lt;section name="gender"&gt;&lt;option value="M"&gt;Male&lt;/option&gt;&lt;/section&gt;</pre>
 */
public class XMLConfig {
	// key->name of section, value->(option value->option text) in document order
	private static Hashtable sections = new Hashtable();

	/**
	 * Returns null for an unknown section.
	 */
	public static Map getConfig(String section) {
		// reads the settings file on first use, and again when INTERNAL_RELOAD is on
		TaglibConfig.getVariable("INTERNAL_RELOAD");
		// This check comes after the reload call, so a null section still triggers the read.
		if (section == null) {
			return null;
		}
		return (Map) sections.get(section);
	}

	/**
	 * Sections are merged like the variables: one read again replaces the earlier one.
	 */
	public static void load(Document doc) {
		// getElementsByTagName searches all descendants, so sections nested at any depth are read
		// too.
		NodeList list = doc.getDocumentElement().getElementsByTagName("section");
		for (int i = 0; i < list.getLength(); i++) {
			Element section = (Element) list.item(i);
			// LinkedHashMap keeps document order; a repeated option value keeps its first place
			// but takes the later text.
			Map options = new LinkedHashMap();
			NodeList items = section.getElementsByTagName("option");
			for (int j = 0; j < items.getLength(); j++) {
				Element option = (Element) items.item(j);
				options.put(option.getAttribute("value"), option.getTextContent());
			}
			// A repeated section name replaces the whole earlier map rather than merging its
			// options.
			sections.put(section.getAttribute("name"), options);
		}
	}
}
