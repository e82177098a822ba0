/*
 * Describes one pager entry: its index, the start and end rows it covers, its link url, and
 * whether it is the page being shown. It only stores the values callers set.
 */
package com.fs.taglibs.product.grid;

public class FwPage {

	private boolean current;
	private long endRow;
	private int index;
	private long startRow;
	private String url;

	public long getEndRow() {
		return endRow;
	}

	public int getIndex() {
		return index;
	}

	public long getStartRow() {
		return startRow;
	}

	public String getUrl() {
		return url;
	}

	public boolean isCurrent() {
		return current;
	}

	public void setCurrent(boolean newCurrent) {
		current = newCurrent;
	}

	public void setEndRow(long newEndRow) {
		endRow = newEndRow;
	}

	public void setIndex(int newIndex) {
		index = newIndex;
	}

	public void setStartRow(long newStartRow) {
		startRow = newStartRow;
	}

	public void setUrl(String newUrl) {
		url = newUrl;
	}
}
