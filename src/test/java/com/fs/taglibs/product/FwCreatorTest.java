/*
 * Reads the TLD from target/classes and checks it against the compiled tag classes: its uri, the
 * presence of the text, hidden and ctrlbody tags, unique tag names, and a bean setter for every
 * declared attribute.
 */
package com.fs.taglibs.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FwCreatorTest {

	private static Document tld() throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Stops the parser from fetching the DTD named in the TLD, so parsing needs no network.
		dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return dbf.newDocumentBuilder().parse(new File("target/classes/META-INF/taglibs-formcontrol.tld"));
	}

	private static String child(Element e, String name) {
		// Takes the first descendant with that name, trimmed. A missing element throws
		// NullPointerException and fails the test.
		return e.getElementsByTagName(name).item(0).getTextContent().trim();
	}

	@Test
	public void buildWritesTheTldWithItsUriIntoTheJar() throws Exception {
		Document doc = tld();
		assertEquals("http://tagvendor.example/RD/taglibs/formcontrol", child(doc.getDocumentElement(), "uri"));
		List names = new ArrayList();
		NodeList tags = doc.getElementsByTagName("tag");
		for (int i = 0; i < tags.getLength(); i++) {
			names.add(child((Element) tags.item(i), "name"));
		}
		assertTrue(names.toString(), names.contains("text") && names.contains("hidden") && names.contains("ctrlbody"));
	}

	/**
	 * The container refuses a page whose tag is declared twice, names a missing class or declares
	 * an attribute that its handler has no setter for.
	 */
	@Test
	public void eachTagIsDeclaredOnceAndEachAttributeHasASetter() throws Exception {
		List faults = new ArrayList();
		Set names = new HashSet();
		NodeList tags = tld().getElementsByTagName("tag");
		for (int i = 0; i < tags.getLength(); i++) {
			Element tag = (Element) tags.item(i);
			String name = child(tag, "name");
			// Set.add returns false for a name already seen, so a duplicate tag is reported.
			if (!names.add(name)) {
				faults.add(name + " twice");
			}
			Set setters = new HashSet();
			// Class.forName throws for a tag-class that cannot be loaded, which fails the test.
			// Introspector finds attributes that have a write method.
			for (PropertyDescriptor p : Introspector.getBeanInfo(Class.forName(child(tag, "tag-class"))).getPropertyDescriptors()) {
				if (p.getWriteMethod() != null) {
					setters.add(p.getName());
				}
			}
			NodeList attributes = tag.getElementsByTagName("attribute");
			for (int a = 0; a < attributes.getLength(); a++) {
				String attribute = child((Element) attributes.item(a), "name");
				if (!setters.contains(attribute)) {
					faults.add(name + "." + attribute);
				}
			}
		}
		// Comparing against an empty list puts every collected fault into the failure message at
		// once.
		assertEquals(new ArrayList(), faults);
	}
}
