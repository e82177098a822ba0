/*
 * Renders tags.jsp once and checks a fragment of markup for each tag it uses. Several expectations
 * follow the clock, so they assume the page and the test see the same date.
 */
package com.fs.taglibs.ctrl;

import static org.junit.Assert.assertFalse;

import com.fs.JspContainer;

import java.util.Calendar;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * tags.jsp uses each tag that the TLD did not reach before, with one newly declared attribute, and
 * the select and label tags with empty bodies.
 */
public class RegisteredTagsTest {
	private static String page;

	@BeforeClass
	public static void render() throws Exception {
		page = JspContainer.get("tags.jsp");
	}

	private static void has(String text) {
		JspContainer.has(page, text);
	}

	@Test
	public void datePickersTakeMaxlength() {
		// The two date pickers write different markup, one in lower case and one in upper case,
		// and both carry maxlength 8.
		has("<input type='text' name='cal'  id='cal'  maxlength='8'");
		has("<INPUT type='text' NAME='dt'  SIZE='10'  MAXLENGTH='8'");
	}

	@Test
	public void colorButtonRenders() {
		has("NAME='cb' ");
		has(">Go</A></SPAN>");
	}

	@Test
	public void listsRenderWithTheirDisplayAttributes() {
		// The option text joins the key and the display text with " - ".
		has("<option value=\"F\"  selected>F - Female</option>");
		has("<select name='d'  id='d'  style='color:red' >");
		has("<select name='h'  id='h' >");
		has("<option value=\"30\"  selected>30</option>");
		has("<select name='s'  id='s' >");
		has("<option value=\"2020\"  selected>2020</option>");
	}

	@Test
	public void emptyBodiesStillWriteTheirMarkup() {
		// The day and year selected with an empty body follow today's date.
		Calendar now = Calendar.getInstance();
		has("<select name='d0'  id='d0' >");
		// The search is limited to the d0 select so that a day option of another list cannot
		// match.
		String day = page.substring(page.indexOf("<select name='d0'  id='d0' >"));
		JspContainer.has(day.substring(0, day.indexOf("</select>")), "<option value=\"" + now.get(Calendar.DATE) + "\"  selected>");
		has("<option value=\"" + now.get(Calendar.YEAR) + "\"  selected>" + now.get(Calendar.YEAR) + "</option>");
		has("<select name='h0'  id='h0' >");
		has("<select name='m0'  id='m0' >");
		has("<select name='s0'  id='s0' >");
		// Unlike the other lists, this select writes no id, and its first option is M.
		has("<select name='g0' ><option value=\"M\" >Male</option>");
		// The quotes in the label's text appear as written.
		has("<label name='l0' id='title'>Say \"hi\"</label>");
		has("<div name='v0' id='title'>Say \"hi\"</div>");
	}

	@Test
	public void labelsRender() {
		has("<span name='sp' id='sp1'>Span text</span>");
		has("<div name='dv' id='dv1'>Div text</div>");
		has("<font color=\"blue\" unselectable=\"on\">* </font><label name='lb' id='title' style='color:blue' >Say \"hi\"</label>");
		// The text reaches the page twice: inside the x element and again on the next line.
		has("<x body=\"from root\"/>\nfrom root");
	}

	@Test
	public void inputsRenderUnderTheirOwnNames() {
		has("<textarea name='tx' cols='50' rows='15'>");
		has("<INPUT type='text' NAME='tm'  SIZE='8'  MAXLENGTH='8'");
		has("<INPUT type='text' NAME='in'  ID='in'");
		has("<INPUT type='password' NAME='pw'");
	}

	@Test
	public void ifWritesItsBodyOnlyWhenTrue() {
		has("shown if");
		// A false condition drops the body entirely.
		assertFalse(page, page.contains("hidden if"));
	}

	@Test
	public void formAndInputsTakeTheirNewAttributes() {
		// The form writes its enctype, method and target in upper case, followed by the onsubmit
		// handler.
		has("ENCTYPE='multipart/form-data' METHOD ='POST' TARGET='_top' onsubmit=\"check()\"");
		// The input's own style is followed by a text-align rule.
		has("NAME='i' SIZE='10' MAXLENGTH='10'  style='color:green; text-align:right;'");
		has("<INPUT type='checkbox' NAME='c'  ID='c'  value ='Y'  style = 'color:red'");
		has("<INPUT type='radio' NAME='r'  ID='r'  value ='A'  style = 'color:red'");
		has("<textarea name='ta' cols='120' rows='20' style='width:9em' >");
	}
}
