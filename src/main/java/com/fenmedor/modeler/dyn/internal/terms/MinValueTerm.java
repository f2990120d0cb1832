package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.Factor;

/**
 * One-time term for Monte Carlo. It observes all values it returns and in the
 * end, it returns minimum value for evaluation terms.
 * 
 */
public final class MinValueTerm extends UnaryTerm {

	/**
	 * min value found so far
	 */
	private double min;

	/**
	 * Initialization - make 'min' value very large.
	 */
	@Override
	public void initialize() {
		super.initialize();
		// Starting above every finite value makes the first observed argument the minimum.
		min = Double.MAX_VALUE;
	}

	/**
	 * Monitor argument values and store minimum of them into 'min' parameter
	 */
	@Override
	public double function(double value) {
		// Returns the running minimum, so the last step returns the minimum of all observed
		// values; a NaN stays once seen.
		min = Math.min(min, value);
		return min;
	}

	/**
	 * Set home factor to this term and store this information to home factor
	 * 
	 * @param nuHomeFactor
	 *            factor, whose formula is parsed
	 */
	@Override
	public void setHomeFactor(Factor nuHomeFactor) {
		super.setHomeFactor(nuHomeFactor);
	}

}
