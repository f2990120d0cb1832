package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.TimeUnit;

/**
 * Help term used when condensing time series into time interval of decades
 * 
 */
final class DecadesCondenseTerm extends TimeCondenseTerm {

	/**
	 * Just zero term
	 */
	@Override
	public int getLevel() {
		// Decades sit at level 0, the top of the time hierarchy.
		return 0;
	}

	/**
	 * to string method
	 */
	@Override
	public String toString() {
		return TimeUnit.DECADE.getName();
	}
}
