/*
 * Finds the smallest value among its parameter terms for the owning process, stores it on that
 * process for the current Monte Carlo index, and remembers the resource behind the winning
 * parameter. A parameter maps to a Resource by asking TermOperations for its resource term and
 * looking up that term's variable as a factor id. Every parameter's resource is registered on each
 * evaluation in stepwise simulations, and otherwise only for non-follower processes.
 */
package com.fenmedor.modeler.dyn.internal.terms.process;

import com.fenmedor.modeler.dyn.Process;
import com.fenmedor.modeler.dyn.Resource;
import com.fenmedor.modeler.dyn.internal.terms.MinTerm;
import com.fenmedor.modeler.dyn.internal.terms.VariableTerm;
import com.fenmedor.modeler.dyn.sim.IModelState;
import com.fenmedor.modeler.dyn.sim.ITerm;
import com.fenmedor.modeler.dyn.sim.TermOperations;

public class PMMinTerm extends MinTerm {

	/**
	 * Set at the start of each evaluate call and read by extractAllResources, which therefore
	 * relies on evaluate having run first.
	 */
	private Process homeProcess;
	private Resource chosenResource;
	
	@Override
	public double evaluate(IModelState modelState) {
		// Evaluate the min term				

		homeProcess = (Process) getHomeFactor();

		// Strict less-than keeps the first of equal values: 4, 2, 2 gives 2 at index 1. With no
		// parameters, or none below Double.MAX_VALUE (NaN never compares less), chosenI stays -1
		// and chosenResource keeps its previous value.
		double result = Double.MAX_VALUE;
		int chosenI = -1;

		for (int i=0; i < params.length; ++i) {
			double value = params[i].evaluate(modelState);			
			if (value < result) {
				result = value;
				chosenI = i;
			}
		}

		if (chosenI >= 0)  {
			chosenResource = extractChosenResource(chosenI, modelState);
		}

		homeProcess.setMinValue(result, modelState.getMonteCarloIndex());

		// extract all resources
		boolean isStepwise = modelState.getSimulation().isStepwise();
		if (isStepwise) {
			extractAllResources(modelState);
		}
		else if (! homeProcess.isFollower()) {
			extractAllResources(modelState);
		}
		return result;
	}

	public Resource getChosenResource() {
		return chosenResource;
	}
	
	private Resource extractChosenResource(int chosenI, IModelState modelState) {

		ITerm chosenTerm = params[chosenI];

		VariableTerm resourceTerm = (VariableTerm) new TermOperations().getResourceTerm(chosenTerm, modelState);
		return (Resource) modelState.getModelContext().getFactorById(resourceTerm.getVariable());
	}

	private void extractAllResources(IModelState modelState) {

		for (int i=0; i < params.length; ++i) {
			ITerm nextTerm = params[i];

			VariableTerm resourceTerm = (VariableTerm) new TermOperations().getResourceTerm(nextTerm, modelState);
			Resource nextResource = (Resource) modelState.getModelContext().getFactorById(resourceTerm.getVariable());

			// A follower registers the resources on its predecessor rather than on itself.
			if (homeProcess.isFollower())
				homeProcess.getPredecessor().addResource(nextResource);
			else 
				homeProcess.addResource(nextResource);
		}	

	}

}
