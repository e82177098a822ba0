package com.fs.bean.misc;

/**
 * Static helpers only; this class keeps no state.
 */
public class Trace {

	/**
	 * Writes the error and its stack trace to standard error.
	 */
	public static void error(Throwable ex) {
		// Never rethrows, so the caller carries on after the trace.
		ex.printStackTrace(System.err);
	}
}
