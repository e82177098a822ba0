/*
 * Checks values read from the taglib settings file. Root attributes become variables through
 * TaglibConfig and Constant, and unknown names fall back to the caller's default. XMLConfig
 * sections keep their options in order and give null when unknown.
 */
package com.fs.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fs.bean.util.XMLConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

public class TaglibConfigTest {

	@Test
	public void variablesAreTheRootAttributesOfTheSettingsFile() {
		assertEquals("TIS-620", TaglibConfig.getEncoding());
		assertEquals("../cal/", Constant.getCalendarHome());
		assertEquals("../cal/", TaglibConfig.getVariable("calendar_home"));
		assertEquals("EN", TaglibConfig.getVariable("NO_SUCH_VARIABLE", "EN"));
	}

	@Test
	public void sectionsKeepTheirOptionsInDocumentOrder() {
		Map gender = XMLConfig.getConfig("gender");
		assertEquals(Arrays.asList("M", "F", "A"), new ArrayList(gender.keySet()));
		// The expected value holds the quotes and the ampersand unescaped.
		assertEquals("\"Any\" & all", gender.get("A"));
		assertNull(XMLConfig.getConfig("no-such-section"));
	}
}
