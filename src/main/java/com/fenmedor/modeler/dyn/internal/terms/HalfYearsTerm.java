package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.TimeUnit;
import com.fenmedor.modeler.dyn.sim.IModelState;

import java.util.Calendar;

/**
 * Period term returning number of the current half year (i.e. on 03. Jul 2004 -> 2)
 * 
 */
final class HalfYearsTerm extends TimeunitTerm {

	/**
	 * Returns the level of half years in the time hierarchy
	 */
	public int getLevel() {
		return 2;
	}

	/**
	 * to string method
	 */
	public String toString() {
		return TimeUnit.HALF_YEAR.getName();
	}

	/**
	 * Evaluate term at the given point of time and on Monte Carlo run
	 * 
	 * @param modelState
	 *            simulation state for evaluation
	 */
	public double evaluate(IModelState modelState) {
		Calendar cal = getCurrentCalendar(modelState);
		// Calendar months are zero-based, so 1 is added to get January = 1 through December = 12.
		int currentMonth = cal.get(Calendar.MONTH) + 1;

		switch (currentMonth) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
			return 1;
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
			return 2;
		}

		// Only reached outside 1 to 12; every valid month returns above.
		return -1;
	}

}
