package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.Resource;
import com.fenmedor.modeler.dyn.sim.IModelState;
import com.fenmedor.modeler.dyn.sim.IMonteCarloTerm;

import java.util.Random;

/**
 * Returns a random number between 0 and 1.
 * <p/>
 * If the homeFactor is a Resource, the value computed the first time must be
 * memorized and returned at any next change.
 * 
 */
public final class RandomTerm extends AbstractTerm implements IMonteCarloTerm {

  /**
   * One generator shared by all instances of this class.
   */
  private static final Random RAND = new Random();

  @Override
  public int getReturnType() {
    return RETURNS_NUMBER;
  }

  @Override
  public boolean isValidArg(int position, int returnType) {
    // This term takes no arguments.
    return false;
  }

  @Override
  public int getArgNo() {
    return 0;
  }

  @Override
  public void setHomeFactor(Factor nuHomeFactor) {
    super.setHomeFactor(nuHomeFactor);
    // Resource home factors register this term here; others register on first evaluation.
    if (homeFactor instanceof Resource) {
      ((Resource) homeFactor).setRandomTerm(this);
    }
  }

  /*
   * @see AbstractTerm#evaluate()
   */
  @Override
  public double evaluate(IModelState modelState) {
    // Within the same point in time and Monte Carlo run the same number is
    // returned. If the time changes, a new number is computed.
    double now = modelState.getNow();
    // A number is drawn on every call, even when the cached one is returned.
    double randomResult = RAND.nextDouble();
    if (homeFactor.getRandomTerm() == null) {
      homeFactor.setRandomTerm(this);
      int mci = modelState.getMonteCarloIndex();
      // A new value is stored when the time differs from the factor's last random time in this run
      // or none is stored yet; that time stamp is shared with the other random terms of the
      // factor.
      if ((now != homeFactor.getRandomNow(mci)) || Double.isNaN(homeFactor.getRandomValue(mci))) {
        homeFactor.setRandomNow(now, mci);
        homeFactor.setRandomValue(randomResult, mci);
      } else {
        return homeFactor.getRandomValue(mci);
      }
    } else {
      int mci = modelState.getMonteCarloIndex();
      if ((now != homeFactor.getRandomNow(mci)) || Double.isNaN(homeFactor.getRandomValue(mci))) {
        homeFactor.setRandomNow(now, mci);
        homeFactor.setRandomValue(randomResult, mci);
      } else {
        return homeFactor.getRandomValue(mci);
      }
    }
    return randomResult;
  }

}
