package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.Resource;
import com.fenmedor.modeler.dyn.sim.IModelState;
import com.fenmedor.modeler.dyn.sim.IMonteCarloTerm;

import java.util.Random;

/**
 * Draws a normally distributed value from mean and sigma, cached per time step and Monte Carlo run
 * on the home factor.
 */
public class GaussrandomTerm extends AbstractTerm implements IMonteCarloTerm {

	@Override
	public void setHomeFactor(Factor nuHomeFactor) {
		super.setHomeFactor(nuHomeFactor);
		// Resource home factors register this term here; others register on first evaluation.
		if (homeFactor instanceof Resource) {
			((Resource) homeFactor).setGaussrandomTerm(this);
		}
	}

	/**
	 * Evaluate term at the given point of time and on Monte Carlo run
	 * 
	 * @param modelState
	 *            simulation state for evaluation
	 */
	@Override
	public double evaluate(IModelState modelState) {
		double mean = params[0].evaluate(modelState);
		double sigma = params[1].evaluate(modelState);
		double now = modelState.getNow();
		Random rndm = new Random();
		// here is the random Gaussian multiplied by sigma
		// and added to the mean value
		double rndm_value = rndm.nextGaussian();
		// Scales the standard normal draw: with mean 10 and sigma 2, a draw of -0.5 yields 9.
		rndm_value = sigma * rndm_value + mean;

		// Both branches cache the same way; the first evaluation also registers this term on the
		// home factor.
		if (homeFactor.getGaussrandomTerm() == null) {
			homeFactor.setGaussrandomTerm(this);

			// reuse the value already drawn for this time step in the current
			// Monte Carlo run
			int mci = modelState.getMonteCarloIndex();
			// Reuse needs the same time, the same run and a non-NaN stored value; the fresh draw
			// above is discarded on reuse.
			if (now == homeFactor.getRandomNow(mci)
					&& !Double.isNaN(homeFactor.getGaussrandomValue(mci))) {
				return homeFactor.getGaussrandomValue(mci);
			} else {
				homeFactor.setRandomNow(now, mci);
				homeFactor.setGaussrandomValue(rndm_value, mci);
			}
		} else {
			// reuse the value already drawn for this time step in the current
			// Monte Carlo run
			int mci = modelState.getMonteCarloIndex();
			if (now == homeFactor.getRandomNow(mci)
					&& !Double.isNaN(homeFactor.getGaussrandomValue(mci))) {
				return homeFactor.getGaussrandomValue(mci);
			} else {
				homeFactor.setRandomNow(now, mci);
				homeFactor.setGaussrandomValue(rndm_value, mci);
			}

		}
		return rndm_value;
	}

	/**
	 * Return value is always scalar
	 */
	@Override
	public int getReturnType() {
		return RETURNS_NUMBER;
	}

	/**
	 * Both arguments need to be scalar
	 */
	@Override
	public boolean isValidArg(int position, int returnType) {
		// Positions 1 and 2, mean and sigma, must be numbers.
		if (position <= 2 && returnType == RETURNS_NUMBER) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Two arguments for random term: mean and sigma
	 */
	@Override
	public int getArgNo() {
		return 2;
	}

}
