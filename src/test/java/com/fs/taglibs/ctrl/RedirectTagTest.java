/*
 * Checks that a redirect sends a 302 whose Location carries the encoded params, and that a param
 * outside any redirect fails the page.
 */
package com.fs.taglibs.ctrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fs.JspContainer;

import java.net.HttpURLConnection;

import org.junit.Test;

public class RedirectTagTest {

	@Test
	public void redirectAppendsItsParamsAsAnEncodedQuery() throws Exception {
		HttpURLConnection conn = JspContainer.open("redirect.jsp");
		// open() does not follow redirects, so the 302 itself is visible.
		assertEquals(302, conn.getResponseCode());
		// Checks the end of the header, so the host part does not matter. The space and "&" come
		// back encoded as "+" and "%26".
		assertTrue(conn.getHeaderField("Location"), conn.getHeaderField("Location").endsWith("target.jsp?a=1+2&b=x%26y"));
	}

	@Test
	public void paramOutsideARedirectFails() throws Exception {
		try {
			JspContainer.get("param.jsp");
			fail();
		} catch (AssertionError e) {
			// get() turns the error status into an AssertionError whose message holds the error
			// page's text.
			assertTrue(e.getMessage(), e.getMessage().contains("param must be used inside a tag that takes parameters"));
		}
	}
}
