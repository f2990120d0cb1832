/*
 * Adds the first parameter's value to the completed amount for the owning process, read from the
 * follower value on the CumulateResource named by the second parameter, or from evaluating that
 * parameter when the stored value is NaN. Unlike the minus term, a NaN completed amount is still
 * added and makes the result NaN; exactly two parameters are accepted.
 */
package com.fenmedor.modeler.dyn.internal.terms.process;

import com.fenmedor.modeler.dyn.CumulateResource;
import com.fenmedor.modeler.dyn.Process;
import com.fenmedor.modeler.dyn.internal.terms.ArithmeticTerm;
import com.fenmedor.modeler.dyn.sim.IModelState;

public class PMPlusTerm extends ArithmeticTerm {

	@Override
    public double evaluate(IModelState modelState) {
		double result = 0;
		
		result = result + params[0].evaluate(modelState);
		
	    
		String completedID = String.valueOf(params[1]);
		completedID = completedID.substring(1, completedID.length() - 1);
		CumulateResource completedFac = (CumulateResource) modelState.getModelContext().getFactorById(completedID);
		Process homeProcess = (Process) homeFactor;
		double secondVal = Double.NaN;
		secondVal = completedFac.getFollowerValue(modelState, homeProcess);		
		if (Double.isNaN(secondVal)) {
			secondVal = params[1].evaluate(modelState);
		}
		
		result = result + secondVal;
		
		return result;
	}

	@Override
	public boolean isValidNoArgs(int number) {
		if (number == 2)
			return true;
		else
			return false;
	}

	
}
