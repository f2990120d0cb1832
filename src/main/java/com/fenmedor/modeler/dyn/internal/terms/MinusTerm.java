package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.sim.IModelState;

/**
 * A term that substract from first argument rest of arguments. It can also be
 * used unary, in such case it's equivalent to negative of argument.
 * 
 */
public final class MinusTerm extends ArithmeticTerm {

	/**
	 * Evaluate term at the given point of time and on Monte Carlo run
	 * 
	 * @param modelState
	 *            simulation state for evaluation
	 */
	@Override
	public double evaluate(IModelState modelState) {
		double result = 0d;
		double evalRes = 0.0;
		double firstVal = params[0].evaluate(modelState);
		// A NaN first operand counts as 0 and NaN later operands are skipped, so (NaN, 3) gives
		// -3.
		if (!Double.isNaN(firstVal)) {
			result = firstVal;
		}

		if (params.length != 1) {
			for (int i = 1; i < params.length; i++) {
				evalRes = params[i].evaluate(modelState);
				if (!Double.isNaN(evalRes)) {
					result -= evalRes;
				}
			}
		} else {
			// A single argument is negated: (5) gives -5.
			result = -result;
		}
		// it may be Resource.
		result = checkResourceExtension(result, modelState);

		return result;
	}

	/**
	 * Unlike DividedTerm, one argument is enough even with infix notation.
	 */
	@Override
	public boolean isValidNoArgs(int number) {
		// at least one argument needed if "-" is used unary or binary, more
		// terms are allowed for other operand
		if (number > 0) {
			return true;
		} else {
			return false;
		}
	}
}
