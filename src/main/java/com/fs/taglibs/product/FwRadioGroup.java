/*
 * Renders a group of radio inputs in a table, built from a body of <data value=... display=...>
 * elements. doAfterBody joins the trimmed body lines, wraps them in a <ui> root with an XML
 * declaration, and hands the string to parseBodyContent. parseBodyContent parses it with DOM and
 * writes one FwCustomInput radio per data element, columnPerRow to a row. The name, readonly,
 * disabled and columnsperrow values set by setProperties are shared by every radio. A parse error
 * leaves the buffer empty; an empty body or any other exception makes doAfterBody return null.
 */
package com.fs.taglibs.product;

import com.fs.utils.Constant;
import com.fs.utils.TaglibConfig;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.servlet.jsp.tagext.BodyContent;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class FwRadioGroup extends FwFieldSet {

	/**
	 * Number of cells per row; each row closes once it holds this many cells.
	 */
	protected int columnPerRow = 1;
	protected String width,height,alt;
	protected String readonly,disabled;
	protected String name;
	public FwRadioGroup() {
		super();
	}
	public StringBuffer doAfterBody(BodyContent body) throws IOException {
		outstr = new StringBuffer();
		BufferedReader contentReader = new BufferedReader(body.getReader());
		String rowread = "";
		StringBuffer item = new StringBuffer();
		// Lines are joined with no separator, so text broken across lines loses the break: "a" and
		// " b" become "ab".
		while ((rowread = contentReader.readLine()) != null) {
			item.append(rowread.trim());
		}
		if (item != null && item.length() > 0) {
			try{
				// parseBodyContent turns the text into bytes with the encoding declared here.
				parseBodyContent(outstr,"<?xml version=\"1.0\" encoding=\"" +TaglibConfig.getEncoding() + "\"?><ui>"+item.toString()+"</ui>");
				return outstr;
			}catch(Exception e){
				return null;
			}
		}
		return null;
	}
	public String genObjectString(String param) {
		if(param != null){
			StringTokenizer token = new FieldTokenizer(param,stringseparator);
			param = (token.hasMoreTokens() ? token.nextToken() : "");
			legend = token.hasMoreTokens() ? token.nextToken() : null;
			readonly = token.hasMoreTokens() ? token.nextToken() : null;
			disabled = token.hasMoreTokens() ? token.nextToken() : null;
			tagid = token.hasMoreTokens() ? token.nextToken() : null;
			align = token.hasMoreTokens() ? token.nextToken() : null;
			styleClass = token.hasMoreTokens() ? token.nextToken() : null;
			width = token.hasMoreTokens() ? token.nextToken() : null;
			height = token.hasMoreTokens() ? token.nextToken() : null;
			style = token.hasMoreTokens() ? token.nextToken() : null;
			alt = token.hasMoreTokens() ? token.nextToken() : null;
		}else
			param = "";
		
		// The first token is written raw between the start and end tags and is not parsed into
		// radios.
		return doStartTag().toString()+param+doEndTag().toString();
	}
	
	protected void parseBodyContent(
		StringBuffer out,
		String content) 
		throws Exception{
		DocumentBuilderFactory dbf = Constant.getDocumentBuilderFactory();
		DocumentBuilder db = null;
		Document document = null;
		Element element = null;
		try {
			// namespace awareness
			dbf.setNamespaceAware(true);
			db = dbf.newDocumentBuilder();
			System.out.println(db);
			// turn a string into a Document (DOM tree)
			ByteArrayInputStream is = new ByteArrayInputStream(content.getBytes(TaglibConfig.getEncoding()));
			document = db.parse(is);
			// we only care about the children of the root element
			element = document.getDocumentElement();
		} catch (ParserConfigurationException pce) {
			System.err.println (pce);
			// Each error is printed and the method returns without writing, so the caller gets an
			// empty buffer.
			return;
		} catch (SAXException se) {
			se.printStackTrace();
			return;
		} catch (IOException ioe) {
			ioe.printStackTrace();
			return;
		}
		NodeList list = element.getChildNodes();
		int length = list.getLength();
		int itemCount = 0;
		for (int index = 0; index < length; index++) {
			Node node = list.item(index);
			// Only element nodes named data that carry a value attribute become radios and advance
			// itemCount; text nodes and other elements are skipped.
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				element = (Element)node;

				if (element.getNodeName().equals("data")) {
					if(element.hasAttribute("value")){
						String value = element.getAttribute("value");
						if(itemCount == 0){
							out.append("<table>");
						}
						// With columnPerRow 2, items 0 and 2 open a <tr> here, and items 1 and 3
						// close it below.
						boolean newRow = (itemCount%columnPerRow == 0);
						
						if(newRow)
							out.append("<tr>");
							
						out.append("<td>");
						FwCustomInput fwc = new FwCustomInput();
						// Each radio submits its value and shows the display attribute when
						// present, the value otherwise; it takes the group's readonly/disabled.
						Hashtable param = new Hashtable();
						param.put("inputtype", "radio");
						param.put("name", name);
						param.put("value", value);
						param.put("caption", FwCustomInput.escapeHtmlText(element.hasAttribute("display") ? element.getAttribute("display") : value));
						if (readonly != null)
							param.put("readonly", readonly);
						if (disabled != null)
							param.put("disabled", disabled);
						fwc.setProperties(param);
						out.append(fwc.doStartTag()).append(fwc.doEndTag());
						out.append("</td>");
						newRow = ((itemCount+1)%columnPerRow == 0);
						if(newRow)
							out.append("</tr>");
						itemCount++;
					}
				}
			}
		}
		if(itemCount > 0){
			out.append("</table>");
		}
	}
	
	public void setProperties(Hashtable param) {
		super.setProperties(param);
		alt = param.get("alt") != null ? (String)param.get("alt") : null;
		readonly = param.get("readonly") != null ? (String)param.get("readonly") : null;
		disabled = param.get("disabled") != null ? (String)param.get("disabled") : null;
		width = param.get("width") != null ? (String)param.get("width") : null;
		height = param.get("height") != null ? (String)param.get("height") : null;
		// name becomes the shared name of every radio, which makes them one exclusive group in the
		// browser.
		name = param.get("name") != null ? (String)param.get("name") : null;
		// columnsperrow must be a positive integer string: a non-number throws
		// NumberFormatException here, and 0 makes the modulo in parseBodyContent throw
		// ArithmeticException.
		columnPerRow = param.get("columnsperrow") != null ? (new Integer((String)param.get("columnsperrow"))).intValue() : 1;
	}
}
