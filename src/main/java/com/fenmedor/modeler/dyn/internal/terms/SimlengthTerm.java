/*
 * Argument-free term that returns the length of the model state's simulation, with isValidArg
 * rejecting every position and getArgNo reporting 0.
 */
package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.Simulation;
import com.fenmedor.modeler.dyn.sim.IModelState;

/**
 * returns the value of the current simlength.
 * 
 * 
 */
public class SimlengthTerm extends AbstractTerm {

	@Override
	public double evaluate(IModelState modelState) {
		Simulation sim = modelState.getSimulation();
		return sim.getSimulationLength();
	}

	@Override
	public int getReturnType() {
		return RETURNS_NUMBER;
	}

	@Override
	public boolean isValidArg(int position, int returnType) {
		return false;
	}

	@Override
	public int getArgNo() {
		return 0;
	}

}
