/*
 * Cumulative resource keeping display values by index and level, plus a per-index array read and a
 * reset.
 */
package com.fenmedor.modeler.dyn;

public interface LevelResource extends CumulateResource {

	double getDisplayValue(int index, int level);

	void setDisplayValue(double value, int index, int level);

	double[] getDisplayValues(int index);

	void resetDisplayValues();
}
