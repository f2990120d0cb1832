package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.TimeUnit;

/**
 * Help term used when condensing time series into time interval of minutes
 * 
 */
final class MinutesCondenseTerm extends TimeCondenseTerm {

	/**
	 * level of minutes in the time hierarchy
	 */
	@Override
	public int getLevel() {
		// Minutes sit at level 8, one below hours at 7, matching MinutesTerm.
		return 8;
	}

	/**
	 * to String method
	 */
	@Override
	public String toString() {
		return TimeUnit.MINUTE.getName();
	}
}
