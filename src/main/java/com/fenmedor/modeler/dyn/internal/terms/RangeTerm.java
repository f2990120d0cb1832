/*
 * Takes a from bound, a to bound and a step. Evaluation validates them and then looks up the value
 * held for this term and the current Monte Carlo index in the simulation's RangeMatrix.
 * getValuesArray lists the values from the lower bound in step increments up to the upper bound.
 * Both paths read the bounds through the argument-free evaluate overload.
 */
package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.Simulation;
import com.fenmedor.modeler.dyn.sim.IModelState;
import com.fenmedor.modeler.sim.RangeMatrix;

/**
 * 
 * @hidden
 * 
 * 
 */
public class RangeTerm extends AbstractTerm {

  /**
   * When set, evaluation and array building print diagnostics to standard output; no shown code
   * sets it.
   */
  private boolean logIt = false;

  @Override
  public double evaluate(IModelState modelState) {
    // The bounds and step come from the argument-free evaluate overload, not from modelState.
    double from = params[0].evaluate();
    double to = params[1].evaluate();
    double step = params[2].evaluate();
    
    // A non-positive step or an empty or reversed interval, such as from 5 to 5, yields NaN.
    if (step <= 0 || from >= to) {
      return Double.NaN;
    }

    // An interval narrower than one step yields 0; for example, from 0 to 0.5 with step 1.
    if (to - from < step) {
      return 0;
    }

    Simulation sim = modelState.getSimulation();

    RangeMatrix rangeMatrix = sim.getRangeMatrix();

    int mci = modelState.getMonteCarloIndex();
    
    if (modelState.getNow() == 1.0) {
      if (logIt) {
        System.out.println("RangeTerm.evaluate(), mcIndex = " + mci);
      }
    }

    // Without a range matrix on the simulation there is nothing to look up, so the result is NaN.
    if (rangeMatrix == null) {
      return Double.NaN;
    }

    // The value depends on this term instance and the Monte Carlo run index.
    double retVal = rangeMatrix.getValue(this, mci);
    if (logIt) {
      System.out.println(mci + " -------------------> " + retVal);
    }
    return retVal;
  }

  @Override
  public int getReturnType() {
    return RETURNS_NUMBER;
  }

  @Override
  public boolean isValidArg(int position, int returnType) {
    if ((position == 1) && (returnType == RETURNS_NUMBER)) {
      return true;
    } else if ((position == 2) && (returnType == RETURNS_NUMBER)) {
      return true;
    } else if ((position == 3) && (returnType == RETURNS_NUMBER)) {
      return true;
    }
    return false;
  }

  @Override
  public int getArgNo() {
    return 3;
  }

  /**
   * Builds the candidate values, evaluating the bounds the same way evaluate does.
   */
  public double[] getValuesArray() {
    double from = params[0].evaluate();
    double to = params[1].evaluate();
    double step = params[2].evaluate();

    return buildValuesArray(from, to, step);
  }

  private double[] buildValuesArray(double from, double to, double step) {
    if (logIt) {
      System.out.println("------------------------------- " + homeFactor.getName());
      System.out.println("from = " + from);
      System.out.println("to = " + to);
      System.out.println("step = " + step);
    }

    double range = to - from;
    // Invalid or too-narrow ranges give the single value 0.0 here, whereas evaluate returns NaN or
    // 0 for them.
    if (step <= 0 || from >= to) {
      return new double[] { 0.0 };
    } else if (to - from < step) {
      return new double[] { 0.0 };
    }

    double[] vals;
    int size = 0;
    try {
      if (logIt) {
        System.out.println("ceil = " + Math.ceil(range / step));
      }
      // Example: from 0 to 1 with step 0.3 gives ceil 4, and lastVal 1.2 exceeds 1, so the size is
      // 4 (0, 0.3, 0.6, 0.9). With step 0.25, ceil is 4 and lastVal 1.0 equals the upper bound, so
      // the size is 5 and the list ends at 1.0.
      int ceilsize = (int) Math.ceil(range / step);

      double lastVal = from + ceilsize * step;

      // if lastVal > to, ignore last value
      if (lastVal > to) {
        size = ceilsize;
      } else {
        size = ceilsize + 1;
      }

      vals = new double[size];

      double nextVal = 0.0;
      for (int i = 1; i <= size; i++) {
        // Each value is computed directly from the lower bound instead of being accumulated, so
        // rounding error does not build up across entries.
        nextVal = from + (i - 1) * step;
        vals[i - 1] = nextVal;
        if (logIt) {
          System.out.println("nextVal = " + nextVal);
        }
      }
    } catch (Exception ex) {
      // Any exception while sizing or filling falls back to a single NaN entry.
      ex.printStackTrace();
      vals = new double[1];
      vals[0] = Double.NaN;
      size = 1;
    }
    if (logIt) {
      System.out.println("values array size = " + size);
    }
    return vals;
  }

}
