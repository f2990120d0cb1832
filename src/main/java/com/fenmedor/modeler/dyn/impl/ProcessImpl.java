package com.fenmedor.modeler.dyn.impl;

import com.fenmedor.modeler.dyn.DynPackage;
import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.Interaction;
import com.fenmedor.modeler.dyn.LevelResource;
import com.fenmedor.modeler.dyn.Model;
import com.fenmedor.modeler.dyn.ModelElement;
import com.fenmedor.modeler.dyn.PMInteraction;
import com.fenmedor.modeler.dyn.Process;
import com.fenmedor.modeler.dyn.Resource;
import com.fenmedor.modeler.dyn.sim.IModelState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc --> An implementation of the model object '<em><b>Process</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.fenmedor.modeler.dyn.impl.ProcessImpl#getStartValue <em>Start Value</em>}</li>
 *   <li>{@link com.fenmedor.modeler.dyn.impl.ProcessImpl#getStopValue <em>Stop Value</em>}</li>
 *   <li>{@link com.fenmedor.modeler.dyn.impl.ProcessImpl#getPriority <em>Priority</em>}</li>
 *   <li>{@link com.fenmedor.modeler.dyn.impl.ProcessImpl#getStartFactor <em>Start Factor</em>}</li>
 *   <li>{@link com.fenmedor.modeler.dyn.impl.ProcessImpl#getStopFactor <em>Stop Factor</em>}</li>
 * </ul>
 *
 */
public abstract class ProcessImpl extends PMFactorImpl implements Process {
	/**
	 * The default value of the '{@link #getStartValue() <em>Start Value</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getStartValue()
	 * @generated
	 * @ordered
	 */
	protected static final double START_VALUE_EDEFAULT = 0.0;
	/**
	 * The cached value of the '{@link #getStartValue() <em>Start Value</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getStartValue()
	 * @generated
	 * @ordered
	 */
	protected double startValue = START_VALUE_EDEFAULT;

	/**
	 * The default value of the '{@link #getStopValue() <em>Stop Value</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getStopValue()
	 * @generated
	 * @ordered
	 */
	protected static final double STOP_VALUE_EDEFAULT = 0.0;
	/**
	 * The cached value of the '{@link #getStopValue() <em>Stop Value</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getStopValue()
	 * @generated
	 * @ordered
	 */
	protected double stopValue = STOP_VALUE_EDEFAULT;

	/**
	 * The default value of the '{@link #getPriority() <em>Priority</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getPriority()
	 * @generated
	 * @ordered
	 */
	protected static final int PRIORITY_EDEFAULT = 0;
	/**
	 * The cached value of the '{@link #getPriority() <em>Priority</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getPriority()
	 * @generated
	 * @ordered
	 */
	protected int priority = PRIORITY_EDEFAULT;

	/**
	 * The cached value of the '{@link #getStartFactor() <em>Start Factor</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getStartFactor()
	 * @generated
	 * @ordered
	 */
	protected Factor startFactor;

	/**
	 * The cached value of the '{@link #getStopFactor() <em>Stop Factor</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getStopFactor()
	 * @generated
	 * @ordered
	 */
	protected Factor stopFactor;
	/**
	 * All resources that trigger this process to start per simulation.
	 *
	 */
	protected List<List<Resource>> resourcesList;
	protected int[] startTrigger;
	protected int[] startTriggerTemp;

	protected String formulaTextTemp = FORMULA_TEXT_EDEFAULT;

	/**
	 * The resources that would trigger this process to start, that have enough "social" skill, and were otherwise free, but have been neglected nonetheless.
	 */
	private Object[] neglectedResources;

	private final List<Resource> allResources = Collections.synchronizedList(new ArrayList<Resource>());

	private Process predecessor;
	private Process follower;

	private double[] minValue;
	private boolean[] evaluatePotentialP;

	/**
	 * The resources responsible for this task per simulation.
	 *
	 */
	private List<List<Resource>> chosenResources;

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	protected ProcessImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return DynPackage.Literals.PROCESS;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public double getStartValue() {
		return startValue;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void setStartValue(double newStartValue) {
		double oldStartValue = startValue;
		startValue = newStartValue;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 25, oldStartValue, startValue));
		}
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public double getStopValue() {
		return stopValue;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void setStopValue(double newStopValue) {
		double oldStopValue = stopValue;
		stopValue = newStopValue;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 26, oldStopValue, stopValue));
		}
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public int getPriority() {
		return priority;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void setPriority(int newPriority) {
		int oldPriority = priority;
		priority = newPriority;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 27, oldPriority, priority));
		}
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public Factor getStartFactor() {
		if (startFactor != null && startFactor.eIsProxy()) {
			InternalEObject oldStartFactor = (InternalEObject)startFactor;
			startFactor = (Factor)eResolveProxy(oldStartFactor);
			if (startFactor != oldStartFactor) {
				if (eNotificationRequired()) {
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 28, oldStartFactor, startFactor));
				}
			}
		}
		return startFactor;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated NOT
	 */
	public double evaluateStartValue(IModelState ms) {
		double startVal = getStartValue();
		Factor startFac = getStartFactor();
		if (startFac != null) {
			int thisIndex = this.getSimulationIndex(ms.getMonteCarloIndex());
			int otherIndex = startFac.getSimulationIndex(ms.getMonteCarloIndex());
			if (thisIndex < otherIndex) ms.getSimulation().addToWrongFactorOrderMap("START_WRONG_ORDER", this.getName());
			if (startFac.isUseXYSeries()) {
				if (startFac.isInput()) {
					startVal = startFac.getInputValueAtTime(ms.getNow());
				}
				else {
					double xVal = startFac.getTerm(ms.getMonteCarloIndex()).evaluate(ms);
					startVal = startFac.getInputValueAtTime(xVal);
				}
			}
			else {
				startVal = startFac.getTerm(ms.getMonteCarloIndex()).evaluate(ms);
			}
			if (Double.isNaN(startVal) || Double.isInfinite(startVal)) {
				ms.addToPimNaNMap("START", this);
				startVal = getStartValue();
			}
		}
		return startVal;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated NOT
	 */
	public double evaluateStopValue(IModelState ms) {
		double stopVal = getStopValue();
		Factor stopFac = getStopFactor();
		if (stopFac != null) {
			int thisIndex = this.getSimulationIndex(ms.getMonteCarloIndex());
			int otherIndex = stopFac.getSimulationIndex(ms.getMonteCarloIndex());
			if (thisIndex < otherIndex) ms.getSimulation().addToWrongFactorOrderMap("STOP_WRONG_ORDER", this.getName());
			if (stopFac.isUseXYSeries()) {
				if (stopFac.isInput()) {
					stopVal = stopFac.getInputValueAtTime(ms.getNow());
				}
				else {
					double xVal = stopFac.getTerm(ms.getMonteCarloIndex()).evaluate(ms);
					stopVal = stopFac.getInputValueAtTime(xVal);
				}
			}
			else {
				stopVal = stopFac.getTerm(ms.getMonteCarloIndex()).evaluate(ms);
			}

			if (Double.isNaN(stopVal) || Double.isInfinite(stopVal)) {
				ms.addToPimNaNMap("STOP", this);
				stopVal = getStopValue();
			}
		}
		return stopVal;
	}
	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public Factor basicGetStartFactor() {
		return startFactor;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void setStartFactor(Factor newStartFactor) {
		Factor oldStartFactor = startFactor;
		startFactor = newStartFactor;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 28, oldStartFactor, startFactor));
		}
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public Factor getStopFactor() {
		if (stopFactor != null && stopFactor.eIsProxy()) {
			InternalEObject oldStopFactor = (InternalEObject)stopFactor;
			stopFactor = (Factor)eResolveProxy(oldStopFactor);
			if (stopFactor != oldStopFactor) {
				if (eNotificationRequired()) {
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 29, oldStopFactor, stopFactor));
				}
			}
		}
		return stopFactor;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public Factor basicGetStopFactor() {
		return stopFactor;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void setStopFactor(Factor newStopFactor) {
		Factor oldStopFactor = stopFactor;
		stopFactor = newStopFactor;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 29, oldStopFactor, stopFactor));
		}
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 25:
				return getStartValue();
			case 26:
				return getStopValue();
			case 27:
				return getPriority();
			case 28:
				if (resolve) return getStartFactor();
				return basicGetStartFactor();
			case 29:
				if (resolve) return getStopFactor();
				return basicGetStopFactor();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 25:
				setStartValue((Double)newValue);
				return;
			case 26:
				setStopValue((Double)newValue);
				return;
			case 27:
				setPriority((Integer)newValue);
				return;
			case 28:
				setStartFactor((Factor)newValue);
				return;
			case 29:
				setStopFactor((Factor)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void eUnset(int featureID) {
		switch (featureID) {
			case 25:
				setStartValue(START_VALUE_EDEFAULT);
				return;
			case 26:
				setStopValue(STOP_VALUE_EDEFAULT);
				return;
			case 27:
				setPriority(PRIORITY_EDEFAULT);
				return;
			case 28:
				setStartFactor((Factor)null);
				return;
			case 29:
				setStopFactor((Factor)null);
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 25:
				return startValue != START_VALUE_EDEFAULT;
			case 26:
				return stopValue != STOP_VALUE_EDEFAULT;
			case 27:
				return priority != PRIORITY_EDEFAULT;
			case 28:
				return startFactor != null;
			case 29:
				return stopFactor != null;
		}
		return super.eIsSet(featureID);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (startValue: ");
		result.append(startValue);
		result.append(", stopValue: ");
		result.append(stopValue);
		result.append(", priority: ");
		result.append(priority);
		result.append(')');
		return result.toString();
	}

	/**
	 * Returns all incoming Resources.
	 */
	public List<Resource> getResources() {
		List<Resource> result = new ArrayList<Resource>();
		List<Factor> inc = this.getIncomingFactors();
		for (int i = 0; i < inc.size(); i++) {
			Factor nextFac = inc.get(i);
			if (nextFac instanceof Resource) {
				result.add((Resource) nextFac);
			}
		}
		return result;
	}

	/**
	 * 
	 * @generated NOT
	 */
	public List<PMInteraction> getPMInteractions() {
		if (this.isFollower()) return this.getPredecessor().getPMInteractions();

		List<PMInteraction> result = new ArrayList<PMInteraction>();
		List<Interaction> ias = this.getDependencies();
		for (int i = 0; i < ias.size(); i++) {
			Interaction nextIa = ias.get(i);
			if (nextIa instanceof PMInteraction) {
				result.add((PMInteraction) nextIa);
			}
		}
		return result;
	}

	@Override
	public List<Interaction> getDependencies() {
		if (this.isFollower()) return this.getPredecessor().getDependencies();
		return super.getDependencies();
	}


	/**
	 * @return All resources that trigger this process to start per simulation.
	 */
	public List<List<Resource>> getResourcesList() {
		return resourcesList;
	}

	/**
	 * Set all resources that trigger this process to start per simulation.
	 * 
	 * @param resources
	 */
	public void setResourcesList(final List<List<Resource>> resources) {
		resourcesList = resources;
	}

	/**
	 * @param mci
	 *            Monte Carlo simulation index
	 * @return start trigger for simulation mci
	 */
	public int getStartTrigger(int mci) {
		lazyInitStartTrigger();
		return this.startTrigger[mci];
	}

	/**
	 * @param triggerVal
	 *            start trigger for simulation mci
	 * @param mci
	 *            Monte Carlo simulation index
	 */
	public void setStartTrigger(final int triggerVal, final int mci) {
		lazyInitStartTrigger();
		startTrigger[mci] = triggerVal;
	}

	/**
	 * @param mci
	 *            Monte Carlo simulation index
	 * @return temporary start trigger for simulation mci
	 */
	public int getStartTriggerTemp(int mci) {
		lazyInitStartTriggerTemp();
		return this.startTriggerTemp[mci];
	}

	/**
	 * @param triggerVal
	 *            temporary start trigger for simulation mci
	 * @param mci
	 *            Monte Carlo simulation index
	 */
	public void setStartTriggerTemp(final int triggerVal, final int mci) {
		lazyInitStartTriggerTemp();
		startTriggerTemp[mci] = triggerVal;
	}

	/**
	 * @return temporary formula text
	 */
	public String getFormulaTextTemp() {
		if (formulaTextTemp == null) formulaTextTemp = this.getFormulaText();
		return formulaTextTemp;
	}

	/**
	 * @param value temporary formula text to set
	 */
	public void setFormulaTextTemp(String value) {
		formulaTextTemp = value;
	}

	private synchronized void lazyInitStartTrigger() {
		Model model = this.getModel();
		if (model == null) {
			startTrigger = new int[1];
			Arrays.fill(startTrigger, 1);
			return;
		}
		final int amount = model.getSimulation().getMonteCarloAmount();
		if (startTrigger == null) {
			startTrigger = new int[amount];
			Arrays.fill(startTrigger, 1);
		} else if (startTrigger.length < amount) {
			final int[] copy = startTrigger;
			startTrigger = new int[amount];
			for (int j = 0; j < amount; j++) {
				startTrigger[j] = copy[0];
			}
		}
	}

	private synchronized void lazyInitStartTriggerTemp() {
		Model model = this.getModel();
		if (model == null) {
			startTriggerTemp = new int[1];
			Arrays.fill(startTriggerTemp, 0);
			return;
		}
		final int amount = model.getSimulation().getMonteCarloAmount();
		if (startTriggerTemp == null) {
			startTriggerTemp = new int[amount];
			Arrays.fill(startTriggerTemp, 0);
		} else if (startTriggerTemp.length < amount) {
			final int[] copy = startTriggerTemp;
			startTriggerTemp = new int[amount];
			for (int j = 0; j < amount; j++) {
				startTriggerTemp[j] = copy[0];
			}
		}
	}

	/**
	 * Get the resource to apply the completed milestones to.
	 * 
	 * @return the completed Resource
	 */
	public Resource getCompletedResource() {
		return null;
	}

	private synchronized void lazyInitChosenResource() {
		final Model model = this.getModel();
		if (model == null) {
			chosenResources = new ArrayList<List<Resource>>();
			chosenResources.add(new ArrayList<Resource>());
			return;
		}
		final int amount = model.getSimulation().getMonteCarloAmount();
		if (chosenResources == null) {
			chosenResources = new ArrayList<List<Resource>>();
			for (int j = 0; j < amount; j++) {
				List<Resource> resources = new ArrayList<Resource>();
				chosenResources.add(resources);
			}
		} else if (chosenResources.size() < amount) {
			final List<List<Resource>> copy = chosenResources;
			chosenResources = new ArrayList<List<Resource>>();
			for (int j = 0; j < amount; j++) {
				final List<Resource> theNext = new ArrayList<Resource>();
				theNext.addAll(copy.get(0));
				chosenResources.add(theNext);
			}
		}
	}

	/**
	 * Add a resource that is responsible for accomplishing this task for a simulation.
	 * 
	 * @param chosenResource
	 *            the responsible resource
	 * @param mci
	 *            Monte Carlo simulation index
	 */
	public void addChosenResource(final Resource chosenResource, final int mci) {
		lazyInitChosenResource();
		chosenResources.get(mci).add(chosenResource);
	}

	/**
	 * @param mci
	 *            Monte Carlo simulation index
	 * @return the resources responsible for this task for the simulation
	 */
	public List<Resource> getChosenResources(final int mci) {
		lazyInitChosenResource();
		if (this.isFollower()) return this.getPredecessor().getChosenResources(mci);
		return chosenResources.get(mci);
	}

	// neglectedResources //////////////////////////////////
	private synchronized void lazyInitNeglectedResources() {
		final Model model = this.getModel();
		if (model == null) {
			neglectedResources = new Object[1];
			Arrays.fill(neglectedResources, new ArrayList<Resource>());
			return;
		}
		final int amount = model.getSimulation().getMonteCarloAmount();
		if (neglectedResources == null) {
			neglectedResources = new Object[amount];
			Arrays.fill(neglectedResources, new ArrayList<Resource>());
		} else if (neglectedResources.length < amount) {
			final Object[] copy = neglectedResources;
			neglectedResources = new Object[amount];
			for (int j = 0; j < amount; j++) {
				neglectedResources[j] = copy[0];
			}
		}
	}

	/**
	 * Set the resources that would trigger this process to start, that have enough "social" skill, and were otherwise free, but have been neglected nonetheless.
	 * 
	 * @param nuNeglectedResources
	 *            the neglected resources
	 * @param mci
	 *            Monte Carlo simulation index
	 */
	public void setNeglectedResources(final List<Resource> nuNeglectedResources, final int mci) {
		lazyInitNeglectedResources();
		neglectedResources[mci] = nuNeglectedResources;
	}

	/**
	 * @param mci
	 *            Monte Carlo simulation index
	 * @return the resources that would trigger this process to start, that have enough "social" skill, and were otherwise free, but have been neglected nonetheless
	 */
	@SuppressWarnings("unchecked")
	public List<Resource> getNeglectedResources(final int mci) {
		lazyInitNeglectedResources();
		return (List<Resource>) neglectedResources[mci];
	}

	public void addResource(Resource resource) {
		if (!allResources.contains(resource)) {
			allResources.add(resource);
		}
	}

	public List<Resource> getAllResources() {
		if (this.isFollower()) return this.getPredecessor().getAllResources();
		return allResources;
	}

	@Override
	public EList<Interaction> getIncoming() {
		if (this.isFollower()) return this.getPredecessor().getIncoming();
		return super.getIncoming();
	}

	public Process getPredecessor() {
		return predecessor;
	}

	public void setPredecessor(final Process otherProcess) {
		predecessor = otherProcess;
		otherProcess.setFollower(this);
	}

	public Process getFollower() {
		return follower;
	}

	public void setFollower(final Process otherProcess) {
		follower = otherProcess;
	}

	public boolean isPredecessor() {
		if (follower != null) return true;
		return false;
	}

	public boolean isFollower() {
		if (predecessor != null) return true;
		return false;
	}

	public double getMinValue(int mci) {
		lazyInitMinValue();
		return minValue[mci];
	}

	public void setMinValue(double minVal, int mci) {
		lazyInitMinValue();
		minValue[mci] = minVal;
	}

	private synchronized void lazyInitMinValue() {
		Model model = this.getModel();
		if (model == null) {
			minValue = new double[1];
			Arrays.fill(minValue, Double.NaN);
			return;
		}
		final int amount = model.getSimulation().getMonteCarloAmount();
		if (minValue == null) {
			minValue = new double[amount];
			Arrays.fill(minValue, Double.NaN);
		} else if (minValue.length < amount) {
			final double[] copy = minValue;
			minValue = new double[amount];
			for (int j = 0; j < amount; j++) {
				minValue[j] = copy[0];
			}
		}
	}

	public boolean hasLevelResourceWithInt() {
		List<Interaction> inc = this.getIncoming();
		for (int i = 0; i < inc.size(); i++) {
			Interaction nextInc = inc.get(i);
			ModelElement nextFrom = nextInc.getFrom();
			if (nextFrom instanceof LevelResource && ((PMInteraction)nextInc).isUseInteger()) return true;
		}

		return false;
	}

	public void evaluatePotentialP(boolean value, int mci) {
		lazyInitPotentialP();
		evaluatePotentialP[mci] = value;
	}

	public boolean isEvaluatePotentialP(int mci) {
		lazyInitPotentialP();
		return evaluatePotentialP[mci];
	}

	private synchronized void lazyInitPotentialP() {
		Model model = this.getModel();
		if (model == null) {
			evaluatePotentialP = new boolean[1];
			Arrays.fill(evaluatePotentialP, false);
			return;
		}
		final int amount = model.getSimulation().getMonteCarloAmount();
		if (evaluatePotentialP == null) {
			evaluatePotentialP = new boolean[amount];
			Arrays.fill(evaluatePotentialP, false);
		} else if (evaluatePotentialP.length < amount) {
			final boolean[] copy = evaluatePotentialP;
			evaluatePotentialP = new boolean[amount];
			for (int j = 0; j < amount; j++) {
				evaluatePotentialP[j] = copy[0];
			}
		}
	}

	@Override
	public void setCosts(double newCosts) {
		// do nothing..
	}

	public double getCostsValue(IModelState modelState) {
		double retVal = Double.NaN;
		final List<PMInteraction> pmIas = getPMInteractions();
		for (int i = 0; i < pmIas.size(); i++) {
			PMInteraction pmIa = pmIas.get(i);
			Resource nextRes = (Resource) pmIa.getFrom();
			double nextNeed = pmIa.evaluateNeedValue(modelState);
			double nextCosts = nextRes.evaluateCosts(modelState);
			if (i == 0) {
				retVal = nextNeed * nextCosts;
			} else {
				retVal += nextNeed * nextCosts;
			}
		}
		return retVal;
	}

} // ProcessImpl
