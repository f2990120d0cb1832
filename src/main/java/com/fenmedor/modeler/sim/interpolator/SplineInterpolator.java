package com.fenmedor.modeler.sim.interpolator;

import com.fenmedor.modeler.dyn.InterpolatorType;
import com.fenmedor.modeler.dyn.XYSeries;

import java.util.List;

/**
 * Interpolator delegating to a {@link Spline}.
 */
public class SplineInterpolator extends AbstractInterpolator {

  private Spline spline = new Spline(new double[]{}, new double[]{}, 0);

  /**
   * The budget whose Y values the spline is built from
   */
  private int splineMci;

/**
 * Returns the spline value for the given x value.
 * @return double
 * @param xValue double
 */
public synchronized double getValue(double xValue, final int mci) {
  if (mci != splineMci) {
    splineMci = mci;
    setXYSeries(xySeries);
  }
  return spline.getValue(xValue, mci);
}
public int getKey()
{
    return InterpolatorType.SPLINE_VALUE;
}
  /**
   * @see com.fenmedor.modeler.sim.interpolator.IInterpolator#setXYSeries(XYSeries)
   */
public void setXYSeries(XYSeries xySeries)
{
    super.setXYSeries(xySeries);

    final List<Double> xValues = xySeries.getXValues();
    final List<Double> yValues = extractYValues(splineMci);
    double[] theXVals = new double[xValues.size()];
    for (int i = 0; i < xValues.size(); i++) {
      theXVals[i] = xValues.get(i).doubleValue();
    }
    double[] theYVals = new double[yValues.size()];
    for (int i = 0; i < yValues.size(); i++) {
      theYVals[i] = yValues.get(i).doubleValue();
    }
    spline.setValues(theXVals, theYVals, theXVals.length);
}
}
