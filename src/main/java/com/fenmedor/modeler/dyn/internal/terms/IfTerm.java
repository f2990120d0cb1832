package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.sim.IModelState;

/**
 * Branching function for flow terms. The first argument is Boolean (0 or 1) and
 * other arguments are different values for both conditions.
 * 
 */
public class IfTerm extends AbstractTerm {

	/**
	 * Evaluate term at the given point of time and on Monte Carlo run
	 * 
	 * @param modelState
	 *            simulation state for evaluation
	 */
	@Override
	public double evaluate(IModelState modelState) {
		double which = params[0].evaluate(modelState);
		double retVal = Double.NaN;
		if (which == 1d) {
			retVal = params[1].evaluate(modelState);
		} else if (which == 0d) {
			retVal = params[2].evaluate(modelState);
		} else {
			retVal = Double.NaN;
		}
		return retVal;
	}

	/**
	 * Return value is always scalar
	 */
	@Override
	public int getReturnType() {
		return RETURNS_NUMBER;
	}

	/**
	 * Number of arguments
	 */
	@Override
	public int getArgNo() {
		return 3;
	}

	/**
	 * The first argument has to be boolean (type 4), the others scalar (type 1)
	 */
	@Override
	public boolean isValidArg(int position, int returnType) {
		if (position == 1 && returnType == RETURNS_BOOLEAN || position == 2
				&& returnType == RETURNS_NUMBER || position == 3
				&& returnType == RETURNS_NUMBER) {
			return true;
		} else {
			return false;
		}
	}

}
