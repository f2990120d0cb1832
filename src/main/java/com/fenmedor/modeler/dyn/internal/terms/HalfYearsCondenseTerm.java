package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.TimeUnit;

/**
 * Help term used when condensing time series into time interval of half years
 * 
 */
final class HalfYearsCondenseTerm extends TimeCondenseTerm {

	/**
	 * level of half years in the time hierarchy
	 */
	@Override
	public int getLevel() {
		// Half years sit at level 2, matching HalfYearsTerm, below decades at 0.
		return 2;
	}

	/**
	 * to String method
	 */
	@Override
	public String toString() {
		return TimeUnit.HALF_YEAR.getName();
	}
}
