package com.fenmedor.modeler.sim.interpolator;

import com.fenmedor.modeler.dyn.XYSeries;

/**
 * This interface defines the interpolation parameters required by a simulation.
 */
public interface IInterpolator {
	/**
	 * Return an interpolated value.
	 * @param xValue double The value to be returned.
	 * @return double Interpolated value for the current xValue.
	 */
	public double getValue(double xValue, int mci);

	/**
	 * Returns a key value fo the interpolator type.
	 * @return key value.
	 */
	public int getKey();

	/**
	 * Setter for the XYSeries
	 * @param xySeries
	 */
	public void setXYSeries(XYSeries xySeries);
}
