package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.sim.IModelState;

/**
 * A term that represents numerical equality.
 * 
 */
public final class EqualTerm extends BinaryBoolTerm {

	/**
	 * Evaluate term at the given point of time and on Monte Carlo run
	 * 
	 * @param modelState
	 *            simulation state for evaluation
	 */
	@Override
	public double evaluate(IModelState modelState) {
		double first = params[0].evaluate(modelState);
		double second = params[1].evaluate(modelState);

		// Uses an absolute tolerance of 1E-10 so rounding noise counts as equal; the result is 1
		// or 0.
		if (Math.abs(first - second) < 1E-10d) {
			return 1d;
		} else {
			return 0d;
		}
	}
}
