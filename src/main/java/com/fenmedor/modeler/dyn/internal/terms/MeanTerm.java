package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.sim.IModelState;

/**
 * A term that computes mean of all his arguments.
 * 
 */
public final class MeanTerm extends NAryTerm {

	@Override
	public double evaluate(IModelState modelState) {
		double result = 0d;
		for (int i = 0; i < params.length; i++) {
			result += params[i].evaluate(modelState);
		}
		result /= params.length;
		result=checkResourceExtension(result, modelState);
		return result;
	}

}
