package com.fs.taglibs.product;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FwCreatorTest {

	private static Document tld() throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return dbf.newDocumentBuilder().parse(new File("target/classes/META-INF/taglibs-formcontrol.tld"));
	}

	private static String child(Element e, String name) {
		return e.getElementsByTagName(name).item(0).getTextContent().trim();
	}

	@Test
	public void buildWritesTheTldWithItsUriIntoTheJar() throws Exception {
		Document doc = tld();
		assertEquals("http://tagvendor.example/RD/taglibs/formcontrol", child(doc.getDocumentElement(), "uri"));
		List names = new ArrayList();
		NodeList tags = doc.getElementsByTagName("tag");
		for (int i = 0; i < tags.getLength(); i++) {
			Element tag = (Element) tags.item(i);
			names.add(child(tag, "name"));
		}
		assertEquals(true, names.contains("text") && names.contains("hidden") && names.contains("ctrlbody"));
	}
}
