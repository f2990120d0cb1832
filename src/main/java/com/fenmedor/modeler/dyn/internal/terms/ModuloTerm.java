package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.sim.IModelState;

/**
 * A term that computes modulo its arguments.
 * 
 */
public final class ModuloTerm extends ArithmeticTerm {

	/**
	 * Evaluate term at the given point of time and on Monte Carlo run
	 * 
	 * @param modelState
	 *            simulation state for evaluation
	 */
	public double evaluate(IModelState modelState) {
		double result = params[0].evaluate(modelState);
		for (int i = 1; i < params.length; i++) {
			// Applied left to right; Java % on doubles keeps the dividend's sign, so -7 % 3 is -1,
			// and a zero divisor gives NaN.
			result = result % params[i].evaluate(modelState);
		}
		return result;
	}

}
