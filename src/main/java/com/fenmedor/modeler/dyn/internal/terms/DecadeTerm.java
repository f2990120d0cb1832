package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.TimeUnit;
import com.fenmedor.modeler.dyn.sim.IModelState;

import java.util.Calendar;

/**
 * Period term returning the decade digit of the current year (i.e. on 03. Jul 2004 -> 0)
 * 
 */
final class DecadeTerm extends TimeunitTerm {

	/**
	 * Returns no level, as this term can be used at the topmost hierarchy
	 */
	@Override
	public int getLevel() {
		// Level 0 puts this term at the top of the time hierarchy. The tens digit comes from
		// integer division then % 10: 2004 / 10 = 200, and 200 % 10 = 0.
		return 0;
	}

	/**
	 * to string method
	 */
	public String toString() {
		return TimeUnit.DECADE.getName();
	}

	/**
	 * Evaluate term at the given point of time and on Monte Carlo run
	 * 
	 * @param modelState
	 *            simulation state for evaluation
	 */
	@Override
	public double evaluate(final IModelState modelState) {
		final Calendar cal = getCurrentCalendar(modelState);
		final int currentYear = cal.get(Calendar.YEAR);

		final int durch10 = (currentYear) / 10;
		
		return durch10 % 10;
	}

}
