/*
 * Sums a factor's values over every simulation time point between the lower and upper bounds,
 * inclusive. The first argument must be a VariableTerm that names the factor, and the second and
 * third are the bounds. Time points are generated from the simulation's start, using calendar
 * steps when a unit is set or multiples of the step size otherwise. The result is NaN when there
 * is no simulation or when no point falls within the bounds.
 */
package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.Simulation;
import com.fenmedor.modeler.dyn.TimeUnit;
import com.fenmedor.modeler.dyn.sim.IModelState;
import com.fenmedor.modeler.sim.DateUtilities;

import java.util.Date;

/**
 * The function computes the sum total value of a factor for a selected
 * time frame.
 *
 *
 */
public class SumtotalTerm extends AbstractTerm {

  @Override
  public void setHomeFactor(Factor nuHomeFactor) {
    // The home factor is flagged as an analyse factor before the base class stores it.
    nuHomeFactor.setAnalyseFactor(true);
    super.setHomeFactor(nuHomeFactor);
  }

  @Override
  public double evaluate(IModelState modelState) {

    double retVal = Double.NaN;

    // Stays false until a point falls in range, so a window that matches no point yields NaN
    // instead of 0.
    boolean wasInitialized = false;

    Simulation simulation = modelState.getSimulation();
    if (simulation == null) {
      return Double.NaN;
    }

    double lowerVal = params[1].evaluate(modelState);
    double upperVal = params[2].evaluate(modelState);

    VariableTerm varTerm = (VariableTerm) params[0];
    String varId = varTerm.getVariable();
    Factor factor = modelState.getModelContext().getFactorById(varId);

    TimeUnit timeUnit = simulation.getTimeUnit();
    double stepsize = simulation.getStepSize();

    // One time point is produced per index, from 0 up to the simulation length.
    for (int i = 0; i < simulation.getSimulationLength(); i++) {

      double nextX = Double.NaN;
      if (!TimeUnit.NOUNIT.equals(timeUnit)) {
        Date startDate = new Date((long) simulation.getStartTime());
        // With a time unit, the i-th point is i units after the start date in milliseconds; the
        // step size is not applied in this branch.
        nextX = DateUtilities.add(startDate, timeUnit, i).getTime();
      } else {
        // Example: with start 0 and step 0.5 the points are 0, 0.5, 1.0 and so on, and bounds 0.5
        // to 1.0 sum the values at 0.5 and 1.0.
        nextX = simulation.getStartTime() + (i * stepsize);
      }

      // nur berechnen wenn im Zeitraum
      if (lowerVal <= nextX && nextX <= upperVal) {
        if (!wasInitialized) {
          retVal = 0;
          wasInitialized = true;
        }
        retVal += modelState.getYValue(factor, nextX);
      }
    }

    return retVal;
  }

  @Override
  public int getReturnType() {
    return RETURNS_NUMBER;
  }

  @Override
  public boolean isValidArg(int position, int returnType) {

    if (1 <= position && position <= 3 && returnType == RETURNS_NUMBER) {
      return true;
    }
    return false;

  }

  @Override
  public int getArgNo() {
    return 3;
  }

}
