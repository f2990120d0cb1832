package com.fenmedor.modeler.dyn.internal.terms;

/**
 * A term that returns its argument rounded down to an integer value.
 */
public final class IntTerm extends UnaryTerm {

	@Override
	protected double function(double value) {
		// Floor rounds toward negative infinity: -2.5 gives -3, not -2.
		return Math.floor(value);
	}
}
