package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.Factor;

/**
 * One-time term for Monte Carlo. It observes all values it returns and in the
 * end, it returns maximum value for evaluation terms.
 * 
 */
public final class MaxValueTerm extends UnaryTerm {

	/**
	 * max value found so far
	 */
	private double max;

	/**
	 * Initialization - make 'max' value very small.
	 */
	@Override
	public void initialize() {
		super.initialize();
		// Starting below every finite value makes the first observed argument the maximum.
		max = -Double.MAX_VALUE;
	}

	/**
	 * Monitor argument values and store maximum of them into 'max' parameter
	 */
	@Override
	public double function(double value) {
		// Returns the running maximum, so the last step returns the maximum of all observed
		// values; a NaN stays once seen.
		max = Math.max(max, value);
		return max;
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
