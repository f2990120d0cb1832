package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.TimeUnit;
import com.fenmedor.modeler.dyn.sim.IModelState;

import java.util.Calendar;

/**
 * Period term returning number of the past hour (i.e. 15)
 * 
 */
final class HoursTerm extends TimeunitTerm {

	/**
	 * Returns the level of hours in the time hierarchy
	 */
	public int getLevel() {
		return 7;
	}

	/**
	 * to string method
	 */
	public String toString() {
		return TimeUnit.HOUR.getName();
	}

	/**
	 * Evaluate term at the given point of time and on Monte Carlo run
	 * 
	 * @param modelState
	 *            simulation state for evaluation
	 */
	public double evaluate(IModelState modelState) {
		final Calendar cal = getCurrentCalendar(modelState);
		// HOUR_OF_DAY is the 24-hour field, ranging 0 to 23, so 3 pm gives 15, not 3.
		return cal.get(Calendar.HOUR_OF_DAY);
	}

}
