/*
 * Builds the ctrl Version on top of the taglibs Version and checks that the joined version text
 * lists the parent's revision before its own.
 */
package com.fs.taglibs.ctrl;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VersionTest {

	@Test
	public void versionListsTheParentRevisionFirst() {
		String text = new Version(new com.fs.taglibs.version.Version()).fetchVersion();
		int parent = text.indexOf("class com.fs.taglibs.version.Version=$Revision: FS-20170715-121500 $");
		int own = text.indexOf("class com.fs.taglibs.ctrl.Version=$Revision: FS-20170822-091500 $");
		// Both revisions must be present, and the ctrl entry must come after the parent's.
		assertTrue(text, parent >= 0 && own > parent);
	}
}
