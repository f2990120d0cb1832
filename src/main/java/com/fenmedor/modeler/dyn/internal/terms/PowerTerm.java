/*
 * Raises the first argument to the power of the second with Math.pow, accepting only return type 1
 * at positions 1 and 2.
 */
package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.sim.IModelState;

/**
 * @hidden
 */
public final class PowerTerm extends AbstractTerm {

	@Override
	public int getReturnType() {
		return RETURNS_NUMBER;
	}

	@Override
	public boolean isValidArg(int position, int returnType) {
		// Basis und Exponent
		if (!((position == 1) || (position == 2))
			|| returnType != 1) {
			return false;
		} else {
			return true;
		}
	}

	/*
	 * @see Term#evaluate()
	 */
	@Override
	public double evaluate(IModelState modelState) {
		double base = params[0].evaluate(modelState);
		double exponent = params[1].evaluate(modelState);
		// Math.pow gives NaN for a negative base with a non-integer exponent, e.g. (-8)^(1/3), and
		// 1.0 for any base when the exponent is 0.
		return Math.pow(base, exponent);
	}

	@Override
	public int getArgNo() {
		return 2;
	}
}
