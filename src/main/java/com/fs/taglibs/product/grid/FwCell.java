/*
 * Holds one grid cell: its value plus an optional hyperlink, inline style and style class. The
 * value is an Object, so formatting is left to callers, and every field is null until set.
 */
package com.fs.taglibs.product.grid;

public class FwCell {

	private Object value;
	private String hyperLink;
	private String style;
	private String styleClass;

	public String getHyperLink() {
		return hyperLink;
	}

	public String getStyle() {
		return style;
	}

	public String getStyleClass() {
		return styleClass;
	}

	public Object getValue() {
		return value;
	}

	public void setHyperLink(String newHyperLink) {
		hyperLink = newHyperLink;
	}

	public void setStyle(String newStyle) {
		style = newStyle;
	}

	public void setStyleClass(String newStyleClass) {
		styleClass = newStyleClass;
	}

	public void setValue(Object newValue) {
		value = newValue;
	}

}
