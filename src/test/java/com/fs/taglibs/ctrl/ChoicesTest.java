/*
 * Renders choices.jsp once and checks fragments of its markup for the radio, radiogroup, hour,
 * year, fnmap, importJS and picture tags. Each test searches the shared page text, so a fragment
 * must match exactly, including spaces and line breaks.
 */
package com.fs.taglibs.ctrl;

import static org.junit.Assert.assertFalse;

import com.fs.JspContainer;

import java.util.Calendar;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * choices.jsp uses radio, radiogroup, hour, year, fnmap, importJS and picture masks as their TLD
 * entries and documentation show.
 */
public class ChoicesTest {
	private static String page;

	/**
	 * Fetched once for the class, because every test reads the same page.
	 */
	@BeforeClass
	public static void render() throws Exception {
		page = JspContainer.get("choices.jsp");
	}

	private static void has(String text) {
		JspContainer.has(page, text);
	}

	@Test
	public void radioKeepsOnclickAndLabelsByName() {
		has("<INPUT type='radio' NAME='r1'  ID='r1'  value ='radio1' \n onclick=\"alert('x')\"");
		has("<label id=\"choice_label\">Choice</label>");
		has("<label id=\"r2_label\">plain</label>");
	}

	@Test
	public void radioGroupSubmitsValuesAndShowsDisplays() {
		has("<fieldset class=\"grp\" style=\"color:red\">\n<legend></legend>");
		// For radiogroup, the submitted value is the option key, M, while the displayed text
		// follows the input. F has no display text of its own, so its key is shown.
		has("<INPUT type='radio' NAME='sex'  ID='sex'  value ='M'  READONLY  ondeactivate='fs_deactivate(this)' onbeforedeactivate='fs_beforedeactivate(this)' > ชาย</input>");
		has("value ='F'  READONLY  ondeactivate='fs_deactivate(this)' onbeforedeactivate='fs_beforedeactivate(this)' > F</input>");
	}

	@Test
	public void hourListsTheHoursOfTheDayAndSelectsTheCurrentOne() {
		// The expected selection depends on the clock, so the page and the test must run within
		// the same hour.
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		has("<option value=\"00\" >0</option>");
		// Values are zero-padded to two digits: hour 7 gives "07".
		has("<option value=\"" + (hour < 10 ? "0" : "") + hour + "\"  selected>");
		// The list ends at 23.
		assertFalse(page, page.contains("<option value=\"24\""));
	}

	@Test
	public void thaiYearSelectsTheShiftedValue() {
		// The Thai year shows 2567 but submits 2024, a shift of 543.
		has("<option value=\"2024\"  selected>2567</option>");
		// No option carries 2024 shifted the other way (2024 − 543 = 1481).
		assertFalse(page, page.contains("<option value=\"1481\""));
	}

	@Test
	public void fnmapAndImportJsTrimTheirEntries() {
		// The spaces and line break come from the tag's output. The test checks that the values
		// are trimmed.
		has("vKey:\"F5\",  idTag:\n\"REFRESH\"");
		has("<SCRIPT LANGUAGE='JavaScript' SRC='../js/Calendar/calendar.js'></SCRIPT>");
	}

	@Test
	public void consecutiveCountedPicturesExpand() {
		// p1 and p2 get their size and maxlength, 10 and 5, from the counts in their picture
		// masks.
		has("NAME='p1'  SIZE='10'  MAXLENGTH='10'");
		has("NAME='p2'  SIZE='5'  MAXLENGTH='5'");
	}
}
