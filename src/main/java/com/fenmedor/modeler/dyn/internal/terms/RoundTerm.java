/*
 * Rounds to the nearest whole number with Math.round, where halves go up, so -2.5 becomes -2.
 */
package com.fenmedor.modeler.dyn.internal.terms;

/**
 * @hidden
 */
public final class RoundTerm extends UnaryTerm {

	@Override
	protected double function(double value) {
		return Math.round(value);
	}
}
