package com.fenmedor.modeler.sim.interpolator;

import com.fenmedor.modeler.dyn.InterpolatorType;
import java.util.List;

/**
 * Linear interpolator between neighbouring points of the series.
 */
public class LinearInterpolator extends AbstractInterpolator {

/**
 * Returns the linearly interpolated value for the given x value.
 * @return double
 * @param xValue double
 */
public synchronized double getValue(double xValue, final int mci) {
  // XYSeries is dynamically build, i.e. you cannot simply suppress the case that
  // xySeries is null, because you don't know which value is necessary first.
  final List<Double> xValues = xySeries.getXValues();
  final List<Double> yValues = extractYValues(mci);
  int index = 0;
  double[] theXVals = new double[ xValues.size() ];
  double[] theYVals = new double[ yValues.size() ];
  for (int i = 0; i < xValues.size(); i++)
    theXVals[i] = xValues.get(i).doubleValue();
  for (int i = 0; i < yValues.size(); i++)
    theYVals[i] = yValues.get(i).doubleValue();
  // An empty series throws. A single point is returned for every x, without the range check below.
  if (theXVals.length == 0)
    throw new IllegalAccessError("Linearinterpolator: XYSeries is empty");
  if (theXVals.length == 1)
    return theYVals[0];
  // A miss is decoded below as -(insertion point + 1).
  index = TolerableSearch.binarySearch(theXVals,xValue);

  if (index >= 0) {
    try {
      return theYVals[index];
    } catch (ArrayIndexOutOfBoundsException e) {
        return Double.NaN;         
    }
  } else {
    index = - (index + 1) ;

    // Clamping keeps a valid segment. An x before the first or after the last point picks the edge
    // segment, and the range check then returns NaN.
    if (index <= 0)
      index = 1;
    else if (index >= theYVals.length)
      index = theYVals.length - 1;

    int firstIndex = index - 1;
    final double xmin = xValues.get(firstIndex).doubleValue();
    final double xmax = xValues.get(index).doubleValue();
    final double ymin = yValues.get(firstIndex).doubleValue();
    final double ymax = yValues.get(index).doubleValue();
    // Extrapolation is forbidden, return NaN
    if (xValue < xmin) {
        return Double.NaN;
    } else if (xValue > xmax) {
        return Double.NaN;
    } 

    // Between (2, 10) and (4, 20), x = 3 gives 10 + 5 * 1 = 15.
    return ymin + (ymax - ymin) / (xmax - xmin) * (xValue - xmin);
  }
}
public int getKey()
{
    return InterpolatorType.LINEAR_VALUE;
}
}
