/*
 * Tests LabelConfig through its main entry point and through getInstance. The run helper redirects
 * System.out to a UTF-8 buffer, so each test can search the printed label and the file as rendered
 * in XML and JSON.
 */
package com.fs.utils;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.management.ManagementFactory;

import com.sun.management.UnixOperatingSystemMXBean;

import org.junit.Test;

public class LabelConfigTest {

	/**
	 * Restoring System.out in finally stops an exception from main from sending later output into
	 * this buffer.
	 */
	private static String run(String... args) throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true, "UTF-8"));
		try {
			LabelConfig.main(args);
		} finally {
			System.setOut(old);
		}
		return buf.toString("UTF-8");
	}

	@Test
	public void commandLinePrintsTheLabelAndTheFileAsXmlAndJson() throws Exception {
		String out = run("src/test/resources/labels.xml", "TH", "title");
		assertTrue(out, out.contains("title=ชื่อ\n"));
		assertTrue(out, out.contains("<config language=\"TH\">"));
		assertTrue(out, out.contains("<title>ชื่อ</title>"));
		assertTrue(out, out.contains("\"title\":\"ชื่อ\""));
	}

	@Test
	public void aFileNotInThePathIsFoundOnTheClassPath() throws Exception {
		String out = run("path_labels.xml", "EN", "title", "src");
		assertTrue(out, out.contains("title=From the class path\n"));
	}

	@Test
	public void loadingACachedFileClosesItsStream() throws Exception {
		UnixOperatingSystemMXBean os = (UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
		// Loading once before sampling keeps the descriptors opened by the first load out of the
		// baseline.
		LabelConfig.getInstance("src/test/resources/labels.xml");
		long open = os.getOpenFileDescriptorCount();
		for (int i = 0; i < 200; i++) {
			LabelConfig.getInstance("src/test/resources/labels.xml");
		}
		// A slack of 50 over 200 loads fails if each load leaves a stream open, yet tolerates
		// unrelated descriptor churn.
		assertTrue(open + " then " + os.getOpenFileDescriptorCount(), os.getOpenFileDescriptorCount() < open + 50);
	}

	@Test
	public void markupAndQuotesAreEscapedInXmlAndJson() throws Exception {
		String out = run("src/test/resources/labels.xml", "EN");
		assertTrue(out, out.contains("<title>Say &quot;hi&quot;</title>"));
		assertTrue(out, out.contains("\"title\":\"Say \\\"hi\\\"\""));
	}
}
