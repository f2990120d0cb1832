/*
 * Computes a moving average of the second argument over a window of steps whose length is the
 * first argument divided by the step size. The window starts out filled with zeros, so early
 * averages are diluted until n samples have been seen. All state lives in the fields below and is
 * cleared both by initialize and by the first evaluation at the run's start time.
 */
package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.sim.IModelState;

import java.util.Arrays;

/**
 * Moving average, params {numberOfDays, factor}
 * 
 */
public class MovingAverageTerm extends AbstractTerm {

	private double[] pastValues;
	private boolean initialized = false;
	private double average = 0;
	private int n = 0;

	@Override
	public void initialize() {
		super.initialize();
		initialized = false;
		average = 0;
		n = 0;
		pastValues = null;
	}

	@Override
	public double evaluate(IModelState modelState) {
		// Resetting at the start time keeps a new run from reusing the previous run's window and
		// average.
		if (modelState.getSimulation().getStartTime() == modelState.getNow()) {
			initialized = false;
			average = 0;
			n = 0;
			pastValues = null;
		}
		if (!initialized) {
			// Number of steps to average over
			double time = params[0].evaluate(modelState);
			double stepSize = modelState.getStepSize();
			// Example: a time of 7 with a step size of 0.5 gives n = 14; any fractional part is
			// truncated, and a non-positive n makes every result 0.
			n = (int) (time / stepSize);
			if (n <= 0)
				return 0;
			pastValues = new double[n];
			Arrays.fill(pastValues, 0.0);
			initialized = true;
		}

		if (n <= 0)
			return 0;

		double current = params[1].evaluate(modelState);
		// Drops the oldest sample's share and adds the new one's, so each result is the mean of
		// the last n inputs, with zeros standing in for steps not yet seen.
		average = average - (pastValues[0] / n) + (current / n);
		for (int i = 0; i < (n - 1); i++) {
			pastValues[i] = pastValues[i + 1];
		}
		pastValues[n - 1] = current;

		return average;
	}

	@Override
	public int getReturnType() {
		return RETURNS_NUMBER;
	}

	@Override
	public boolean isValidArg(int position, int returnType) {
		if (position <= 2 && returnType == RETURNS_NUMBER) {
			return true;
		}
		return false;
	}

	@Override
	public int getArgNo() {
		return 2;
	}
}
