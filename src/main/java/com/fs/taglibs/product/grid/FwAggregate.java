/*
 * Plain holder that pairs an FwAggregateFunction with a pattern string and a var name; it only
 * stores and returns them.
 */
package com.fs.taglibs.product.grid;

public class FwAggregate {

	protected FwAggregateFunction function;
	protected String pattern;
	protected String var;

	public FwAggregateFunction getFunction() {
		return function;
	}

	public String getPattern() {
		return pattern;
	}

	public String getVar() {
		return var;
	}

	public void setFunction(FwAggregateFunction newFunction) {
		function = newFunction;
	}

	public void setPattern(String newPattern) {
		pattern = newPattern;
	}

	public void setVar(String newVar) {
		var = newVar;
	}
}
