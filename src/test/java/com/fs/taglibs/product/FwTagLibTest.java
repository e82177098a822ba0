/*
 * Gets FwTagLib objects from the FwGenTagLibFactory by name and checks the markup built from their
 * pipe-separated parameter strings. It also checks date formatting and a checkbox configured
 * through setProperties.
 */
package com.fs.taglibs.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;

import org.junit.Test;

/**
 * The FwTagLib classes as the factory gives them to the tags, and their parameter strings.
 */
public class FwTagLibTest {

	private static FwTagLib create(String tagname) {
		return FwCreator.createFactory("FwGenTagLibFactory").createTagLib(tagname);
	}

	@Test
	public void anEmptyFieldKeepsTheLaterFieldsInTheirPlaces() {
		// The empty first field still counts as a field, so amount and amt stay in the second and
		// third places, the name and the id.
		String input = create("FwCustomInput").genObjectString("|amount|amt");
		assertTrue(input, input.contains("NAME='amount'") && input.contains("ID='amt'"));
	}

	@Test
	public void intWritesTheValueOfItsParameter() {
		// For FwInt, the first field is the value and the second is the name.
		String input = create("FwInt").genObjectString("42|qty");
		assertTrue(input, input.contains("NAME='qty'") && input.contains("value ='42'"));
	}

	@Test
	public void datesWithSlashesOrWithoutSeparatorsAreFormatted() throws Exception {
		FwCustomInput input = new FwCustomInput();
		// Both dd/MM/yyyy with slashes and yyyyMMdd without separators give the same date.
		assertEquals("2026-01-12", input.formatDateTime("12/01/2026", "yyyy-MM-dd"));
		assertEquals("2026-01-12", input.formatDateTime("20260112", "yyyy-MM-dd"));
	}

	@Test
	public void checkBoxWritesItsValue() {
		FwCheckBox box = new FwCheckBox();
		Hashtable properties = new Hashtable();
		properties.put("name", "c");
		properties.put("value", "Y");
		box.setProperties(properties);
		// The properties go in through a Hashtable, as in FwDataGrid.setProperties, before
		// doStartTag builds the markup.
		String input = box.doStartTag().toString();
		assertTrue(input, input.contains("VALUE='Y'"));
	}
}
