package com.fenmedor.modeler.sim.interpolator;

import com.fenmedor.modeler.dyn.InterpolatorType;
import com.fenmedor.modeler.dyn.XYSeries;

/**
 * Interpolator delegating to a {@link MidpointStepInterpolator}.
 */
public class NullInterpolator extends AbstractInterpolator {

  private final MidpointStepInterpolator midInterpol;
  public NullInterpolator() {
    midInterpol = new MidpointStepInterpolator();
  }

/**
 * Return a value fo the current xValue.
 * @return double
 * @param xValue double
 */
public synchronized double getValue(double xValue, final int mci) {
  return midInterpol.getValue(xValue, mci);
}
public int getKey()
{
    return InterpolatorType.NULL_VALUE;
}
/**
 * Only the delegate receives the series, and getValue reads nothing but the delegate.
 */
public void setXYSeries(XYSeries xySeries)
{
    midInterpol.setXYSeries(xySeries);
}
}
