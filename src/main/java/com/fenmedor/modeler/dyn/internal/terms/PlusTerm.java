package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.LevelResource;
import com.fenmedor.modeler.dyn.sim.IModelState;

/**
 * @hidden
 */
public final class PlusTerm extends ArithmeticTerm {

	/*
	 * @see Term#evaluate()
	 */
	@Override
	public double evaluate(IModelState modelState) {
		double result = 0;

		for (int i = 0; i < params.length; i++) {
			double evalRes = params[i].evaluate(modelState);
			// NaN summands are skipped, so a NaN argument counts as 0 in the sum.
			if (!Double.isNaN(evalRes)) {
				result += evalRes;
			}
		}

		result = checkResourceExtension(result, modelState);

		// Hack fuer ein leidiges Rundungsproblem: Wenn wir uns fast auf einer
		// ganzen Zahl befinden, dann soll nicht abgeschnitten, nicht
		// aufgerundet
		// werden, sondern die ganze Zahl erzeugt werden

		if (homeFactor instanceof LevelResource) {
			// Snapping applies only to LevelResource home factors, whose display value is recorded
			// per run and step.
			double res = result;
			// The tolerance e^-10 is about 4.5e-5: sums of 2.99998 and 3.00002 both snap to 3.
			double epsilon = Math.exp(-10);
			if (Math.ceil(res) - res < epsilon)
				result = Math.ceil(res);
			if (res - Math.floor(res) < epsilon)
				result = Math.floor(res);
			((LevelResource) homeFactor).setDisplayValue(result, modelState
				.getMonteCarloIndex(), modelState.getCurrentStep());
		}
		return result;
	}

	/*
	 * @see AbstractTerm#isValidArg(int, int)
	 */
	@Override
	public boolean isValidArg(int position, int returnType) {
		// kann beliebig viele Argumente entgegennehmen
		if (((position == 1) || (position > 1))
			&& (returnType == RETURNS_NUMBER)) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isValidNoArgs(int number) {
		if (((number == 1) || (number > 1))) {
			return true;
		}
		return false;
	}
}
