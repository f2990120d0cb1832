/*
 * Simulation settings of a model: start and end time, step size, time unit and Monte Carlo run
 * count, plus run status held as an int state code. Range functions are backed by a RangeMatrix
 * that is built from range terms, filled and reset through the methods here. Flags record Monte
 * Carlo functions, range functions and wrong delays. Two string-keyed maps collect factor IDs with
 * interaction texts and pairs of factors.
 */
package com.fenmedor.modeler.dyn;

import com.fenmedor.modeler.dyn.internal.terms.RangeTerm;
import com.fenmedor.modeler.sim.RangeMatrix;

import java.util.List;
import java.util.Map;

public interface Simulation extends ModelElement {
	/**
	 * Codes for getState and setState; setState takes any int, so nothing in this interface
	 * confines it to these six.
	 */
	static final int INVALID_STATE = 0;
	static final int DIRTY_STATE = 1;
	static final int INITIALIZED_STATE = 2;
	static final int COMPLETE_STATE = 3;
	static final int MC_COMPLETE_STATE = 4;
	static final int PARTIALLY_COMPLETE_STATE = 5;

	double getStartTime();

	void setStartTime(double value);

	double getEndTime();

	void setEndTime(double value);

	double getStepSize();

	void setStepSize(double value);

	TimeUnit getTimeUnit();

	void setTimeUnit(TimeUnit value);

	int getMonteCarloAmount();

	void setMonteCarloAmount(int value);

	Model getModel();

	void setModel(Model value);

	public int getState();

	public void setState(int state);
	
	public double getTime();
	
	public void setTime(double time);
	
	public int getSimulationLength();
	
	public boolean isStepwise();
	
	public void setStepwise(boolean is_stepwise);
	
	public int getMonteCarloIndex();

	public void setMonteCarloIndex(int monteCarloIndex);

	public boolean hasMonteCarloFunction();

	public void setMonteCarloFunction(boolean hasMonteCarloFunction);
	
	public boolean hasRangeFunction();

	public void setRangeFunction(boolean hasRangeFunction);
	
	public boolean hasWrongDelays();

	public void setWrongDelays(boolean hasWrongDelays);
	
	public void initializeRangeMatrix(List<RangeTerm> rangeTerms);
	
	public void fillRangeMatrixValues();
	
	public void resetRangeState();

	public RangeMatrix getRangeMatrix();

	public int getRangeAmount();

	public void setRangeAmount(int rangeAmount);

	public void initializeXValues();

	public List<Double> getXValues();

	public void clearPimNaNMap();

	public void addToPimNaNMap(String factorID, String interactionText);

	public Map<String, List<String>> getPimNaNMap();

	public void addToWrongFactorOrderMap(String factor1, String factor2);

	public Map<String, List<String>> getWrongFactorOrderMap();

	public void resetSimlength();
	

}
