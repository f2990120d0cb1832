package com.fenmedor.modeler.dyn.sim;

import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.Interaction;
import com.fenmedor.modeler.dyn.NamedElement;
import com.fenmedor.modeler.dyn.Simulation;
import com.fenmedor.modeler.sim.IModelContext;

import java.util.List;

/**
 * This interface is used to evaluate a ModelTerm using the current values of a
 * particular ModelState.
 * 
 */
public interface IModelState {

	//different states in the lifetime of a modelState
	public static final int FRESH_MODELSTATE = 0;
	/**
	 * Lifecycle values for setState, in order: FRESH (0), then INITIALIZED (1), then COMPLETE (2).
	 * They are plain ints, so setState's parameter type accepts any int. Only these three have a
	 * meaning defined in this interface.
	 */
	public static final int INITIALIZED_MODELSTATE = 1;
	public static final int COMPLETE_MODELSTATE = 2;

    /**
     * Sets values back to their original values. 
     */
    void maximize();

    /**
     * Erases all data in this object.
     */
    public void clear();

    /**
     * Sets the state of the ModelState. Is used for assuring proper methods are
     * called.
     * 
     * @param state The new state. Use static constants to indicate proper state
     */
    public void setState(int state);

    /**
     * Returns the current value of the Factor associated with the index.
     * 
     * @param i index of the Factor
     * @return the current value of the Factor associated with the index.
     */
    public double getValueAt(int i);

    /**
     * Returns the current value of the Factor.
     * 
     * @param quantMe the factor
     * @return the current value of the Factor.
     */
    public double getValueAt(Factor quantMe);

    /**
     * Sets the location associated with the index of the underlying array of the value of this object with the given new value.
     * @param i index 
     * @param v new value
     */
    public void setValueAt(int i, double v);

    /**
     * @return the current time scalar.
     */
    public double getNow();

    /**
     * Sets the current time scalar to new value.
     * @param n The new time scalar.
     */
    public void setNow(double n);

    /**
     * @return the simulator step size.
     */
    public double getStepSize();
    
    /**
     * Sets the model state simulator step size.
     * @param stepSize The new step size.
     */
    public void setStepSize(double stepSize);

    /**
     * @return the calling ModelState's Simulation.
     */
    public Simulation getSimulation();

    /**
     * Updates that part of the Event which depends on the rate of the level 
     * with given index ind of this ModelState.
     * @param ind The index of the Level.
     * @return Double value of the updated event.
     */
    double updateDependent(int ind);

    /**
     * Updates the modelState and returns the calculated new event.
     * 
     * @param ind The Interaction to use.
     * @return The new event.
     */
    public double update(Interaction ind);

    /**
     * Adds some amount to the groups of levels specified in levels.
     * @param levels
     * @param amount
     */
    public void addToLevels(double[] levels, double amount);

    /**
     * Adds some amount to the groups of rates specified in rates.
     * @param rates
     * @param amount
     */
    public void addUpRates(double[] rates, double amount);

    /**
     * sets the factors tracked in the simcockpit. The list is used to determine which value items need to
     * be generated.
     * @param factors a ListFactors object
     */
    public void setFactorsInSimcockpit(List factors);

    /**
     * gets the y-value of the factor for the given x-value.
     * @param factor the factor
     * @param x the x-value
     * @return the y-value for the factor at the x-value
     */
    public double getYValue(Factor factor, double x);

    /**
     * gets the y-value of the factor for the given step.
     * @param factor the factor
     * @param step the step in the simulation
     * @return the y-value for the factor at the step in the simulation
     */
    public double getYValueWithStep(Factor factor, int step);

    /**
     * set the y-value of the factor for the given x-value
     * @param factor the factor
     * @param x the x-value
     * @param y the y-value for the factor at the x-value
     */
    public void setYValue(Factor factor, double x, double y);

    /**
     * gets the current ModelContext
     * @return the ModelContext
     */
    public IModelContext getModelContext();

    /**
     * indicates that this is the second run of a two step stepwise run 
     * Is used for updating performance measures.
     * @param secondStepwiseRun <code>true</code> : this is the second run of a two step stepwise run
     *                          <code>false</code>: this is not a second run
     */
    public void setSecondStepwiseStep(boolean secondStepwiseRun);

    /**
     * 
     * @return <code>true</code> : this is the second run of a two step stepwise run
     *         <code>false</code>: this is not a second run
     */
    public boolean isSecondStepwiseStep();

    /**
     * is this the second run of a two step analyse run of a processes
     * @return <code>true</code> : it is
     *         <code>false</code>: it isn't
     */
    public boolean isSecondAnalyseRun();
    
    /**
     * get the index of this monte carlo run
     * @return the index
     */
    public int getMonteCarloIndex();
    
    /**
     * creates a formula for following resources in case the process does not
     * specify its own following resources
     * @param process the process
	 */
	public String createFollowerFormula(com.fenmedor.modeler.dyn.Process process);
	
	/**
	 * put another translated formula name into the PIM NaN map to override the default name, 
	 * which might not be useful in some scenarios (simcockpit)
	 * @param key the key
	 * @param elem the NamedElement
	 */
	public void addToPimNaNMap(String key, NamedElement elem);
	
	/**
	 * gets the simulation step at which the model state is currently at
	 * @return the step index
	 */
	public int getCurrentStep();
}
