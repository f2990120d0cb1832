package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.TimeUnit;
import com.fenmedor.modeler.dyn.sim.IModelState;

import java.util.Calendar;

/**
 * Period term returning number of the past minute (i.e. 15)
 * 
 */
final class MinutesTerm extends TimeunitTerm {

	/**
	 * Returns the level of minutes in the time hierarchy
	 */
	public int getLevel() {
		return 8;
	}

	/**
	 * to string method
	 */
	public String toString() {
		return TimeUnit.MINUTE.getName();
	}

	/**
	 * Evaluate term at the given point of time and on Monte Carlo run
	 * 
	 * @param modelState
	 *            simulation state for evaluation
	 */
	public double evaluate(IModelState modelState) {
		final Calendar cal = getCurrentCalendar(modelState);
		// MINUTE is the minute within the hour, 0 to 59, so 14:15 gives 15; no offset is needed,
		// unlike MONTH.
		return cal.get(Calendar.MINUTE);
	}

}
