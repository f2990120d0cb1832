package com.fenmedor.modeler.sim;

import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.Interaction;
import com.fenmedor.modeler.dyn.NamedElement;
import com.fenmedor.modeler.dyn.Resource;
import com.fenmedor.modeler.dyn.Simulation;
import com.fenmedor.modeler.dyn.TimeUnit;
import com.fenmedor.modeler.dyn.XYSeries;
import com.fenmedor.modeler.dyn.sim.IModelState;
import com.fenmedor.modeler.dyn.sim.ITerm;
import com.fenmedor.modeler.sim.interpolator.AbstractInterpolator;
import com.fenmedor.modeler.sim.interpolator.IInterpolator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Internal class, which describes the current state of a system dynamics model, 
 * i.e. the factor values at a certain time, access to resources like the XY-Series 
 * matrix as well as actions like the update of a factor value.  
 * 
 */
public class ModelState implements IModelState {

	/** 
	 * Having this state value, the model state has just been allocated or reinitialized 
	 */
	public static final int FRESH_MODELSTATE = 0;
	/**
	 * Having this state value, the model state has been initialized, i.e. depending factors
	 * are already computed at a certain time.
	 */
	public static final int INITIALIZED_MODELSTATE = 1;
	/**
	 * Having this state value, the all factors are already computed.
	 */
	public static final int COMPLETE_MODELSTATE = 2;
	
	/** 
	 * Internal factor values. 
	 */
	private double[] values;
	private boolean refresh = false;
	private List<Factor> factorsInSimcockpit;
	/**
	 * The system dynamics model which describes this state
	 */
	private Simulation simulation;

	/**
	 * The Java representation of the system dynamics model's formulas of factors. 
	 */
	private SystemDynamics.SimulationRunnable simulationRunnable;

	/**
	 * The model context, which describes the current state of the system
	 */
	private IModelContext modelContext;

	/**
	 * Flag marking the second of two stepwise steps in a row
	 */
	private boolean isSecondStepwiseStep = false;

	private boolean isSecondAnalyseRun = false;

	/**
	 * The factors whose values have already been inserted by extendValues
	 */
	private List<Factor> extended;

	/**
	 * The current state value of the model state, e.g. INITIALIZED_MODELSTATE
	 */
	private int state = FRESH_MODELSTATE;

	/**
	 * The current time of the system state
	 */
	private double now;

	/**
	 * The current step in the simulation
	 */
	private int currentStep;

	/**
	 * The time resolution between the times of the model state
	 */
	private double stepSize;

	/**
	 * The Monte Carlo run index, starting with 0
	 */
	private int mci;

	/**
	 * Keys used for the PiM NaN map.
	 */
	public static final String START_KEY = "START";
	public static final String STOP_KEY = "STOP";
	public static final String NEED_KEY = "NEED";
	public static final String DUR_KEY = "DUR";
	public static final String COSTS_KEY = "COSTS";
	public static final String START_KEY_WRONG_ORDER = "START_WRONG_ORDER";
	public static final String STOP_KEY_WRONG_ORDER = "STOP_WRONG_ORDER";
	public static final String NEED_KEY_WRONG_ORDER = "NEED_WRONG_ORDER";
	public static final String DUR_KEY_WRONG_ORDER = "DUR_WRONG_ORDER";

	/**
	 * The stepSize argument overrides the one construct copies from the simulation. setNow must
	 * come after construct, because the step is computed from the simulation, and a null
	 * simulation gives step 0.
	 */
	public ModelState(Simulation sim, double now, double stepSize, List factorsInSimCockpit,
			SystemDynamics.SimulationRunnable simRunnable, IModelContext modelContext, int mci,
			boolean isSecondAnalyseRun) {
		this.modelContext = modelContext;
		this.mci = mci;
		this.isSecondAnalyseRun = isSecondAnalyseRun;
		construct(sim);
		this.simulationRunnable = simRunnable;
		this.values = new double[simRunnable.getNumberOfFactors()];
		setFactorsInSimcockpit(factorsInSimCockpit);
		this.stepSize = stepSize;
		setNow(now);
	}

	public void addToPimNaNMap(String key, NamedElement me) {
		String name = me.getName();
		if (me instanceof Interaction) {
			Interaction ia = (Interaction)me;
			// Interactions are reported as "from --> to", since their own name alone does not
			// identify them.
			name = ia.getFrom().getName() + " --> " + ia.getTo().getName();
		}
		simulation.addToPimNaNMap(key, name);
	}
	
