package com.fs.dom;

import com.fs.utils.Constant;

import java.io.InputStream;
import java.io.StringReader;
import java.util.Hashtable;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Parses an XML document with the factory of Constant and keeps it for reading.
 */
public class DOMReader {
	/**
	 * The last loaded document; getRootAttributes needs a loadXML call first.
	 */
	private Document document = null;
	// how many levels below the root are read; 0 is the root level only
	private int depth = 0;

	/**
	 * Unlike loadXML, this leaves the kept document unchanged.
	 */
	public Document parseXML(InputStream is) throws Exception {
		return Constant.getDocumentBuilderFactory().newDocumentBuilder().parse(is);
	}

	public Document loadXML(InputStream is) throws Exception {
		document = parseXML(is);
		return document;
	}

	public Document loadXML(String xml) throws Exception {
		// Each call makes a new builder from the shared factory.
		document = Constant.getDocumentBuilderFactory().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml)));
		return document;
	}

	/**
	 * The attribute names of the root element to their values.
	 */
	public Hashtable getRootAttributes() {
		// A Hashtable does not keep the attributes' document order.
		Hashtable result = new Hashtable();
		NamedNodeMap attrs = document.getDocumentElement().getAttributes();
		for (int i = 0; i < attrs.getLength(); i++) {
			Node attr = attrs.item(i);
			result.put(attr.getNodeName(), attr.getNodeValue());
		}
		return result;
	}

	public void setDepth(int depth) {
		this.depth = depth;
	}
}
