package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.TimeUnit;

/**
 * Help term used when condensing time series into time interval of hours
 * 
 */
final class HoursCondenseTerm extends TimeCondenseTerm {

	/**
	 * level of hours in the time hierarchy
	 */
	@Override
	public int getLevel() {
		// Hours sit at level 7, matching HoursTerm, above minutes at 8.
		return 7;
	}

	/**
	 * to String method
	 */
	@Override
	public String toString() {
		return TimeUnit.HOUR.getName();
	}
}
