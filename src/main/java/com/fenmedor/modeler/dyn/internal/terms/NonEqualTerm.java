/*
 * Yields 1.0 when its two arguments differ and 0.0 otherwise, using exact comparison, so two NaN
 * arguments also yield 1.0.
 */
package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.sim.IModelState;

/**
 * @hidden
 */
public final class NonEqualTerm extends BinaryBoolTerm {

	/*
	 * @see Term#evaluate()
	 */
	@Override
	public double evaluate(IModelState modelState) {
		double first = params[0].evaluate(modelState);
		double second = params[1].evaluate(modelState);

		if (first != second) {
			return 1.0;
		} else {
			return 0.0;
		}
	}
}
