package com.fenmedor.modeler.dyn.internal.terms;

/**
 * A term that returns natural logarithm of its argument value
 * 
 */
public final class LognTerm extends UnaryTerm {

	/**
	 * log evaluation function
	 */
	@Override
	protected double function(double value) {
		// Zero yields negative infinity and negative arguments yield NaN, without exceptions.
		return Math.log(value);
	}
}
