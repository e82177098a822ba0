package com.fs.interfaces;

/**
 * A part whose definition and version text follow those of its parent.
 */
public interface RelatableInterface {
	/**
	 * The parent's text comes first, then this part's own.
	 */
	String fetchDefinition();

	String fetchVersion();
}
