package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.Simulation;
import com.fenmedor.modeler.dyn.sim.IModelState;

/**
 * Returns the value of an item before the current step. At the start time of
 * the simulation, the function returns the value of its argument
 * 
 */
public final class ValueBeforeTerm extends AbstractTerm
{
	@Override
	public int getArgNo()
	{
		return 1;
	}

	@Override
	public int getReturnType()
	{
		return RETURNS_NUMBER;
	}

	@Override
	public boolean isValidArg(int index, int returnType)
	{
		if (index == 1 && returnType == RETURNS_NUMBER)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Liefert den Wert vor dem momentanen Step, bzw. das Argument für t=0
	 */
	@Override
	public double evaluate(IModelState state)
	{
		double retVal;

		final Simulation sim = state.getSimulation();
		sim.getTimeUnit();
		final double now = state.getNow();
		final int beforeStep = state.getCurrentStep() - 1;

		// Exact double comparison with the start time. At the start there is no earlier step, so
		// the argument is evaluated.
		if (now == sim.getStartTime())
			retVal = params[0].evaluate(state);
		else
		{
			final Factor homeFactor = getHomeFactor();
			// Otherwise the home factor's own value one step back is used, not the argument.
			retVal = state.getYValueWithStep(homeFactor, beforeStep);
		}
		// Both branches pass through checkResourceExtension.
		retVal = checkResourceExtension(retVal,state);
		return retVal;
	}
}
