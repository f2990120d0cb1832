package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.sim.IModelState;

/**
 * A max term that returns the maximum value among its arguments.
 * 
 */
public class MaxTerm extends NAryTerm {

	@Override
	public double evaluate(IModelState modelState) {
		// Starts at the lowest finite double; NaN arguments never replace it because the
		// comparison is false.
		double result = -Double.MAX_VALUE;
		for (int i = 0; i < params.length; i++) {
			double value = params[i].evaluate(modelState);
			if (value > result) {
				result = value;
			}
		}
		result = checkResourceExtension(result, modelState);
		return result;
	}

}
