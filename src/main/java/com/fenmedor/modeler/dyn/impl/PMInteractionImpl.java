package com.fenmedor.modeler.dyn.impl;

import com.fenmedor.modeler.dyn.DynPackage;
import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.Milestone;
import com.fenmedor.modeler.dyn.ModelElement;
import com.fenmedor.modeler.dyn.NonlevelResource;
import com.fenmedor.modeler.dyn.PMInteraction;
import com.fenmedor.modeler.dyn.ProjectFactor;
import com.fenmedor.modeler.dyn.Resource;
import com.fenmedor.modeler.dyn.Simulation;
import com.fenmedor.modeler.dyn.sim.IModelState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections15.BidiMap;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '
 * <em><b>PM Interaction</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.fenmedor.modeler.dyn.impl.PMInteractionImpl#isUseInteger <em>Use Integer</em>}
 * </li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.PMInteractionImpl#getDuration
 * <em>Duration</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.PMInteractionImpl#getNeed
 * <em>Need</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.PMInteractionImpl#getNeedFactor
 * <em>Need Factor</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.PMInteractionImpl#getDurationFactor
 * <em>Duration Factor</em>}</li>
 * </ul>
 * </p>
 * 
 */
public class PMInteractionImpl extends InteractionImpl implements
		PMInteraction {
	/**
	 * The default value of the '{@link #isUseInteger() <em>Use Integer</em>}'
	 * attribute.
	 * 
	 * @see #isUseInteger()
	 */
	protected static final boolean USE_INTEGER_EDEFAULT = false;

	/**
	 * The flag representing the value of the '
	 * {@link #isUseInteger() <em>Use Integer</em>}' attribute.
	 * 
	 * @see #isUseInteger()
	 */
	protected static final int USE_INTEGER_EFLAG = 1 << 8;

	/**
	 * The default value of the '{@link #getDuration() <em>Duration</em>}'
	 * attribute.
	 * 
	 * @see #getDuration()
	 */
	protected static final double DURATION_EDEFAULT = 0.0;

	/**
	 * The cached value of the '{@link #getDuration() <em>Duration</em>}'
	 * attribute.
	 * 
	 * @see #getDuration()
	 */
	protected double duration = DURATION_EDEFAULT;

	/**
	 * The default value of the '{@link #getNeed() <em>Need</em>}' attribute.
	 * 
	 * @see #getNeed()
	 */
	protected static final double NEED_EDEFAULT = 0.0;

	/**
	 * The cached value of the '{@link #getNeed() <em>Need</em>}' attribute.
	 * 
	 * @see #getNeed()
	 */
	protected double need = NEED_EDEFAULT;

	/**
	 * The cached value of the '{@link #getNeedFactor() <em>Need Factor</em>}'
	 * reference.
	 * 
	 * @see #getNeedFactor()
	 */
	protected Factor needFactor;

	/**
	 * The cached value of the '
	 * {@link #getDurationFactor() <em>Duration Factor</em>}' reference.
	 * 
	 * @see #getDurationFactor()
	 */
	protected Factor durationFactor;

	/**
	 * A list of lists of resource use per time step and MC run
	 * 
	 */
	protected List<List<Double>> use;

	/**
	 * The internal var for storing current resource use per MC run.
	 */
	protected double[] currentUse;
	
	/**
	 * Value that represents the progress for first milestone in this interaction.
	 * 
	 */
	protected double[] inProgress;
	
	/**
	 * Temporary value that represents the progress for first milestone in this interaction.
	 * 
	 */
	protected double[] inProgressTemp;
	
	/**
	 * Value that represents the progress for first milestone in this interaction saved for MC variability.
	 * 
	 */
	protected double[] savedInProgress;

	/**
	 * Temporary value that represents the progress for first milestone in this 
	 * interaction saved for MC variability.
	 * 
	 */
	protected double[] savedInProgressTemp;
	
	/**
	 * Value representing the maximum potential for an MC iteration.
	 * The default value is NaN.
	 */
	protected double potentialP = Double.NaN;
	
	/**
	 * Resource usage calculated for a follower, per MC iteration.
	 */
	protected double followerUsedVal[];
	
	/**
	 * Value representing the partial result that can be used by recursive functions.
	 */
	protected double partialResult[];
	
	/**
	 * Partial resource usage calculated for a follower, per MC iteration.
	 */
	protected double partialFollowerUsedVal[];
	/**
	 * Temporary var to hold the number of MC iterations
	 */
	private int mcAmount = 0;
	/**
	 * Temporary var for the simulation
	 */
	private Simulation sim = null;
	/**
	 * Flag to indicate that this interaction is combined with another using or.
	 */
	private boolean usesOr = false;
	
	
	
	protected PMInteractionImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DynPackage.Literals.PM_INTERACTION;
	}

	public boolean isUseInteger() {
		// Use Integer lives in bit 8 of the inherited eFlags instead of its own field. Any other
		// flag bit used in the class hierarchy must differ from it.
		return (eFlags & USE_INTEGER_EFLAG) != 0;
	}

	public void setUseInteger(boolean newUseInteger) {
		boolean oldUseInteger = (eFlags & USE_INTEGER_EFLAG) != 0;
		if (newUseInteger)
			eFlags |= USE_INTEGER_EFLAG;
		else
			eFlags &= ~USE_INTEGER_EFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					DynPackage.PM_INTERACTION__USE_INTEGER, oldUseInteger,
					newUseInteger));
	}

	public double getDuration() {
		return duration;
	}

	public void setDuration(double newDuration) {
		double oldDuration = duration;
		duration = newDuration;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					DynPackage.PM_INTERACTION__DURATION, oldDuration, duration));
	}

	public double getNeed() {
		return need;
	}

	public void setNeed(double newNeed) {
		double oldNeed = need;
		need = newNeed;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					DynPackage.PM_INTERACTION__NEED, oldNeed, need));
	}

	public Factor getNeedFactor() {
		// A proxy is resolved on first access and the cached reference replaced. RESOLVE is sent
		// only when resolution returned a different object.
		if (needFactor != null && needFactor.eIsProxy()) {
			InternalEObject oldNeedFactor = (InternalEObject) needFactor;
			needFactor = (Factor) eResolveProxy(oldNeedFactor);
			if (needFactor != oldNeedFactor) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE,
							DynPackage.PM_INTERACTION__NEED_FACTOR,
							oldNeedFactor, needFactor));
			}
		}
		return needFactor;
	}

	public Factor basicGetNeedFactor() {
		return needFactor;
	}

	public void setNeedFactor(Factor newNeedFactor) {
		Factor oldNeedFactor = needFactor;
		needFactor = newNeedFactor;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					DynPackage.PM_INTERACTION__NEED_FACTOR, oldNeedFactor,
					needFactor));
	}

	public Factor getDurationFactor() {
		// Same proxy resolution as the need factor; basicGetDurationFactor skips it.
		if (durationFactor != null && durationFactor.eIsProxy()) {
			InternalEObject oldDurationFactor = (InternalEObject) durationFactor;
			durationFactor = (Factor) eResolveProxy(oldDurationFactor);
			if (durationFactor != oldDurationFactor) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE,
							DynPackage.PM_INTERACTION__DURATION_FACTOR,
							oldDurationFactor, durationFactor));
			}
		}
		return durationFactor;
	}

	public Factor basicGetDurationFactor() {
		return durationFactor;
	}

	public void setDurationFactor(Factor newDurationFactor) {
		Factor oldDurationFactor = durationFactor;
		durationFactor = newDurationFactor;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					DynPackage.PM_INTERACTION__DURATION_FACTOR,
					oldDurationFactor, durationFactor));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case DynPackage.PM_INTERACTION__USE_INTEGER:
			return isUseInteger();
		case DynPackage.PM_INTERACTION__DURATION:
			return getDuration();
		case DynPackage.PM_INTERACTION__NEED:
			return getNeed();
		case DynPackage.PM_INTERACTION__NEED_FACTOR:
			// Without resolve, the stored reference is returned even if it is still a proxy.
			if (resolve)
				return getNeedFactor();
			return basicGetNeedFactor();
		case DynPackage.PM_INTERACTION__DURATION_FACTOR:
			if (resolve)
				return getDurationFactor();
			return basicGetDurationFactor();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case DynPackage.PM_INTERACTION__USE_INTEGER:
			setUseInteger((Boolean) newValue);
			return;
		case DynPackage.PM_INTERACTION__DURATION:
			setDuration((Double) newValue);
			return;
		case DynPackage.PM_INTERACTION__NEED:
			setNeed((Double) newValue);
			return;
		case DynPackage.PM_INTERACTION__NEED_FACTOR:
			setNeedFactor((Factor) newValue);
			return;
		case DynPackage.PM_INTERACTION__DURATION_FACTOR:
			setDurationFactor((Factor) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case DynPackage.PM_INTERACTION__USE_INTEGER:
			setUseInteger(USE_INTEGER_EDEFAULT);
			return;
		case DynPackage.PM_INTERACTION__DURATION:
			setDuration(DURATION_EDEFAULT);
			return;
		case DynPackage.PM_INTERACTION__NEED:
			setNeed(NEED_EDEFAULT);
			return;
		case DynPackage.PM_INTERACTION__NEED_FACTOR:
			// Unsetting a reference clears it to null, after which the plain need is used.
			setNeedFactor((Factor) null);
			return;
		case DynPackage.PM_INTERACTION__DURATION_FACTOR:
			setDurationFactor((Factor) null);
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case DynPackage.PM_INTERACTION__USE_INTEGER:
			// Compares against the default, so only true counts as set.
			return ((eFlags & USE_INTEGER_EFLAG) != 0) != USE_INTEGER_EDEFAULT;
		case DynPackage.PM_INTERACTION__DURATION:
			return duration != DURATION_EDEFAULT;
		case DynPackage.PM_INTERACTION__NEED:
			return need != NEED_EDEFAULT;
		case DynPackage.PM_INTERACTION__NEED_FACTOR:
			return needFactor != null;
		case DynPackage.PM_INTERACTION__DURATION_FACTOR:
			return durationFactor != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (useInteger: ");
		result.append((eFlags & USE_INTEGER_EFLAG) != 0);
		result.append(", duration: ");
		result.append(duration);
		result.append(", need: ");
		result.append(need);
		result.append(')');
		return result.toString();
	}

	public List<Double> getUse(int mci) {
		// A missing use table is rebuilt on demand. An mci at or past the MC amount throws
		// IndexOutOfBoundsException from the list.
		if (use == null || use.get(mci) == null) {
			createUse();
		}

		return use.get(mci);
	}
	
	/**
	 * Clears only the cached simulation, MC amount and use lists, so the next access rebuilds them
	 * from the model. The per-run arrays are kept and reallocated only when shorter than the new
	 * MC amount.
	 */
	public void resetSimulation() {
		mcAmount = 0;
		sim = null;
		use = null;
	}

	/**
	 * Gets the internal current use if available.
	 * 
	 */
	public double getCurrentUse(int mci) {
		// Returns 0.0 for a run until addUse stores a value for it.
		lazyInitCurrentUse();
		
		return currentUse[mci];
	}

	/**
	 * Scales the current use by the multiplier and stores it for the given
	 * time step.
	 * 
	 */
	public void updateCurrentUse(int mci, int timeStep, double multiplier){
		// Interactions leaving a milestone never record resource use; addUse returns early on the
		// same test.
		if(from instanceof Milestone){
			return;
		}
		
		lazyInitCurrentUse();
			
		// Only a nonzero current use is scaled and stored; zero leaves both currentUse and the
		// step list untouched. Scaling compounds over calls: 4.0 with multiplier 0.5 on two steps
		// becomes 2.0, then 1.0.
		if(currentUse[mci] != 0.0){
			currentUse[mci] = currentUse[mci] * multiplier;
		
			// An IndexOutOfBoundsException from the lookup or the set is caught and ignored.
			// currentUse keeps the scaled value, but nothing is recorded for that step. This
			// happens for a time step at or past the simulation length, or an mci past the MC
			// amount.
			try {
				if (use == null || use.get(mci) == null) {
					createUse();
				}
				use.get(mci).set(timeStep, currentUse[mci]);
			} catch (IndexOutOfBoundsException e) {
			}
		}
	}
	
	/**
	 * Builds one list per MC run, each holding one zero per simulation step; 3 runs with length 50
	 * give 3 lists of 50 zeros. Calling this replaces every run's list, dropping all recorded use.
	 * sim and mcAmount are cached on first use and kept until resetSimulation clears them.
	 */
	private void createUse(){
		use = new ArrayList<List<Double>>();
		if(sim == null){
			sim = getModel().getSimulation();
		}
		if(mcAmount == 0){
			mcAmount = sim.getMonteCarloAmount();
		}
		for (int mci = 0; mci < mcAmount; mci++) {
			List<Double> nextUse = new ArrayList<Double>();
			for (int i = 0; i < sim.getSimulationLength(); i++) {
				nextUse.add(0.0);
			}
			use.add(nextUse);	
		}
	}
	
	/**
	 * Helper method to check if this interaction goes from a milestone
	 * to a project factor.
	 * 
	 */
	private boolean is4Project(){
		if(from instanceof Milestone && 
				to instanceof ProjectFactor){
		return true;
		}
		
		return false;
	}

	public synchronized void addUse(int mci, int timeStep, double useVal) {
		if(from instanceof Milestone){
			return;
		}
		
		if(is4Project()){
			return;
		}
		
		lazyInitCurrentUse();

		if (sim == null) {
			sim = getModel().getSimulation();
		}

		// Valid steps are 0 up to the simulation length minus one. With length 100, step 100 is
		// only reported on stderr and neither currentUse nor use changes.
		if (timeStep >= 0 && timeStep < sim.getSimulationLength()) {
			// use is built only when absent. Its lists are pre-filled with zeros, so set() by time
			// step works for any valid step.
			if (use == null) {
				createUse();
			}
			// addUse overwrites rather than accumulates. The latest value becomes the base that
			// updateCurrentUse scales on later steps.
			currentUse[mci] = useVal;
			use.get(mci).set(timeStep, useVal);
		} else {
			System.err.println("PMInteraction.addUse, wrong time step: " + timeStep);
		}
	}

	public String getFormulaTextOLD(BidiMap<String, ModelElement> idMap,
			boolean withDuration) {
		StringBuffer buf = new StringBuffer();
		Resource nextRes = (Resource) getFrom();
		boolean useInt = isUseInteger();

		// Here int() wraps only resource/need, and the duration divides outside it, as in
		// int([r]/2.0)/5.0.
		if (useInt) {
			buf.append("int");
			buf.append("(");
		}
		buf.append("[");
		buf.append(idMap.getKey(nextRes));
		buf.append("]");
		buf.append("/");
		if (getNeedFactor() == null) {
			buf.append(getNeed());
		} else {
			buf.append("[");
			buf.append(idMap.getKey(getNeedFactor()));
			buf.append("]");
		}
		if (useInt) {
			buf.append(")");
		}
		if (nextRes instanceof NonlevelResource && withDuration) {
			buf.append("/");
			if (getDurationFactor() == null) {
				buf.append(getDuration());
			} else {
				buf.append("[");
				buf.append(idMap.getKey(getDurationFactor()));
				buf.append("]");
			}
		}
		return buf.toString();
	}

	public String getFormulaText(BidiMap<String, ModelElement> idMap,
			boolean withDuration, boolean isFollower, int mci) {
		// Creates inProgress and savedInProgress for every MC run as a side effect of building the
		// formula text.
		lazyInitInProgress();
		lazyInitSavedInProgress();
		StringBuffer buf = new StringBuffer();
		
		// Produces pminteraction([id];[resource];need;duration;int). A need of 2.0 and a duration
		// of 5.0 on a nonlevel resource with Use Integer set give
		// pminteraction([ia];[res];2.0;5.0;1). An element missing from idMap appears as [null].
		buf.append("pminteraction");
		buf.append("(");
		buf.append("[");
		buf.append(idMap.getKey(this));
		buf.append("]");
		buf.append(";");
		
		// The source must be a Resource, otherwise the cast throws ClassCastException.
		Resource nextRes = (Resource) getFrom();

		buf.append("[");
		buf.append(idMap.getKey(nextRes));
		buf.append("]");
		buf.append(";");
		if (getNeedFactor() == null) {
			buf.append(getNeed());
		} else {
			buf.append("[");
			buf.append(idMap.getKey(getNeedFactor()));
			buf.append("]");
		}
		buf.append(";");
		if (nextRes instanceof NonlevelResource && withDuration) {
			if (getDurationFactor() == null) {
				buf.append(getDuration());
			} else {
				buf.append("[");
				buf.append(idMap.getKey(getDurationFactor()));
				buf.append("]");
			}
		} else {
			buf.append(1);
		}
		buf.append(";");
		if (isFollower) {
			// followers never request integer use
			buf.append(0);
		} else {
			buf.append(isUseInteger() ? 1 : 0);
		}
		buf.append(")");

		return buf.toString();
	}

	/**
	 * Lazy initialization of {@link #currentUse} depending on the
	 * monte carlo amount.
	 * 
	 */
	private synchronized void lazyInitCurrentUse(){
		if (sim == null) {
			sim = getModel().getSimulation();
		}
		if(mcAmount == 0){
			mcAmount = sim.getMonteCarloAmount();
		}

		// An array is reallocated only when it is shorter than mcAmount; reallocation discards all
		// earlier values. A longer array from an earlier run keeps its old values.
		if(currentUse == null ||
				currentUse.length < mcAmount){
			currentUse = new double[mcAmount];
			Arrays.fill(currentUse, 0.0);
		}
	}
	
	/**
	 * Lazy initialization of {@link #inProgress} depending on the
	 * monte carlo amount.
	 * 
	 */
	private synchronized void lazyInitInProgress() {
		if (sim == null) {
			sim = getModel().getSimulation();
		}
		if (mcAmount == 0) {
			mcAmount = sim.getMonteCarloAmount();
		}

		if (inProgress == null || inProgress.length < mcAmount) {
			inProgress = new double[mcAmount];
			Arrays.fill(inProgress, 0.0);
		}
	}
	
	/**
	 * Lazy initialization of {@link #inProgressTemp} depending on the
	 * monte carlo amount.
	 * 
	 */
	private synchronized void lazyInitInProgressTemp() {
		if (sim == null) {
			sim = getModel().getSimulation();
		}
		if (mcAmount == 0) {
			mcAmount = sim.getMonteCarloAmount();
		}

		if (inProgressTemp == null || inProgressTemp.length < mcAmount) {
			inProgressTemp = new double[mcAmount];
			Arrays.fill(inProgressTemp, 0.0);
		}
	}
	
	/**
	 * Lazy initialization of {@link #savedInProgress} depending on the
	 * monte carlo amount; unset values are NaN.
	 * 
	 */
	private synchronized void lazyInitSavedInProgress() {
		if (sim == null) {
			sim = getModel().getSimulation();
		}
		if (mcAmount == 0) {
			mcAmount = sim.getMonteCarloAmount();
		}

		if (savedInProgress == null || savedInProgress.length < mcAmount) {
			savedInProgress = new double[mcAmount];
			Arrays.fill(savedInProgress, Double.NaN);
		}
	}
	
	/**
	 * Lazy initialization of {@link #savedInProgressTemp} depending on the
	 * monte carlo amount; unset values are NaN.
	 * 
	 */
	private synchronized void lazyInitSavedInProgressTemp() {
		if (sim == null) {
			sim = getModel().getSimulation();
		}
		if (mcAmount == 0) {
			mcAmount = sim.getMonteCarloAmount();
		}

		if (savedInProgressTemp == null || savedInProgressTemp.length < mcAmount) {
			savedInProgressTemp = new double[mcAmount];
			Arrays.fill(savedInProgressTemp, Double.NaN);
		}
	}

	/**
	 * Returns the stored progress; a negative stored value is reset to 0
	 * afterwards.
	 * 
	 */
	public double getInProgress(int mci) {
		lazyInitInProgress();
		// The value is read before clamping, so the caller sees a negative value once. A stored
		// -2.5 is returned as -2.5, and later reads return 0.
		double retVal = inProgress[mci];
		if(inProgress[mci] < 0) {
			inProgress[mci] = 0;
		}

		return retVal;
	}
	
	/**
	 * Returns the stored temporary progress; a negative stored value is reset
	 * to 0 afterwards.
	 * 
	 */
	public double getInProgressTemp(int mci) {
		lazyInitInProgressTemp();
		double retVal = inProgressTemp[mci];
		if(inProgressTemp[mci] < 0) {
			inProgressTemp[mci] = 0;
		}
		return retVal;
	}
	
	public void setInProgress(int mci, double progressVal){
		lazyInitInProgress();
		
		inProgress[mci] = progressVal;
	}
	
	public void setInProgressTemp(int mci, double progressVal){
		lazyInitInProgressTemp();
		
		inProgressTemp[mci] = progressVal;
	}
	
	public double getSavedInProgress(int mci) {
		lazyInitSavedInProgress();

		return  savedInProgress[mci];
	}
	
	public double getSavedInProgressTemp(int mci) {
		lazyInitSavedInProgressTemp();

		return savedInProgressTemp[mci];
	}
	
	public void setSavedInProgress(int mci, double savedProgressVal){
		lazyInitSavedInProgress();
		
		savedInProgress[mci] = savedProgressVal;
	}

	public void setSavedInProgressTemp(int mci, double savedProgressVal){
		lazyInitSavedInProgressTemp();
		
		savedInProgressTemp[mci] = savedProgressVal;
	}
	
	/**
	 * Evaluate the needVal value
	 * 
	 */
	public double evaluateNeedValue(IModelState ms) {
		double needVal = getNeed();
		Factor needFac = getNeedFactor();
		if (needFac != null) {
			// check factor order
			int thisIndex = ((Factor) getTo()).getSimulationIndex(ms
					.getMonteCarloIndex());
			int otherIndex = needFac.getSimulationIndex(ms
					.getMonteCarloIndex());
			// The order mismatch is only recorded; evaluation still goes on with whatever the
			// factor yields.
			if (thisIndex < otherIndex) {
				// need factor is evaluated after the target factor - record it
				ms.getSimulation().addToWrongFactorOrderMap("NEED_WRONG_ORDER",
						getTo().getName());
			}
			// For an XY series, an input factor is looked up at the current time. Otherwise its
			// term's result is used as the x value for the lookup.
			if (needFac.isUseXYSeries()) {
				if (needFac.isInput()) {
					// using constant factor as an x series
					needVal = needFac.getInputValueAtTime(ms.getNow());
				} else {
					double xVal = needFac.getTerm(ms.getMonteCarloIndex())
							.evaluate(ms);
					needVal = needFac.getInputValueAtTime(xVal);
				}
			} else {
				needVal = needFac.getTerm(ms.getMonteCarloIndex()).evaluate(ms);
			}
			// A NaN or infinite factor result is logged under NEED and replaced by the plain need
			// attribute, so a non-finite factor result is never returned.
			if (Double.isNaN(needVal) || Double.isInfinite(needVal)) {
				ms.addToPimNaNMap("NEED", this);
				needVal = getNeed();
			}
		}
		return needVal;
	}

	/**
	 * Evaluate the duration value
	 * 
	 */
	public double evaluateDurationValue(IModelState ms) {
		double durVal = 0;
		// Without a duration factor the attribute is returned unchecked, and no order or NaN check
		// is made.
		if (getDurationFactor() == null) {
			durVal = getDuration();
		} else {
			Factor durFac = getDurationFactor();
			// check factor order
			int thisIndex = ((Factor) getTo()).getSimulationIndex(ms
					.getMonteCarloIndex());
			int otherIndex = durFac.getSimulationIndex(ms
					.getMonteCarloIndex());
			if (thisIndex < otherIndex) {
				// duration factor is evaluated after the target factor - record it
				ms.getSimulation().addToWrongFactorOrderMap("DUR_WRONG_ORDER",
						getTo().getName());
			}
			if (durFac.isUseXYSeries()) {
				if (durFac.isInput()) {
					// using constant factor as an x series
					durVal = durFac.getInputValueAtTime(ms.getNow());
				} else {
					double xVal = durFac.getTerm(ms.getMonteCarloIndex())
							.evaluate(ms);
					durVal = durFac.getInputValueAtTime(xVal);
				}
			} else {
				durVal = durFac.getTerm(ms.getMonteCarloIndex())
						.evaluate(ms);
			}
			// A NaN or infinite factor result is logged under DUR and replaced by the plain
			// duration attribute.
			if (Double.isNaN(durVal) || Double.isInfinite(durVal)) {
				ms.addToPimNaNMap("DUR", this);
				durVal = getDuration();
			}
		}
		return durVal;
	}
	
	/**
	 * Lazy initialization of {@link #followerUsedVal} references depends
	 * on monte carlo amount.
	 * 
	 */
	private synchronized void lazyInitFollowerUsedVal() {
		if (sim == null) {
			sim = getModel().getSimulation();
		}
		if (mcAmount == 0) {
			mcAmount = sim.getMonteCarloAmount();
		}

		if (followerUsedVal == null || followerUsedVal.length < mcAmount) {
			followerUsedVal = new double[mcAmount];
			Arrays.fill(followerUsedVal, 0);
		}
	}

	/**
	 * Sets the calculated follower used value. 
	 * 
	 */
	public void setFollowerUsedVal(double val, int mci) {
		lazyInitFollowerUsedVal();
		
		followerUsedVal[mci] = val;
	}
	
	/**
	 * Gets the calculated follower used value. 
	 * 
	 */
	public double getFollowerUsedVal(int mci) {
		lazyInitFollowerUsedVal();
		
		return followerUsedVal[mci];
	}
	
	
	/**
	 * Lazy initialization of {@link #partialFollowerUsedVal} references depends
	 * on monte carlo amount.
	 * 
	 */
	private synchronized void lazyInitPartialFollowerUsedVal() {
		if (sim == null) {
			sim = getModel().getSimulation();
		}
		if (mcAmount == 0) {
			mcAmount = sim.getMonteCarloAmount();
		}

		if (partialFollowerUsedVal == null ||
				partialFollowerUsedVal.length < mcAmount) {
			partialFollowerUsedVal = new double[mcAmount];
			// Partial values start at -1, the same value resetPartialStuff writes.
			Arrays.fill(partialFollowerUsedVal, -1);
		}
	}
	
	/**
	 * Sets the partial results to -1 
	 * 
	 */
	public void resetPartialStuff(int mci) {
		// Arrays not yet created are skipped; they start at -1 when first created anyway.
		if (partialResult != null) {
			partialResult[mci] = -1;
		}
		if (partialFollowerUsedVal != null) {
			partialFollowerUsedVal[mci] = -1;
		}
	}
	
	/**
	 * Sets the partial calculated follower used value. 
	 * 
	 */
	public void setPartialFollowerUsedVal(double val, int mci) {
		lazyInitPartialFollowerUsedVal();
		
		partialFollowerUsedVal[mci] = val;
	}
	
	/**
	 * Gets the partial calculated follower used value. 
	 * 
	 */
	public double getPartialFollowerUsedVal(int mci) {
		lazyInitPartialFollowerUsedVal();
		
		return partialFollowerUsedVal[mci];
	}
	
	
	/**
	 * Lazy initialization of {@link #partialResult} references depends
	 * on monte carlo amount.
	 * 
	 */
	private synchronized void lazyInitPartialResult() {
		if (sim == null) {
			sim = getModel().getSimulation();
		}
		if (mcAmount == 0) {
			mcAmount = sim.getMonteCarloAmount();
		}

		if (partialResult == null || partialResult.length < mcAmount) {
			partialResult = new double[mcAmount];
			Arrays.fill(partialResult, -1);
		}
	}
	
	/**
	 * Sets the partial result. 
	 * 
	 */
	public void setPartialResult(double val, int mci) {
		lazyInitPartialResult();
		
		partialResult[mci] = val;
	}
	
	/**
	 * Gets the partial result. 
	 * 
	 */
	public double getPartialResult(int mci) {
		lazyInitPartialResult();
		
		return partialResult[mci];
	}
	
	public void setUsesOr(boolean b) {
		this.usesOr = b;
	}
	
	public boolean getUsesOr() {
		return this.usesOr;
	}

} // PMInteractionImpl