	/**
	 * Increases size of values array and inserts a zero for the value of the new factor.
	 * Notation: new factor will be the new nuIndex'th entry in values array 
	 * Index 0 is added left of first element
	 *
	 * @param nuIndex the index at which the new value is inserted
	 * @param factor new factor that shall be added
	 */
	public void extendValues(int nuIndex, Factor factor) {
		// Each factor is inserted at most once; clear() does not reset this list. Example: values
		// [a, b] with nuIndex 1 become [a, 0, b], so every index at or above nuIndex moves up by
		// one. nuIndex must lie between 0 and the old length.
		if (this.extended == null) {
			this.extended = new ArrayList<Factor>();
		}
		if (extended.contains(factor)) return;
		this.extended.add(factor);
		double[] savedValues = this.values;
		this.values = new double[savedValues.length + 1];
		
		for (int i = 0; i < savedValues.length+1; i++) {
			if (i < nuIndex) {
				this.values[i] = savedValues[i];
			}
			else if (i == nuIndex) {
				this.values[i] = 0.0;
			}
			else { // i > nuIndex
				this.values[i] = savedValues[i-1];
			}
		}
		
	}
	
	public double[] getValues() {
		// The internal array itself is returned. Writes through it skip the snapping of
		// setValueAt, and extendValues replaces it, leaving held references stale.
		return values;
	}
	
	/** 
	 * Initializes the calculation of the given factor values by the given values 
	 * @param factors the factors to initialize
	 * @param values2 the values for the given factors
	 */
	public void init(Factor[] factors, double[] values2) {
		// factors and values2 are paired by position, so values2 needs at least factors.length
		// entries.
		for (int i = 0; i < factors.length; i++) {
			int index = simulationRunnable.getIndexFor(factors[i]);
			
			setValueAt(index, values2[i]); // set value of factor
		}
	}

	/** 
	 * Answers the monte carlo index.
	 */
	public int getMonteCarloIndex() {
		return mci;
	}

	/** 
	 * Constructs a new modelstate.
	 */
	private void construct(Simulation simulation) {

		this.simulation = simulation;
		if (simulation == null) {
			this.stepSize = 1;
		} else {
		    this.stepSize = simulation.getStepSize();
		}
		this.setState(FRESH_MODELSTATE);
	}

	/**
	 * Sets the state value of the model state.
	 */
	public void setState(int state) {
		this.state = state;
	}

	/**
	 * Sets the current time and the corresponding simulation step.
	 */
	public void setNow(double now) {
		this.now = now;
		// The step is recomputed on every call, because it depends on the time unit of the
		// simulation.
		this.currentStep = DateUtilities.getCurrentStep(this.simulation, now);
	}

	/**
	 * Sets the factors for a simcockpit calculation
	 * @param factors list of factors
	 */
	public void setFactorsInSimcockpit(List factors) {
		this.factorsInSimcockpit = factors;
	}

	/** 
	 * Answers the simulation this modelstate represents.
	 */
	public Simulation getSimulation() {
		return simulation;
	}
	/** 
	 * Answers the now time.
	 */
	public double getNow() {
		return now;
	}

	/** 
	 * Answers current simulation step index.
	 */
	public int getCurrentStep() {
		return currentStep;
	}
	/** 
	 * Answers the stepSize time.
	 */
	public double getStepSize() {
		return stepSize;
	}

	/** 
	 * Sets the stepSize time.
	 */
	public void setStepSize(double stepSize) {
		this.stepSize = stepSize;
	}

	/**
	 *	Answers the current calcuated value for the factor.
	 */
	public final double getValueAt(int i) {
		// Any index outside the array, negative ones included, yields NaN instead of an exception.
		try {
			return values[i];
		} catch (ArrayIndexOutOfBoundsException aioobe) {
			return Double.NaN;
		}
	}
	
	/**
	 *	Answers the current calcuated value for the factor.
	 */
	public final double getValueAt(Factor f) {
		int index = simulationRunnable.getIndexFor(f);
		return getValueAt(index);
	}
	
	
	/** 
	 * 	Sets the value for the given index of a factor. The value might be changed
	 *  slightly if inside epsilon range.
	 *  @param i the factor's index to set the value for
	 *  @param v the value to set for the factor
	 */
	public final void setValueAt(int i, double v) {
		// epsilon is e^-10, about 4.54e-5. Values that close to an integer are snapped onto it, so
		// 2.99999 becomes 3 and 3.00002 becomes 3. The floor check runs last and decides for exact
		// integers.
		double epsilon = Math.exp(-10);
		double theV = v;
		if (Math.ceil(theV) - theV < epsilon) {
			v = Math.ceil(theV);
		}
		if (theV - Math.floor(theV) < epsilon) {
			v =	Math.floor(theV);
		}
		values[i] = v;
	}

