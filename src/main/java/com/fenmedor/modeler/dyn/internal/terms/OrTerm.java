package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.sim.IModelState;

/**
 * Boolean OR term. 
 * 
 * If the first expression is not 0, the value is 1; otherwise it is the
 * value of the second expression.
 * 
 * @hidden
 */
public final class OrTerm extends AbstractTerm {

	/*
	 * @see Term#evaluate()
	 */
	@Override
	public double evaluate(IModelState modelState) {
		// The second argument is evaluated only when the first is 0. Any non-zero first value
		// yields 1; a first value of 0 passes the second through unchanged.
		if (params[0].evaluate(modelState) == 0.0) {
			return params[1].evaluate(modelState);
		} else {
			return 1.0;
		}
	}

	@Override
	public int getReturnType() {
		return RETURNS_BOOLEAN;
	}

	@Override
	public boolean isValidArg(int position, int returnType) {
		if (((position == 1) && (returnType == RETURNS_BOOLEAN))
			|| ((position == 2) && (returnType == RETURNS_BOOLEAN))) {
			return true;
		}

		return false;
	}

	@Override
	public int getArgNo() {
		return 2;
	}
}
