package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.sim.IModelState;

/**
 * A term that represents numerical less-than comparison.
 * 
 */
public final class LessTerm extends BinaryBoolTerm {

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
		// The boolean result is encoded as 1 or 0; a NaN on either side gives 0.
		return (first < (second)) ? 1d : 0d;
	}
}
