/*
 * XY series keeping y values per range step, with lookup at an x value and setup from a
 * Simulation.
 */
package com.fenmedor.modeler.dyn;

import java.util.List;

public interface SimSeries extends XYSeries {

	void setYValues(double[] yValues, int rangeStep);

	List<Double> getYValues(int rangeStep);

	double getValue(double xValue, int rangeStep);

	void init(Simulation sim);
}
