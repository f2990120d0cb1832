/*
 * Turns a fraction into a percentage by multiplying by 100, so 0.25 becomes 25.
 */
package com.fenmedor.modeler.dyn.internal.terms;

/**
 * @hidden
 */
public final class PctTerm extends UnaryTerm {

	@Override
	protected double function(double value) {
		return value * 100.0;
	}
}
