/*
 * Starts one embedded Tomcat, lazily, for the whole test run, and lets tests fetch its pages over
 * HTTP. port() starts the server on first use. open() and get() build on it. has() asserts that a
 * page contains a piece of text and puts both in the failure message.
 */
package com.fs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Assert;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.util.scan.StandardJarScanner;

/**
 * One embedded Tomcat for all tests, serving the pages of src/test/webapp on a free loopback port;
 * the generated TLD is found by its uri in target/classes.
 */
public class JspContainer {
	/**
	 * Stays null until the first port() call, then holds the started server for the JVM's
	 * lifetime.
	 */
	private static Tomcat tomcat;

	/**
	 * Synchronized so that test classes running concurrently still start just one server.
	 */
	public static synchronized int port() throws Exception {
		if (tomcat == null) {
			tomcat = new Tomcat();
			tomcat.setBaseDir(Files.createTempDirectory("tomcat").toString());
			tomcat.setHostname("127.0.0.1");
			// Port 0 lets the system choose a free port. getLocalPort below reads the port
			// actually bound after start.
			tomcat.setPort(0);
			tomcat.getConnector().setProperty("address", "127.0.0.1");
			// An empty context path serves src/test/webapp at the root, so a test's path is the
			// page's name.
			Context ctx = tomcat.addWebapp("", new File("src/test/webapp").getAbsolutePath());
			StandardJarScanner scanner = (StandardJarScanner) ctx.getJarScanner();
			// Scanning directories and the class path lets Jasper find the TLD in target/classes
			// by its uri, without a jar.
			scanner.setScanAllDirectories(true);
			scanner.setScanClassPath(true);
			tomcat.start();
		}
		return tomcat.getConnector().getLocalPort();
	}

	public static HttpURLConnection open(String path) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + port() + "/" + path).openConnection();
		// Redirects are not followed, so a test can read the 302 status and the Location header
		// itself.
		conn.setInstanceFollowRedirects(false);
		return conn;
	}

	public static void has(String page, String text) {
		Assert.assertTrue(text + " in " + page, page.contains(text));
	}

	/**
	 * The page's text; a status other than 200 fails with the error page's text.
	 */
	public static String get(String path) throws Exception {
		HttpURLConnection conn = open(path);
		int status = conn.getResponseCode();
		// A status of 400 or more is read from the error stream, which can be null. Lower
		// statuses, including 3xx, use the input stream.
		InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		for (int n; in != null && (n = in.read(chunk)) > 0;) {
			buf.write(chunk, 0, n);
		}
		String text = new String(buf.toByteArray(), "UTF-8");
		// Any status other than 200 fails, including 302, and the message carries the body so the
		// server's error text shows in the report.
		if (status != 200) {
			throw new AssertionError(path + " answered " + status + ": " + text);
		}
		return text;
	}
}
