/*
 * Renders text.jsp and checks that the text and hidden tags write inputs with their names, sizes
 * and values.
 */
package com.fs.taglibs.ctrl;

import static org.junit.Assert.assertTrue;

import com.fs.JspContainer;

import org.junit.Test;

public class InputTagsTest {

	@Test
	public void textAndHiddenRenderTheirInputs() throws Exception {
		String page = JspContainer.get("text.jsp");
		assertTrue(page, page.contains("<INPUT type='text' NAME='customer'  SIZE='5'  MAXLENGTH='5'"));
		assertTrue(page, page.contains("value ='Somchai'"));
		assertTrue(page, page.contains("<INPUT type='hidden' NAME='mode'"));
		assertTrue(page, page.contains("value ='edit'"));
	}
}
