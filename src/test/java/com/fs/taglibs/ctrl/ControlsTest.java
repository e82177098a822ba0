/*
 * Renders controls.jsp once and checks the markup written by the button, href, body, textarea,
 * texts and lookup tags. The assertions match exact strings, including attribute order and doubled
 * spaces.
 */
package com.fs.taglibs.ctrl;

import com.fs.JspContainer;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * controls.jsp uses buttons, href, body, textarea, texts and the sba lookups as their TLD entries
 * allow.
 */
public class ControlsTest {
	private static String page;

	@BeforeClass
	public static void render() throws Exception {
		page = JspContainer.get("controls.jsp");
	}

	private static void has(String text) {
		JspContainer.has(page, text);
	}

	@Test
	public void buttonsWithoutATypeArePlainClosedButtons() {
		// The marker text right after the closing ">" shows the input is complete and adds no
		// body.
		has("<INPUT type='BUTTON'  NAME='b'  VALUE='OK'  ondeactivate='fs_deactivate(this)' onbeforedeactivate='fs_beforedeactivate(this)'>\n[after button]");
		has("<INPUT type='BUTTON'  NAME='nb'  VALUE='OK'  ondeactivate='fs_deactivate(this)' onbeforedeactivate='fs_beforedeactivate(this)'>\n[after ncbutton]");
	}

	@Test
	public void hrefShowsItsValueAndKeepsItsDefaults() {
		// With no link the href is empty, and target defaults to _blank. The value appears as the
		// link text.
		has("<a href='' name='h' target='_blank' ondeactivate='fs_deactivate(this)' onbeforedeactivate='fs_beforedeactivate(this)'>Open");
	}

	@Test
	public void bodyWritesThePageBody() {
		has("<BODY onload='initfocus()'>\ninside body\n</BODY>");
	}

	@Test
	public void textareaAndTextsKeepLineBreaksAndBodyStyle() {
		// The body's line breaks are kept inside the textarea.
		has("<textarea name='ta' cols='120' rows='20'>\nfirst line\nsecond line\n</textarea>");
		has("config.bodyStyle = 'color: red;'");
		has("<textarea name='tx' cols='50' rows='15'>\nfirst line\nsecond line\n</textarea>");
	}

	@Test
	public void lookupsPutWidthAndHeightInTheirPlacesAndTakeTheFunction() {
		// Width 600 and height 400 are the last two arguments of popupLookup. The code field's
		// value is passed through convert.
		has("onclick='popupLookup(document.getElementById(\"bn\"),document.getElementById(\"bndesc\"),\"../lookup/brokerlookup.jsp?sharecode=\"+convert(bn.value),600,400)'");
		// A function attribute replaces popupLookup with the named function.
		has("onclick='myLookup(document.getElementById(\"bf\")");
	}
}