	/** 
	 * Sets the model state to fresh or cleared.
	 * This enables to reuse a model state for efficiency reasons.
	 */
	public void clear() {
		// The array length and the extended factors are kept; only the values return to zero.
		Arrays.fill(values, 0.0);
		setState(FRESH_MODELSTATE);
	}

	/**
	 * Calculates the levels of this model state, which were not calculated before. 
	 */
	public void maximize() {
		// Only INITIALIZED_MODELSTATE does work; fresh and complete states pass through unchanged.
		// Inputs are filled first so the dependants below read this time's inputs.
		switch (state) {
		case INITIALIZED_MODELSTATE :

			// first get rid of the constants, which are inputs.
			int min = simulationRunnable.getMinInput();
			int max = simulationRunnable.getMaxInput();
			
			for (int i = min; i <= max; i++) {
				Factor input = simulationRunnable.getFactor(i);
				if (input.isUseXYSeries() == true) {
					// Values from the XY series are stored as given, without the snapping applied
					// to evaluated terms.
					values[i] = input.getInputValueAtTime(now);
				} else {
					// The term is chosen per Monte Carlo run, so each run can use different
					// formulas or draws.
					double v = input.getTerm(mci).evaluate(this);
					
					double epsilon = Math.exp(-10);
					double theV = v;
					if (Math.ceil(theV) - theV < epsilon) {
						v = Math.ceil(theV);
					}
					if (theV - Math.floor(theV) < epsilon) {
						v =	Math.floor(theV);
					}
					values[i] = v;
				}
			}
		}

		switch (state) {
		case INITIALIZED_MODELSTATE :
			// second get rid of the levels. This is not iterative!
			int min = simulationRunnable.getMinDependants();
			int max = simulationRunnable.getMaxDependants();
			// In index order, so a dependant that reads a higher index sees that value from before
			// this pass.
			for (int i = min; i <= max; i++) {
				setValueAt(i, updateDependent(i));
			}
			// Marking it complete makes further calls no-ops until setState or clear resets the
			// state.
			state = COMPLETE_MODELSTATE;
		default :
			// simulation is fully calculated, nothing to do.
		}
	}


	/**
	 * Updates variable with the given simulation index.
	 *
	 * @param i element to update
	 */
	public double updateDependent(int i) {
		Factor factor = simulationRunnable.getFactor(i);
		return updateManualFormula(factor);
	}

	/**
	 * If necessary, the value is modified according to the dependency matrix value
	 * @param inValue the given factor's value
	 * @param depSeries corresponding XYSeries
	 * @return a modified modified value due to the corresponding XYSeries
	 */
	private final double handleDependency(double inValue, XYSeries depSeries) {
		// A new interpolator is built on every call from the series' interpolator kind.
		IInterpolator interpol = AbstractInterpolator.getInterpolatorInstance(depSeries.getInterpolator().getValue());
		interpol.setXYSeries(depSeries);
		double retVal = interpol.getValue(inValue, 0);
		interpol = null;
		return retVal;
	}
	
	/**
	 * Updates the factor value by the formula of the factor 
	 * @param factor to be handled.
	 */
	private final double updateManualFormula(Factor factor) {
		// The trigger is updated before the term is evaluated, so the formula sees this step's
		// activation.
		if (factor instanceof com.fenmedor.modeler.dyn.Process) {
			// Based on the last time the triggers, etc. have been computed,
			// the start trigger must be computed (where not the last state of the sim is 
			// the basis for it
			updateStartTrigger((com.fenmedor.modeler.dyn.Process) factor);
		}
		ITerm term = factor.getTerm(mci);
		// A factor without a term for this run yields NaN.
		if (term == null) {
			return Double.NaN;
		}
		double v = term.evaluate(this);
		if (factor.isUseXYSeries() == false) {
			return v;
		}
		XYSeries xySeries = factor.getXyseries();
		// With the series flag set but no series, the raw term value is kept.
		if (xySeries != null) {
			v = handleDependency(v, xySeries);
		}
		return v;
	}
	
