package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.Resource;
import com.fenmedor.modeler.dyn.sim.IModelState;
import com.fenmedor.modeler.dyn.sim.IMonteCarloTerm;

import java.util.Random;

/**
 * LikelihoodTerm is the term to give out one of the two values, 1 or 0, with a
 * likelihood, defined as its argument.
 * 
 */
public class LikelihoodTerm extends AbstractTerm implements IMonteCarloTerm {

	/**
	 * Source of randomness
	 */
	private Random random;

	/**
	 * Constructor
	 */
	public LikelihoodTerm() {
		// One generator per term; evaluate is synchronized, so calls on the same instance do not
		// overlap.
		random = new Random();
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
		if (homeFactor instanceof Resource) {
			((Resource) homeFactor).setLikelihoodTerm(this);
		}
	}

	/**
	 * Evaluate term at the given point of time and on Monte Carlo run
	 * 
	 * @param modelState
	 *            simulation state for evaluation
	 */
	@Override
	public synchronized double evaluate(IModelState modelState) {
		final double now = modelState.getNow();
		final double percentValue = params[0].evaluate(modelState);

		// Adding p/100 to a uniform draw in [0,1) and truncating gives 1 with probability p
		// percent: for p = 30, draws of 0.70 or more reach 1. p = 0 always gives 0 and p = 100
		// always gives 1.
		final int likelihoodResult = (int) (random.nextDouble() + (percentValue / 100));

		// The first evaluation registers this term on the home factor; caching then proceeds the
		// same in both branches.
		if (homeFactor.getLikelihoodTerm() == null) {
			homeFactor.setLikelihoodTerm(this);

			// reuse the value already drawn for this time step in the current
			// Monte Carlo run
			int mci = modelState.getMonteCarloIndex();
			// Reuse needs the same time, the same run and a non-NaN stored value; the random time
			// stamp is the one also read by the other random terms on this factor.
			if (now == homeFactor.getRandomNow(mci)
					&& !Double.isNaN(homeFactor.getLikelihoodValue(mci))) {
				return homeFactor.getLikelihoodValue(mci);
			} else {
				homeFactor.setRandomNow(now, mci);
				homeFactor.setLikelihoodValue(likelihoodResult, mci);
			}
		} else {
			// reuse the value already drawn for this time step in the current
			// Monte Carlo run
			int mci = modelState.getMonteCarloIndex();
			if (now == homeFactor.getRandomNow(mci)
					&& !Double.isNaN(homeFactor.getLikelihoodValue(mci))) {
				return homeFactor.getLikelihoodValue(mci);
			} else {
				homeFactor.setRandomNow(now, mci);
				homeFactor.setLikelihoodValue(likelihoodResult, mci);
			}

		}
		return likelihoodResult;
	}

	/**
	 * Return value is always scalar
	 */
	@Override
	public int getReturnType() {
		return RETURNS_NUMBER;
	}

	/**
	 * Argument no.1 needs to be scalar
	 */
	@Override
	public boolean isValidArg(int position, int returnType) {
		// Only position 1, the percentage, is accepted.
		if (position == 1 && returnType == RETURNS_NUMBER) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * One argument for random term
	 */
	@Override
	public int getArgNo() {
		return 1;
	}
}
