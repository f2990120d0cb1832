package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.TimeUnit;

/**
 * Help term used when condensing time series into time interval of months
 * 
 */
final class MonthsCondenseTerm extends TimeCondenseTerm {

	/**
	 * level of months in the time hierarchy
	 */
	@Override
	public int getLevel() {
		// Months sit at level 4, between half years at 2 and hours at 7.
		return 4;
	}

	/**
	 * to String method
	 */
	@Override
	public String toString() {
		return TimeUnit.MONTH.getName();
	}
}
