/*
 * Evaluates a stop value minus the completed amount for the owning process. The stop value comes
 * from the first parameter or, when that is NaN or infinite, from the process named by the third
 * parameter, which is also recorded in the model state under STOP_KEY. The completed amount is the
 * follower value on the CumulateResource named by the second parameter, falling back to evaluating
 * that parameter.
 */
package com.fenmedor.modeler.dyn.internal.terms.process;

import com.fenmedor.modeler.dyn.CumulateResource;
import com.fenmedor.modeler.dyn.Process;
import com.fenmedor.modeler.dyn.internal.terms.ArithmeticTerm;
import com.fenmedor.modeler.dyn.sim.IModelState;
import com.fenmedor.modeler.sim.ModelState;

public class PMMinusTerm extends ArithmeticTerm {


	@Override
	public double evaluate(IModelState modelState) {
		double result = 0;

		// FIRST PART OF FORMULA
		double stopVal = params[0].evaluate(modelState);

		if (Double.isNaN(stopVal) || Double.isInfinite(stopVal)) {

			// The factor id is the parameter's string form without its first and last characters,
			// so that string needs at least two characters.
			String processID = String.valueOf(params[2]);
			processID = processID.substring(1, processID.length() - 1);
			Process process = (Process) modelState.getModelContext().getFactorById(processID);

			modelState.addToPimNaNMap(ModelState.STOP_KEY, process);

			stopVal = process.evaluateStopValue(modelState);
			result = stopVal;
		}
		else {
			result = stopVal;
		}

		// SECOND PART OF FORMULA
		String completedID = String.valueOf(params[1]);
		completedID = completedID.substring(1, completedID.length() - 1);
		CumulateResource completedFac = (CumulateResource) modelState.getModelContext().getFactorById(completedID);
		Process homeProcess = (Process) homeFactor;
		double secondVal = completedFac.getFollowerValue(modelState, homeProcess);
		if (Double.isNaN(secondVal)) {
			secondVal = params[1].evaluate(modelState);
		}

		// A completed amount that is still NaN is skipped: stop 10 with completed 3 gives 7, with
		// completed NaN gives 10.
		if (! Double.isNaN(secondVal)) {
			result = result - secondVal;
		}	

		return result;
	}

	@Override
	public boolean isValidNoArgs(int number) {
		if (number == 3)
			return true;
		else
			return false;
	}

}
