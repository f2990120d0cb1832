package com.fenmedor.modeler.sim.interpolator;

import com.fenmedor.modeler.dyn.InterpolatorType;
import java.util.Arrays;
import java.util.List;

/**
 * Step interpolator using the value of the nearest X position.
 */
public class MidpointStepInterpolator extends AbstractInterpolator {

/**
 * Returns the value of the nearest point for the given x value.
 * @return double
 * @param xValue double
 */
public double getValue(double xValue, final int mci) {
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

  index = - (index + 1);
  // Outside the x range the nearest edge value is returned, so this interpolator does extrapolate.
  if (index <= 0)
    return theYVals[0];
  else
    if (index >= theYVals.length)
      return theYVals[theYVals.length - 1];
    else
      if (  Math.abs(theXVals[index] - xValue ) >= Math.abs(theXVals[index - 1] - xValue ))
        return theYVals[index-1];
      else
        return theYVals[index];
}
public int getKey()
{
    return InterpolatorType.MID_STEP_VALUE;
}
}
