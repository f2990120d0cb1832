package com.fenmedor.modeler.dyn.internal.terms;

/**
 * A term that returns the base-10 logarithm of its argument value
 * 
 */
public final class Log10Term extends UnaryTerm {

	/**
	 * log10 evaluation function
	 */
	@Override
	protected double function(double value) {
		// Zero yields negative infinity and negative arguments yield NaN, without exceptions.
		return Math.log10(value);
	}
}
