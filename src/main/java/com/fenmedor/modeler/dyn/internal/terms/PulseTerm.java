/*
 * Emits 1 at time points that belong to a recorded pulse and 0 elsewhere. Whenever the first
 * argument evaluates to exactly 1.0, the current time and the following length-minus-one step
 * times are stored in timeStamps. Step times are plain offsets when the simulation has no unit, or
 * calendar additions otherwise. The list persists across calls and is cleared only at the run's
 * start time. Without a simulation the result is 0.
 */
package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.Simulation;
import com.fenmedor.modeler.dyn.TimeUnit;
import com.fenmedor.modeler.dyn.sim.IModelState;
import com.fenmedor.modeler.sim.DateUtilities;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Pulse Term. 
 * 
 * <br>
 * pulse[1stParam, 2ndParam]
 * <ol><li>=expression that specifies the starting time</li>
 * <li>=expression that specifies length of time of pulse</li></ol>
 * @hidden
 */
public class PulseTerm extends AbstractTerm {
	
	/** Zeitpunkte, zu denen der Puls aktiv ist */
	private List<Double> timeStamps = new ArrayList<Double>();
	
	@Override
	public double evaluate(IModelState modelState) {
		double starttime, length, t, stepsize, theNext, nextStamp, userLength;

		t = modelState.getNow();
		starttime = params[0].evaluate(modelState);
		length = params[1].evaluate(modelState);
		userLength = length;
		
		Simulation sim = modelState.getSimulation();
		if (sim != null) {
			// a new run starts without the pulses of the run before
			if (t == sim.getStartTime()) {
				// Clearing only at the start time means stamps from an earlier run never fire
				// pulses in a later one.
				timeStamps.clear();
			}
			int timeUnit = sim.getTimeUnit().getValue();
			// Every evaluation where the start expression is exactly 1.0 opens a pulse, so
			// overlapping pulses simply add more stamps.
			if (starttime == 1.0) {
				timeStamps.add(Double.valueOf(t));
				
				stepsize = sim.getStepSize();
				
				// Example: with a length of 3, the stamps t + 1·step and t + 2·step are added
				// besides t, so three steps are covered; a length of 1 or less records only t.
				for (int j = 1; j <  userLength; j++) {
					if (TimeUnit.NOUNIT_VALUE == timeUnit) {
						nextStamp = t + (j * stepsize);
						timeStamps.add(Double.valueOf(nextStamp));
					}
					else {
						theNext = (j * stepsize);

						// For dated units, t is read as milliseconds, and the offset j·stepsize is
						// truncated to an int and added in the calendar field for the simulation's
						// unit.
						Date nowDate = new Date((long) t);

						Calendar cal = Calendar.getInstance();
						cal.setTime(nowDate);

						int unit = DateUtilities.getFieldForUnit(sim.getTimeUnit());
						nextStamp = DateUtilities.add(cal, nowDate, unit, (int) theNext).getTime();
						timeStamps.add(Double.valueOf(nextStamp));
					}
				}
			}
			for (int i = 0; i < timeStamps.size(); i++) {
				Double nextTimeStamp = timeStamps.get(i);
				// Uses exact double equality, so a pulse fires only if the current time matches a
				// stored stamp precisely.
				if (t == nextTimeStamp.doubleValue())
					return 1.0;
			}
		}
		return 0;
	}

	@Override
	public int getReturnType() {
		return RETURNS_NUMBER;
	}

	@Override
	public boolean isValidArg(int position, int returnType) {
		if (position == 1 && returnType == RETURNS_BOOLEAN) {
			return true;
		}else if (position == 2 && returnType == RETURNS_NUMBER) {
			return true;
		}else {
			return false;
		}
	}

	@Override
	public int getArgNo() {
		return 2;
	}
}
