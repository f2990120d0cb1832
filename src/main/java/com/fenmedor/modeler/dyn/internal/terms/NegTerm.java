/*
 * Logical negation on numbers: an argument of exactly 0.0 (or -0.0) yields 1.0, and any other
 * value, including NaN, yields 0.0.
 */
package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.sim.IModelState;

/**
 * @hidden
 */
public final class NegTerm extends UnaryBoolTerm {

	/*
	 * @see Term#evaluate()
	 */
	@Override
	public double evaluate(IModelState modelState) {
		double first = params[0].evaluate(modelState);

		if (first == 0.0) {
			return 1.0;
		} else {
			return 0.0;
		}
	}
}
