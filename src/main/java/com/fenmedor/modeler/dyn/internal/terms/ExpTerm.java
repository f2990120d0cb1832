package com.fenmedor.modeler.dyn.internal.terms;

/**
 * A term that returns e power its argument value
 * 
 */
public final class ExpTerm extends UnaryTerm {

	/**
	 * exp evaluation function
	 */
	@Override
	protected double function(double value) {
		// Large arguments overflow to infinity; very negative ones give 0.
		return Math.exp(value);
	}
}
