package com.fs.dev.version;

import com.fs.interfaces.RelatableInterface;

/**
 * Base of the Version classes: each adds its own text after its parent's.
 */
public class VersionAdapter implements RelatableInterface {
	private RelatableInterface parent = null;

	public VersionAdapter() {
	}

	public VersionAdapter(RelatableInterface parent) {
		this.parent = parent;
	}

	/**
	 * Without a parent the chain starts from "", so subclasses can always append their own text.
	 */
	public String fetchDefinition() {
		return parent == null ? "" : parent.fetchDefinition();
	}

	public String fetchVersion() {
		return parent == null ? "" : parent.fetchVersion();
	}
}
