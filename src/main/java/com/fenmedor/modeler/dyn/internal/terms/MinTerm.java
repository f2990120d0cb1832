package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.sim.IModelState;

/**
 * A min term that returns the minimum value among its arguments.
 * 
 */
public class MinTerm extends NAryTerm {

	/**
	 * Evaluate term at the given point of time and on Monte Carlo run
	 * 
	 * @param modelState
	 *            simulation state for evaluation
	 */
	@Override
	public double evaluate(IModelState modelState) {
		// Starts at the largest finite double; NaN arguments never replace it because the
		// comparison is false.
		double result = Double.MAX_VALUE;
		for (int i = 0; i < params.length; i++) {
			double value = params[i].evaluate(modelState);
			if (value < result) {
				result = value;
			}
		}
		result=checkResourceExtension(result, modelState);
		return result;
	}

}