	/**
	 * Evaluates the stop and start value. The rule is:  
	 * At the start time, take the stop value as loose condition, otherwise the start value.
	 * The completed resource is evaluated by its term here.
	 * @param process the given process, whose startTriggers value is focussed
	 * @param completedResource the resource
	 * @param startValue the already computed start value of the given process
	 * @param stopValue the already computed stop value of the given process
	 * @return the new start trigger value
	 */
	private int computeStartTriggerValue(com.fenmedor.modeler.dyn.Process process, 
			Resource completedResource, double startValue, double stopValue) {
		int oldStartTrigger = process.getStartTrigger(mci);
		
		double completedValue = completedResource.getTerm(mci).evaluate(this);
		
    	Simulation sim = this.getSimulation();
		// Exact equality with the start time. At the start only the stop value decides, so an
		// already completed resource starts inactive.
		if (this.now == sim.getStartTime()) {
			if (completedValue >= stopValue) {
				// resource is already completed at the start of the simulation
				return 0;
			} else {
				return 1;
			}
		} else {
			// Hysteresis, for example start 2 and stop 8. Inactive turns active once completed <=
			// 2, active turns inactive once completed >= 8, and values in between keep the old
			// trigger. Triggers other than 0 or 1 are returned unchanged.
			if (oldStartTrigger == 0) {
				if (completedValue <= startValue) {
					return 1;
				}
			} else if (oldStartTrigger == 1) {
				if (completedValue >= stopValue) {
					return 0;
				}
			}
		}
		return oldStartTrigger;
	}
	
	/**
	 * Updates the activation of a process 
	 * @param process the given process
	 */
	private void updateStartTrigger(com.fenmedor.modeler.dyn.Process process) {
		Resource completedResource = process.getCompletedResource();
		// Without a completed resource the stored trigger is left untouched.
		if (completedResource == null) {
			// process does not have a resource 
			return;
		}
		double startVal = process.evaluateStartValue(this);
		double stopVal = process.evaluateStopValue(this);

		int startTrigger = computeStartTriggerValue(process, completedResource, startVal, stopVal);

		process.setStartTrigger(startTrigger, mci);
	}


	/**
	 * Adds the rates for every level given in the levels array. 
	 * All rates are calculated for time "now" and the current values.
	 * This means, the levels are simply enhanced with h*rates in the order of simulation index
	 * @param levels the levels array
	 * @param h the step width
	 */
	public void addUpRates(double[] levels, double h) {
		simulation.getStartTime();
		getNow();

		// One Euler step: each incoming interaction adds polarity * source * h to its level.
		// Polarity -1, source 4 and h 0.5 change the level by -2. levels is indexed by simulation
		// index and must reach getMaxLevel.
		int max = simulationRunnable.getMaxLevel();
		for (int i = simulationRunnable.getMinLevel(); i <= max; i++) {
			Factor f = simulationRunnable.getFactor(i);
			Collection<Interaction> c = f.getDependencies();
			Iterator it = c.iterator();
			while (it.hasNext()) {
				Interaction interaction = (Interaction) it.next();
				Factor prevFactor = (Factor)interaction.getFrom();
				double prevValue = Double.NaN;
				if (prevFactor.isUseXYSeries() == true) {
					XYSeries depSeries = prevFactor.getXyseries();
					if (depSeries != null) {
						ITerm term = prevFactor.getTerm(mci);
						// The source term is evaluated afresh here rather than read from the
						// stored values.
						double value = term.evaluate(this);
						prevValue = handleDependency(value, depSeries);
					} 
				} else {
					//predecessor is not a dependent one.
					prevValue = updateWithoutEval(interaction);
				}
				// A NaN source contributes nothing: a delay reaching before the start, or a series
				// flag without a series.
				if (Double.isNaN(prevValue)) {
					prevValue = 0.0;
				}
				levels[i] += interaction.getPolarity() * prevValue * h;
			}
		}
	}

	/**
	 * Answers the value of the interaction's source factor, taking a delay into account.
	 * If the delayed time lies before the simulation start, NaN is answered.
	 * 
	 * @param interaction the interaction to evaluate
	 */
	public double update(Interaction interaction) {

		if (simulation == null || interaction == null) {
			return Double.NaN;
		}
		
		Factor preFactor = (Factor)interaction.getFrom();
		int preIndex = preFactor.getSimulationIndex(mci);
		
		if (interaction.getDelay() != 0) {
			double delay = interaction.getDelay();
			// Without a time unit the delay is subtracted as plain time. With one, it is stepped
			// back in whole calendar units, and (int) drops fractions, so a delay of 1.5 months
			// goes back one month.
			double past = getNow() - delay;
			if (TimeUnit.NOUNIT != simulation.getTimeUnit()) {
	    	    past = DateUtilities.add(new Date((long) getNow()), simulation.getTimeUnit(), -(int)delay).getTime();
			}
			// Values from before the simulation start are unknown.
			if (past < simulation.getStartTime()) {
				return Double.NaN;
			}
			return simulationRunnable.getDelayValue(preFactor, past);
		}
		return getValueAt(preIndex);
	}


