/*
 * Returns a Y value, chosen by budget, only when the requested X exactly equals one of the series'
 * X positions, and NaN everywhere else, including between points.
 */
package com.fenmedor.modeler.sim.interpolator;

import com.fenmedor.modeler.dyn.InterpolatorType;
import java.util.Arrays;
import java.util.List;

/**
 * Interpolator that only returns values at existing X positions.
 */
public class NoneInterpolator extends AbstractInterpolator
{
    public int getKey()
    {
        return InterpolatorType.NONE_VALUE;
    }
    
public synchronized double getValue(double xValue, final int mci)
{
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
    
    // Reads the first and last X, so the series must hold at least one point; X values are taken
    // as sorted ascending.
    if(xValue < theXVals[0] || xValue > theXVals[theXVals.length-1])
        return Double.NaN;
    int index = Arrays.binarySearch(theXVals, xValue);
    
    // A miss gives a negative insertion code from the search, so it returns NaN.
    if(index >= 0 && index < theXVals.length)
        return theYVals[index];
    else
        return Double.NaN;
    
}

}
