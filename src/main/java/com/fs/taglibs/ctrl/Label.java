/*
 * Writes an HTML element, "label" by default, around the tag body, with class, name, id, for and
 * style attributes taken from the fields. The element can be preceded by a red marker when
 * required is "true" or a blue one when completed is "true". The text can be replaced by a
 * localized label: the program id comes from pid or from a "progid" attribute in page, request or
 * session scope and names an XML file read through LabelConfig. The label is looked up by tagid
 * and the "default_language" attribute, falling back to the body text. getTag builds the TLD
 * entry, using the default element name as the tag name.
 */
package com.fs.taglibs.ctrl;

import com.fs.taglibs.product.FwTagLib;
import com.fs.utils.LabelConfig;

import java.io.BufferedReader;
import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class Label extends BodyTagSupport {

	protected String name = "";
	protected String required = "";
	protected String stylesheet = "";
	protected String tagclass = null;
	protected String tagid = null;
	private String pid = null;
	/**
	 * Element name written around the text; getTag also uses its default as the TLD tag name.
	 */
	private String outtag = "label";
	private String fortag = null;
	protected String completed = "";
	private String tagstyle = null;

	public static StringBuffer getTag() {
		// A throwaway instance is made only to read the default element name.
		String label = new Label().getOutTag();

		StringBuffer res = new StringBuffer();
		res.append("<tag>\n");
		res.append("	<name>" + label + "</name>\n");
		res.append("	<tag-class>com.fs.taglibs.ctrl.Label</tag-class>\n");
		res.append("	<body-content>JSP</body-content>\n");

		res.append(FwTagLib.getAttributeNode("name", true, true));
		res.append(FwTagLib.getAttributeNode("required", false));
		res.append(FwTagLib.getAttributeNode("tagclass", false));
		res.append(FwTagLib.getAttributeNode("stylesheet", false));

		res.append(FwTagLib.getAttributeNode("tagid", false, true));
		res.append(FwTagLib.getAttributeNode("pid", false, true));
		// setId and setTagid both write tagid, so id and tagid are two names for one field.
		res.append(FwTagLib.getAttributeNode("id", false, true));
		res.append(FwTagLib.getAttributeNode("for", false, true));
		res.append(FwTagLib.getAttributeNode("completed", false));
		res.append(FwTagLib.getAttributeNode("tagstyle", false));

		res.append("</tag>\n\n");

		return res;
	}

	/**
	 * Looks in page scope, then request, then session, and returns the first non-null value;
	 * application scope is not searched, and null comes back if no scope holds the key.
	 */
	private Object getContextAttribute(String key) {
		Object result = this.pageContext.getAttribute(key);
		if (result == null) {
			result = this.pageContext.getRequest().getAttribute(key);
		}
		if (result == null) {
			result = this.pageContext.getSession().getAttribute(key);
		}
		return result;
	}

	protected String getOutTag() {

		return outtag;
	}

	protected void setOutTag(String outtag) {
		this.outtag = outtag;
	}

	/**
	 * An empty body gets no doAfterBody from the container, so the label is written here.
	 */
	public int doEndTag() throws JspException {
		FwTagLib.afterEmptyBody(this, pageContext);
		return EVAL_PAGE;
	}

	public int doAfterBody() throws JspException {

		try {

			String rowread = "";
			StringBuffer outstr = new StringBuffer();
			BodyContent body = getBodyContent();
			JspWriter out = body.getEnclosingWriter();

			// required wins over completed: when both are "true", only the red marker is written.
			if ("true".equalsIgnoreCase(this.required)) {
				outstr.append("<font color=\"red\" unselectable=\"on\">* </font>");
			} else if ("true".equalsIgnoreCase(this.completed)) {
				outstr.append("<font color=\"blue\" unselectable=\"on\">* </font>");
			}
			outstr.append("<" + this.getOutTag());

			// class is written whenever tagclass is non-null, even if blank, while name, id and
			// for are written only when non-blank.
			if (this.tagclass != null) {
				outstr.append(" class='");
				outstr.append(this.tagclass);
				outstr.append("'");
			}
			if (this.name != null && this.name.trim().length() > 0) {
				outstr.append(" name='");
				outstr.append(this.name);
				outstr.append("'");
			}
			if (this.tagid != null && this.tagid.trim().length() > 0) {
				outstr.append(" id='");
				outstr.append(this.tagid);
				outstr.append("'");
			}
			if (this.fortag != null && this.fortag.trim().length() > 0) {
				outstr.append(" for='");
				outstr.append(this.fortag);
				outstr.append("'");

			}
			if (tagstyle != null && !"".equals(tagstyle)) {
				outstr.append(" style='");
				outstr.append(tagstyle);
				outstr.append("' ");
			}
			outstr.append(">");

			StringBuffer buf = new StringBuffer();
			BufferedReader contentReader = new BufferedReader(body.getReader());
			// Body lines are concatenated with no separator.
			while ((rowread = contentReader.readLine()) != null) {
				buf.append(rowread);
			}

			// The pid attribute takes precedence over a "progid" value found in scope.
			String progid = getPid();
			if (progid == null) {
				progid = (String) getContextAttribute("progid");
			}
			if (progid != null && !progid.trim().equals("")) {
				String xmlfile = progid;
				// Appends ".xml" unless it already occurs: "orders" becomes "orders.xml", and
				// "orders.xml" stays as is.
				if (progid.indexOf(".xml") < 0) {
					xmlfile = progid + ".xml";
				}

				String language = (String) getContextAttribute("default_language");
				// A new LabelConfig is built and loaded each time this tag renders.
				LabelConfig config = new LabelConfig(xmlfile);
				config.load();

				// Keyed by tagid and the scoped language value, which may be null if no scope
				// holds it; a null label falls back to the buffered body text.
				String label = config.getLabel(this.getTagid(), language);
				if (label == null) {
					label = buf.toString();
				}
				outstr.append(label);
			} else {
				outstr.append(buf.toString());
			}
			outstr.append("</" + this.getOutTag() + ">");

			out.println(outstr.toString());
			return SKIP_BODY;

		} catch (IOException e) {
			throw new JspTagException(e.toString());
		}
	}

	public String getCompleted() {
		return completed;
	}

	public String getFor() {
		return fortag;
	}

	public String getId() {
		return tagid;
	}

	public String getName() {
		return name;
	}

	public String getPid() {
		return pid;
	}

	public String getRequired() {
		return required;
	}

	public String getStylesheet() {
		return stylesheet;
	}

	public String getTagclass() {
		return tagclass;
	}

	public String getTagid() {
		return tagid;
	}

	public String getTagstyle() {
		return this.tagstyle;
	}

	public void setCompleted(String completed) {
		this.completed = completed;
	}

	public void setFor(String fortag) {
		this.fortag = fortag;
	}

	/**
	 * Writes tagid, as setTagid does, so TagSupport's own id field is left unset.
	 */
	public void setId(String id) {
		tagid = id;
	}

	public void setName(String _name) {
		this.name = _name;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setRequired(String _required) {
		this.required = _required;
	}

	public void setStylesheet(String _stylesheet) {
		stylesheet = _stylesheet;
	}

	public void setTagclass(String _tagclass) {
		this.tagclass = _tagclass;
	}

	public void setTagid(String _tagid) {
		this.tagid = _tagid;
	}

	public void setTagstyle(String tagstyle) {
		this.tagstyle = tagstyle;
	}

}
