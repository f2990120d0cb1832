package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.sim.IModelState;

/**
 * Arithmetic mean value of argument during the simulation time. The result is
 * valid in the last time step.
 * 
 */
public final class MidValueTerm extends UnaryTerm {

	/**
	 * sum of values observed so far
	 */
	private double sum;

	/**
	 * Starting at 1 makes the first initialize compute 0 / 1 rather than 0 / 0.
	 */
	private double n = 1d;

	private double returnValue;

	/**
	 * Initialization - reset sum and count of observed values.
	 */
	@Override
	public void initialize() {
		super.initialize();
		// Stores the mean of the previous observations before sum and n are cleared.
		returnValue = sum / n;
		sum = 0d;
		n = 0d;
	}

	/**
	 * Monitor argument values and return their running mean
	 */
	@Override
	public double function(double value) {
		sum += value;
		n++;
		// Running mean: the values 2, 4, 6 return 2, 3, 4.
		returnValue = sum / n;
		return returnValue;
	}

	@Override
	public double evaluate(IModelState modelState) {
		double now = modelState.getNow();
		double retVal = super.evaluate(modelState);
		// The counters are cleared only after the value is computed, so the end step still returns
		// the full mean.
		if (now >= modelState.getSimulation().getEndTime()) {
			sum = 0d;
			n = 0d;
		}
		return retVal;
	}

	/**
	 * Set home factor to this term and store this information to home factor
	 * 
	 * @param nuHomeFactor
	 *            factor, whose formula is parsed
	 */
	@Override
	public void setHomeFactor(Factor nuHomeFactor) {
		super.setHomeFactor(nuHomeFactor);
	}

}
