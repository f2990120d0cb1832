/*
 * Applies Math.sin to the single argument read as radians, so pi/2 gives 1.0.
 */
package com.fenmedor.modeler.dyn.internal.terms;

/**
 * @hidden
 */
public final class SinTerm extends UnaryTerm {

	@Override
	protected double function(double value) {
		return Math.sin(value);
	}
}
