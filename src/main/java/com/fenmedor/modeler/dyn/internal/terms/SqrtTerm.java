/*
 * Applies Math.sqrt to the single argument; negative inputs such as -4 give NaN.
 */
package com.fenmedor.modeler.dyn.internal.terms;

/**
 * @hidden
 */
public final class SqrtTerm extends UnaryTerm {

	@Override
	protected double function(double value) {
		return Math.sqrt(value);
	}
}
