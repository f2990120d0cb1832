/*
 * Yields the seconds field, 0 to 59, of the calendar that getCurrentCalendar returns for the
 * current simulation time.
 */
package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.TimeUnit;
import com.fenmedor.modeler.dyn.sim.IModelState;

import java.util.Calendar;

/**
 * @hidden
 */
final class SecondsTerm extends TimeunitTerm {
	
	@Override
	public int getLevel() {
		return 9;
	}
	
	@Override
	public String toString() {
		return TimeUnit.SECOND.getName();
	}

	/*
	 * @see AbstractTerm#evaluate()
	 */
	@Override
	public double evaluate(IModelState modelState) {
		Calendar cal = getCurrentCalendar(modelState);
		// Unlike the month, Calendar.SECOND already starts at 0, so no offset is added.
		return cal.get(Calendar.SECOND);
	}
}
