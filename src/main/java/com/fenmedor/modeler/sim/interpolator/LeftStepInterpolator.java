package com.fenmedor.modeler.sim.interpolator;

import com.fenmedor.modeler.dyn.InterpolatorType;
import java.util.Arrays;
import java.util.List;

/**
 * Step interpolator using the value of the next X position at or after the requested one.
 */
public class LeftStepInterpolator extends AbstractInterpolator {

/**
 * Returns the step value for the given x value.
 * @return double
 * @param xValue double
 */
public synchronized double getValue(double xValue, final int mci) {
  // no return NodataException() if xySeries == null
  if (xySeries == null || xySeries.getLength() == 0)
    return Double.NaN;
  final List<Double> xValues = xySeries.getXValues();
  final List<Double> yValues = extractYValues(mci);
  double[] theXVals = new double[xValues.size()];
  for (int i = 0; i < xValues.size(); i++) {
    theXVals[i] = xValues.get(i).doubleValue();
  }
  double[] theYVals = new double[yValues.size()];
  for (int i = 0; i < yValues.size(); i++) {
    theYVals[i] = yValues.get(i).doubleValue();
  }
  // Binary search needs the x values in ascending order.
  int index = Arrays.binarySearch(theXVals, xValue);
  if (index >= 0)
    return theYVals[index];

  // A miss encodes the insertion point as -(point + 1), which is the first x above xValue. For
  // example, xs 1, 3, 5 and x = 4 give index 2.
  index = -(index + 1) ;

  // Past the last x there is no following step value, so the result is NaN.
  if (index < theYVals.length)
    return theYVals[index];
  return Double.NaN;
}
public int getKey()
{
    return InterpolatorType.LEFT_STEP_VALUE;
}
}
