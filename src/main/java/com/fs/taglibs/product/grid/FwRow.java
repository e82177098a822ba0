/*
 * Holds one grid row as an array of FwCell, together with a style and style class and an alternate
 * version of each.
 */
package com.fs.taglibs.product.grid;

public class FwRow {

	private FwCell[] cells;
	private String alternateStyle;
	private String alternateStyleClass;
	private String style;
	private String styleClass;

	public String getAlternateStyle() {
		return alternateStyle;
	}

	public String getAlternateStyleClass() {
		return alternateStyleClass;
	}

	/**
	 * Returns the stored array itself, so changing an element changes this row's cells; setCells
	 * keeps the given array in the same way.
	 */
	public FwCell[] getCells() {
		return cells;
	}

	public String getStyle() {
		return style;
	}

	public String getStyleClass() {
		return styleClass;
	}

	public void setAlternateStyle(String newAlternateStyle) {
		alternateStyle = newAlternateStyle;
	}

	public void setAlternateStyleClass(String newAlternateStyleClass) {
		alternateStyleClass = newAlternateStyleClass;
	}

	public void setCells(FwCell[] newCells) {
		cells = newCells;
	}

	public void setStyle(String newStyle) {
		style = newStyle;
	}

	public void setStyleClass(String newStyleClass) {
		styleClass = newStyleClass;
	}
}
