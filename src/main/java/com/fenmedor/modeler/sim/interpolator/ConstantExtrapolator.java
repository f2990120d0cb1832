package com.fenmedor.modeler.sim.interpolator;

import com.fenmedor.modeler.dyn.InterpolatorType;
import java.util.List;

/**
 * Extrapolator returning the first Y value of the series.
 */
public class ConstantExtrapolator extends AbstractInterpolator {

/**
 * Returns an extrapolated value.
 * @return double Extrapolated value.
 * @param xValue double
 */
public synchronized double getValue(double xValue, final int mci) {
  // no return NodataException() if xySeries == null
  if (xySeries == null || xySeries.getLength() == 0)
    return Double.NaN;
  final List<Double> yValues = extractYValues(mci);
  // The x value is never used: every position gets the first y value of the series for this run
  // index.
  return yValues.get(0).doubleValue();
}

public int getKey()
{
  return InterpolatorType.CONSTANT_VALUE;
}
}
