/*
 * Yields the quarter of the year, 1 to 4, for the current simulation time, derived from the month
 * of the calendar returned by getCurrentCalendar.
 */
package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.TimeUnit;
import com.fenmedor.modeler.dyn.sim.IModelState;

import java.util.Calendar;

/**
 * @hidden
 */
final class QuartersTerm extends TimeunitTerm {
	
	@Override
	public int getLevel() {
		return 3;
	}
	
	@Override
	public String toString() {
		return TimeUnit.QUARTER.getName();
	}

	/*
	 * @see AbstractTerm#evaluate()
	 */
	@Override
	public double evaluate(IModelState modelState) {
		Calendar cal = getCurrentCalendar(modelState);
		int currentMonth = cal.get(Calendar.MONTH) + 1;
		// Months map in blocks of three; for example, August is month 8 and falls in quarter 3.
		// The -1 default is reached only for a month outside 1 to 12.
		switch (currentMonth) {
			case 1:
			case 2:
			case 3:
				return 1;
			case 4:
			case 5:
			case 6:
				return 2;
			case 7:
			case 8:
			case 9:
				return 3;
			case 10:
			case 11:
			case 12:
				return 4;
			default:
				return -1;
		}

	}

}
