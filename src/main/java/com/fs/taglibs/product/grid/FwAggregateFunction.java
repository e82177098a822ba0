/*
 * Accumulator contract: feed values through addValue, then read totalValue.
 */
package com.fs.taglibs.product.grid;

public interface FwAggregateFunction {

	public abstract void addValue(Object value);

	public abstract Object totalValue();
}
