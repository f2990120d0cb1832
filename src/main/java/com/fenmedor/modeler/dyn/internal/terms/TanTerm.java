/*
 * Applies Math.tan to the single argument read as radians; near pi/2 the result becomes very large
 * in magnitude.
 */
package com.fenmedor.modeler.dyn.internal.terms;

/**
 * @hidden
 */
public final class TanTerm extends UnaryTerm {

	@Override
	protected double function(double value) {
		return Math.tan(value);
	}
}
