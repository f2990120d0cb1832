/*
 * Interaction with duration and need values, optional factors for both and an integer-use flag,
 * plus simulation bookkeeping. Use values are kept as lists per type. In-progress amounts come in
 * current, temporary and saved forms per type. Follower-used values and partial results are held
 * per resource index.
 */
package com.fenmedor.modeler.dyn;

import com.fenmedor.modeler.dyn.sim.IModelState;

import java.util.List;

import org.apache.commons.collections15.BidiMap;

public interface PMInteraction extends Interaction {

	boolean isUseInteger();

	void setUseInteger(boolean value);

	double getDuration();

	void setDuration(double value);

	double getNeed();

	void setNeed(double value);

	Factor getNeedFactor();

	void setNeedFactor(Factor value);

	Factor getDurationFactor();

	void setDurationFactor(Factor value);
	
	/**
	 * Returns a list for the type, whereas getCurrentUse returns one number for it.
	 */
	List<Double> getUse(int type);

	double getCurrentUse(int type);

	/**
	 * Takes index before type, the reverse of addUse; both are int, so swapped arguments still
	 * compile.
	 */
	void updateCurrentUse(int index, int type, double use);
	
	void addUse(int type, int index, double use);
	
	String getFormulaText(BidiMap<String, ModelElement> keyMap, boolean useIDs, boolean englishFormula, int type);
	double getInProgress(int type);
	double getInProgressTemp(int type);
	void setInProgress(int type, double value);
	void setInProgressTemp(int type, double value);
	double getSavedInProgress(int type);
	double getSavedInProgressTemp(int type);
	void setSavedInProgress(int type, double value);
	void setSavedInProgressTemp(int type, double value);
	double evaluateNeedValue(IModelState state);
	double evaluateDurationValue(IModelState state);
	void resetSimulation();
	
	void setFollowerUsedVal(double val, int resourceIndex);
	double getFollowerUsedVal(int resourceIndex);
	
	void setUsesOr(boolean usesOr);
	boolean getUsesOr();
	
	void setPartialResult(double value, int resourceIndex);
	double getPartialResult(int resourceIndex);
	void setPartialFollowerUsedVal(double partialFollowerUsedVal, int resourceIndex);
	double getPartialFollowerUsedVal(int resourceIndex);
	void resetPartialStuff(int resourceIndex);
}
