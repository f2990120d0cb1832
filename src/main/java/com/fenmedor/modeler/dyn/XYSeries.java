/*
 * Declares a series of x and y double values tied to a factor, with an interpolator type, value
 * lookup at an arbitrary x, length, and the x range.
 */
package com.fenmedor.modeler.dyn;

import org.eclipse.emf.common.util.EList;

public interface XYSeries extends ModelElement {

	EList<Double> getXValues();

	EList<Double> getYValues();

	InterpolatorType getInterpolator();

	void setInterpolator(InterpolatorType value);

	Factor getFactor();

	void setFactor(Factor value);

	int getLength();

	void addValue(double x, double y);

	double getValue(double x);

	double getMinX();

	double getMaxX();

}