	/**
	 * Answers the value of the interaction's source factor, taking a delay into account.
	 * If the delayed time lies before the simulation start, NaN is answered.
	 * 
	 * Unlike the update method above, the delay is not converted by the time unit. Not suited for calling it from formulas!
	 *
	 * @param interaction the interaction to evaluate
	 */
	public double updateWithoutEval(Interaction interaction) {
		if (simulation == null || interaction == null) {
			return Double.NaN;
		}
		Factor preFactor = (Factor)interaction.getFrom();
		int preIndex = simulationRunnable.getIndexFor(preFactor);
		if (interaction.getDelay() != 0) {
			double delay = interaction.getDelay();
			// The delay is taken as raw milliseconds even with a time unit, so a delay of 2 with
			// MONTH goes back 2 ms.
			double past = getNow() - delay;
			if (past < simulation.getStartTime()) {
				return Double.NaN;
			}
			return simulationRunnable.getDelayValue(preFactor, past);
		}
		return getValueAt(preIndex);
	}

	
	/**
	 * Copies the levels from other to me.
	 */
	public final void copyLevels(ModelState other) {
		for (int i = simulationRunnable.getMinLevel(); i <= simulationRunnable.getMaxLevel(); i++) {
			// Goes through setValueAt, so copied values are snapped near integers.
			setValueAt(i, other.getValueAt(i));
		}
	}

	/**
	 * Adds the levels in sum multiplied with factor to the current levels.
	 */
	public final void addToLevels(double[] sum, double scale) {
		for (int i = simulationRunnable.getMinLevel(); i <= simulationRunnable.getMaxLevel(); i++) {
			// sum is indexed by simulation index, like levels in addUpRates. scale weights one
			// partial sum into the levels.
			setValueAt(i, getValueAt(i) + scale * sum[i]);
		}
	}
	/**
	 * Answers a string representation of the model state state.
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append(getClass().getName());
		result.append('@');
		result.append(hashCode());
		result.append("[");
		result.append("now=");

		result.append(getNow());
		result.append("; factors={");
		for (int i = 0; i < simulationRunnable.getNumberOfFactors(); i++) {
			Factor factor = simulationRunnable.getFactor(i);

			result.append(
				"(\"" + factor + "\" --> " + getValueAt(i) + ")" + ", "
			);
		}
		result.append("}; ");
		result.append("stepsize" + "=" + getStepSize());
		result.append(']');
		return result.toString();
	}
	/** 
	 * Answers the matrix yValue of a factor specified by its xValue. 
	 */
	public double getYValue(Factor factor, double xVal) {
		com.fenmedor.modeler.sim.SystemDynamics sysdyn = 
			simulationRunnable.getSystemDynamics();
		return sysdyn.getValueFromMatrix(factor, xVal);
	}

	/** 
	 * Answers the matrix yValue of a factor specified by its step. 
	 */
	public double getYValueWithStep(Factor factor, int step) {
		com.fenmedor.modeler.sim.SystemDynamics sysdyn = 
			simulationRunnable.getSystemDynamics();
		return sysdyn.getValueFromMatrixWithStep(factor, step);
	}

	/** 
	 * Sets the matrix yValue for a factor specified by its xValue. 
	 */
	public void setYValue(Factor factor, double xVal, double yVal) {
		com.fenmedor.modeler.sim.SystemDynamics sysdyn = 
			simulationRunnable.getSystemDynamics();
		
		// when inspecting XYSeries values it can happen, that the user changes values 
		// for past or future points in time -> this value has to be stored in 
		// internal matrix to be used for further caclulation, but must also 
		// be stored into the values array directly to become visible in inspector
		if (xVal == now) {
			values[factor.getSimulationIndex(mci)] = yVal;
		}
		// the following line keeps the simulation matrix consistent with the value
		sysdyn.setValueToMatrix(factor, xVal, yVal, currentStep);
	}

	/**
	 * @return the modelContext
	 */
	public IModelContext getModelContext() {
		return modelContext;
	}

	/** 
	 * Sets the flag
	 */
	public void setSecondStepwiseStep(boolean isSecond) {
		isSecondStepwiseStep = isSecond;
	}

	/** 
	 * Queries the state of this flag
	 */
	public boolean isSecondStepwiseStep() {
		return isSecondStepwiseStep;
	}

	/**
	 * @return the isSecondAnalyseRun flag
	 */
	public boolean isSecondAnalyseRun() {
		return isSecondAnalyseRun;
	}
	
	public String createFollowerFormula(com.fenmedor.modeler.dyn.Process processFactor) {
    	return simulationRunnable.getSystemDynamics().createFollowerFormula(processFactor);
	}

}
