package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.sim.IModelState;

/**
 * A term that divides multiple terms.
 * 
 */
public final class DividedTerm extends ArithmeticTerm {

	@Override
	public boolean isValidNoArgs(int number) {
		// at least one argument needed if "/" is used unary or binary, more
		// terms are allowed for other operand
		if (number > (hasInfixNotation() ? 1 : 0)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Evaluate term at the given point of time and on Monte Carlo run
	 * 
	 * @param modelState
	 *            simulation state for evaluation
	 */
	public double evaluate(IModelState modelState) {
		double result = params[0].evaluate(modelState);
		if (params.length != 1) {
			for (int i = 1; i < params.length; i++) {
				// Divides left to right, so (100, 5, 2) gives 10; a zero divisor yields infinity
				// or NaN.
				result /= params[i].evaluate(modelState);
			}
		} else {
			// A single argument gives its reciprocal: 4 becomes 0.25.
			result = 1d / result;
		}
		result=checkResourceExtension(result, modelState);
		return result;
	}
}
