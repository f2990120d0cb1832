package com.fenmedor.modeler.dyn.impl;

import com.fenmedor.core.base.Lists;
import com.fenmedor.core.base.Objs;
import com.fenmedor.core.base.Predicates;
import com.fenmedor.modeler.dyn.DynPackage;
import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.FormulaType;
import com.fenmedor.modeler.dyn.InsightmatrixMode;
import com.fenmedor.modeler.dyn.Interaction;
import com.fenmedor.modeler.dyn.Model;
import com.fenmedor.modeler.dyn.ModelElement;
import com.fenmedor.modeler.dyn.NamedElement;
import com.fenmedor.modeler.dyn.SimSeries;
import com.fenmedor.modeler.dyn.Simulation;
import com.fenmedor.modeler.dyn.Subsystem;
import com.fenmedor.modeler.dyn.SubsystemElement;
import com.fenmedor.modeler.dyn.XYSeries;
import com.fenmedor.modeler.dyn.internal.grammar.DateParser;
import com.fenmedor.modeler.dyn.internal.grammar.FormulaParser;
import com.fenmedor.modeler.dyn.internal.grammar.Token;
import com.fenmedor.modeler.dyn.internal.grammar.TokenMgrError;
import com.fenmedor.modeler.dyn.internal.terms.ErrorTerm;
import com.fenmedor.modeler.dyn.internal.terms.GaussrandomTerm;
import com.fenmedor.modeler.dyn.internal.terms.LikelihoodTerm;
import com.fenmedor.modeler.dyn.internal.terms.RandomTerm;
import com.fenmedor.modeler.dyn.internal.terms.SimpleDelay;
import com.fenmedor.modeler.dyn.internal.terms.VariableTerm;
import com.fenmedor.modeler.dyn.internal.terms.process.CostsTerm;
import com.fenmedor.modeler.dyn.sim.ITerm;
import com.fenmedor.modeler.dyn.sim.ParseException;
import com.fenmedor.modeler.dyn.sim.TermOperations;
import com.fenmedor.modeler.dyn.util.InteractionTypePredicate;

import java.io.StringReader;
import java.util.AbstractList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections15.BidiMap;
import org.apache.commons.collections15.Predicate;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Factor</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.fenmedor.modeler.dyn.impl.FactorImpl#isLevel <em>Level</em>}</li>
 *   <li>{@link com.fenmedor.modeler.dyn.impl.FactorImpl#getFormulaText <em>Formula Text</em>}</li>
 *   <li>{@link com.fenmedor.modeler.dyn.impl.FactorImpl#getInitialValue <em>Initial Value</em>}</li>
 *   <li>{@link com.fenmedor.modeler.dyn.impl.FactorImpl#getFormulaType <em>Formula Type</em>}</li>
 *   <li>{@link com.fenmedor.modeler.dyn.impl.FactorImpl#getInsightmatrixMode <em>Insightmatrix Mode</em>}</li>
 *   <li>{@link com.fenmedor.modeler.dyn.impl.FactorImpl#getTarjanIndex <em>Tarjan Index</em>}</li>
 *   <li>{@link com.fenmedor.modeler.dyn.impl.FactorImpl#getXyseries <em>Xyseries</em>}</li>
 *   <li>{@link com.fenmedor.modeler.dyn.impl.FactorImpl#isUseXYSeries <em>Use XY Series</em>}</li>
 *   <li>{@link com.fenmedor.modeler.dyn.impl.FactorImpl#getSimseries <em>Simseries</em>}</li>
 *   <li>{@link com.fenmedor.modeler.dyn.impl.FactorImpl#isAnalyseFactor <em>Analyse Factor</em>}</li>
 *   <li>{@link com.fenmedor.modeler.dyn.impl.FactorImpl#getUnit <em>Unit</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class FactorImpl extends SubsystemElementImpl implements Factor {
	private int[] simulationIndex;
	private ITerm term;

	/**
	 * The default value of the '{@link #isInput() <em>Input</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isInput()
	 * @generated
	 * @ordered
	 */
	protected static final boolean INPUT_EDEFAULT = false;

	/**
	 * The default value of the '{@link #isRate() <em>Rate</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isRate()
	 * @generated
	 * @ordered
	 */
	protected static final boolean RATE_EDEFAULT = false;

	/**
	 * The default value of the '{@link #isAuxiliary() <em>Auxiliary</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isAuxiliary()
	 * @generated
	 * @ordered
	 */
	protected static final boolean AUXILIARY_EDEFAULT = false;

	/**
	 * The default value of the '{@link #isLevel() <em>Level</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isLevel()
	 * @generated
	 * @ordered
	 */
	protected static final boolean LEVEL_EDEFAULT = false;

	/**
	 * The flag representing the value of the '{@link #isLevel() <em>Level</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isLevel()
	 * @generated
	 * @ordered
	 */
	protected static final int LEVEL_EFLAG = 1 << 8;

	/**
	 * The default value of the '{@link #getFormulaText() <em>Formula Text</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getFormulaText()
	 * @generated
	 * @ordered
	 */
	protected static final String FORMULA_TEXT_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getFormulaText() <em>Formula Text</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getFormulaText()
	 * @generated
	 * @ordered
	 */
	protected String formulaText = FORMULA_TEXT_EDEFAULT;

	/**
	 * The default value of the '{@link #getInitialValue() <em>Initial Value</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getInitialValue()
	 * @generated
	 * @ordered
	 */
	protected static final double INITIAL_VALUE_EDEFAULT = 0.0;

	/**
	 * The cached value of the '{@link #getInitialValue() <em>Initial Value</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getInitialValue()
	 * @generated
	 * @ordered
	 */
	protected double initialValue = INITIAL_VALUE_EDEFAULT;

	/**
	 * The default value of the '{@link #getFormulaType() <em>Formula Type</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getFormulaType()
	 * @generated
	 * @ordered
	 */
	protected static final FormulaType FORMULA_TYPE_EDEFAULT = FormulaType.MANUAL;

	/**
	 * The cached value of the '{@link #getFormulaType() <em>Formula Type</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getFormulaType()
	 * @generated
	 * @ordered
	 */
	protected FormulaType formulaType = FORMULA_TYPE_EDEFAULT;

	/**
	 * The default value of the '{@link #getInsightmatrixMode() <em>Insightmatrix Mode</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getInsightmatrixMode()
	 * @generated
	 * @ordered
	 */
	protected static final InsightmatrixMode INSIGHTMATRIX_MODE_EDEFAULT = InsightmatrixMode.SHORT;

	/**
	 * The cached value of the '{@link #getInsightmatrixMode() <em>Insightmatrix Mode</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getInsightmatrixMode()
	 * @generated
	 * @ordered
	 */
	protected InsightmatrixMode insightmatrixMode = INSIGHTMATRIX_MODE_EDEFAULT;

	/**
	 * The default value of the '{@link #getTarjanIndex() <em>Tarjan Index</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getTarjanIndex()
	 * @generated
	 * @ordered
	 */
	protected static final int TARJAN_INDEX_EDEFAULT = -1;

	/**
	 * The cached value of the '{@link #getTarjanIndex() <em>Tarjan Index</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getTarjanIndex()
	 * @generated
	 * @ordered
	 */
	protected int tarjanIndex = TARJAN_INDEX_EDEFAULT;

	/**
	 * The cached value of the '{@link #getXyseries() <em>Xyseries</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getXyseries()
	 * @generated
	 * @ordered
	 */
	protected XYSeries xyseries;

	/**
	 * The default value of the '{@link #isUseXYSeries() <em>Use XY Series</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isUseXYSeries()
	 * @generated
	 * @ordered
	 */
	protected static final boolean USE_XY_SERIES_EDEFAULT = false;

	/**
	 * The flag representing the value of the '{@link #isUseXYSeries() <em>Use XY Series</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isUseXYSeries()
	 * @generated
	 * @ordered
	 */
	protected static final int USE_XY_SERIES_EFLAG = 1 << 9;

	/**
	 * The cached value of the '{@link #getSimseries() <em>Simseries</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSimseries()
	 * @generated
	 * @ordered
	 */
	protected SimSeries simseries;

	/**
	 * The default value of the '{@link #isAnalyseFactor() <em>Analyse Factor</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isAnalyseFactor()
	 * @generated
	 * @ordered
	 */
	protected static final boolean ANALYSE_FACTOR_EDEFAULT = false;

	/**
	 * The flag representing the value of the '{@link #isAnalyseFactor() <em>Analyse Factor</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isAnalyseFactor()
	 * @generated
	 * @ordered
	 */
	protected static final int ANALYSE_FACTOR_EFLAG = 1 << 10;

	/**
	 * The default value of the '{@link #getUnit() <em>Unit</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getUnit()
	 * @generated
	 * @ordered
	 */
	protected static final String UNIT_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getUnit() <em>Unit</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getUnit()
	 * @generated
	 * @ordered
	 */
	protected String unit = UNIT_EDEFAULT;

	/**
	 * The old formula text.
	 */
	protected String oldFormulaText;

	private double[] randomNows;

	private double[] randomValues;
	private RandomTerm randomTerm;
	private double[] gaussrandomValues;
	private GaussrandomTerm gaussrandomTerm;
	private double[] likelihoodValues;

	private LikelihoodTerm likelihoodTerm;

	protected FactorImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DynPackage.Literals.FACTOR;
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 10:
				return isInput();
			case 11:
				return isRate();
			case 12:
				return isAuxiliary();
			case 13:
				return isLevel();
			case 14:
				return getFormulaText();
			case 15:
				return getInitialValue();
			case 16:
				return getFormulaType();
			case 17:
				return getInsightmatrixMode();
			case 18:
				return getTarjanIndex();
			case 19:
				return getXyseries();
			case 20:
				return isUseXYSeries();
			case 21:
				return getSimseries();
			case 22:
				return isAnalyseFactor();
			case 23:
				return getUnit();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 13:
				setLevel((Boolean)newValue);
				return;
			case 14:
				setFormulaText((String)newValue);
				return;
			case 15:
				setInitialValue((Double)newValue);
				return;
			case 16:
				setFormulaType((FormulaType)newValue);
				return;
			case 17:
				setInsightmatrixMode((InsightmatrixMode)newValue);
				return;
			case 18:
				setTarjanIndex((Integer)newValue);
				return;
			case 19:
				setXyseries((XYSeries)newValue);
				return;
			case 20:
				setUseXYSeries((Boolean)newValue);
				return;
			case 21:
				setSimseries((SimSeries)newValue);
				return;
			case 22:
				setAnalyseFactor((Boolean)newValue);
				return;
			case 23:
				setUnit((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 13:
				setLevel(LEVEL_EDEFAULT);
				return;
			case 14:
				setFormulaText(FORMULA_TEXT_EDEFAULT);
				return;
			case 15:
				setInitialValue(INITIAL_VALUE_EDEFAULT);
				return;
			case 16:
				setFormulaType(FORMULA_TYPE_EDEFAULT);
				return;
			case 17:
				setInsightmatrixMode(INSIGHTMATRIX_MODE_EDEFAULT);
				return;
			case 18:
				setTarjanIndex(TARJAN_INDEX_EDEFAULT);
				return;
			case 19:
				setXyseries((XYSeries)null);
				return;
			case 20:
				setUseXYSeries(USE_XY_SERIES_EDEFAULT);
				return;
			case 21:
				setSimseries((SimSeries)null);
				return;
			case 22:
				setAnalyseFactor(ANALYSE_FACTOR_EDEFAULT);
				return;
			case 23:
				setUnit(UNIT_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 10:
				return isInput() != INPUT_EDEFAULT;
			case 11:
				return isRate() != RATE_EDEFAULT;
			case 12:
				return isAuxiliary() != AUXILIARY_EDEFAULT;
			case 13:
				return ((eFlags & LEVEL_EFLAG) != 0) != LEVEL_EDEFAULT;
			case 14:
				return FORMULA_TEXT_EDEFAULT == null ? formulaText != null : !FORMULA_TEXT_EDEFAULT.equals(formulaText);
			case 15:
				return initialValue != INITIAL_VALUE_EDEFAULT;
			case 16:
				return formulaType != FORMULA_TYPE_EDEFAULT;
			case 17:
				return insightmatrixMode != INSIGHTMATRIX_MODE_EDEFAULT;
			case 18:
				return tarjanIndex != TARJAN_INDEX_EDEFAULT;
			case 19:
				return xyseries != null;
			case 20:
				return ((eFlags & USE_XY_SERIES_EFLAG) != 0) != USE_XY_SERIES_EDEFAULT;
			case 21:
				return simseries != null;
			case 22:
				return ((eFlags & ANALYSE_FACTOR_EFLAG) != 0) != ANALYSE_FACTOR_EDEFAULT;
			case 23:
				return UNIT_EDEFAULT == null ? unit != null : !UNIT_EDEFAULT.equals(unit);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (level: ");
		result.append((eFlags & LEVEL_EFLAG) != 0);
		result.append(", formulaText: ");
		result.append(formulaText);
		result.append(", initialValue: ");
		result.append(initialValue);
		result.append(", formulaType: ");
		result.append(formulaType);
		result.append(", insightmatrixMode: ");
		result.append(insightmatrixMode);
		result.append(", tarjanIndex: ");
		result.append(tarjanIndex);
		result.append(", useXYSeries: ");
		result.append((eFlags & USE_XY_SERIES_EFLAG) != 0);
		result.append(", analyseFactor: ");
		result.append((eFlags & ANALYSE_FACTOR_EFLAG) != 0);
		result.append(", unit: ");
		result.append(unit);
		result.append(')');
		return result.toString();
	}

	@Override
	public boolean isLevel() {
		return (eFlags & LEVEL_EFLAG) != 0;
	}

	@Override
	public void setLevel(boolean newLevel) {
		boolean oldLevel = (eFlags & LEVEL_EFLAG) != 0;
		if (newLevel)
			eFlags |= LEVEL_EFLAG;
		else
			eFlags &= ~LEVEL_EFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 13, oldLevel, newLevel));
	}

	@Override
	public String getFormulaText() {
		return formulaText;
	}

	@Override
	public double getInitialValue() {
		return initialValue;
	}

	@Override
	public void setInitialValue(double newInitialValue) {
		double oldInitialValue = initialValue;
		initialValue = newInitialValue;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 15, oldInitialValue, initialValue));
	}

	@Override
	public FormulaType getFormulaType() {
		return formulaType;
	}

	@Override
	public void setFormulaType(FormulaType newFormulaType) {
		FormulaType oldFormulaType = formulaType;
		formulaType = newFormulaType == null ? FORMULA_TYPE_EDEFAULT : newFormulaType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 16, oldFormulaType, formulaType));
	}

	@Override
	public InsightmatrixMode getInsightmatrixMode() {
		return insightmatrixMode;
	}

	@Override
	public void setInsightmatrixMode(InsightmatrixMode newInsightmatrixMode) {
		InsightmatrixMode oldInsightmatrixMode = insightmatrixMode;
		insightmatrixMode = newInsightmatrixMode == null ? INSIGHTMATRIX_MODE_EDEFAULT : newInsightmatrixMode;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 17, oldInsightmatrixMode, insightmatrixMode));
	}

	@Override
	public int getTarjanIndex() {
		return tarjanIndex;
	}

	@Override
	public void setTarjanIndex(int newTarjanIndex) {
		int oldTarjanIndex = tarjanIndex;
		tarjanIndex = newTarjanIndex;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 18, oldTarjanIndex, tarjanIndex));
	}

	@Override
	public XYSeries getXyseries() {
		return xyseries;
	}

	public NotificationChain basicSetXyseries(XYSeries newXyseries, NotificationChain msgs) {
		XYSeries oldXyseries = xyseries;
		xyseries = newXyseries;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 19, oldXyseries, newXyseries);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setXyseries(XYSeries newXyseries) {
		if (newXyseries != xyseries) {
			NotificationChain msgs = null;
			if (xyseries != null)
				msgs = ((InternalEObject)xyseries).eInverseRemove(this, 5, XYSeries.class, msgs);
			if (newXyseries != null)
				msgs = ((InternalEObject)newXyseries).eInverseAdd(this, 5, XYSeries.class, msgs);
			msgs = basicSetXyseries(newXyseries, msgs);
			if (msgs != null) msgs.dispatch();
		}

		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 19, newXyseries, newXyseries));
	}

	@Override
	public boolean isUseXYSeries() {
		return (eFlags & USE_XY_SERIES_EFLAG) != 0;
	}

	@Override
	public void setUseXYSeries(boolean newUseXYSeries) {
		boolean oldUseXYSeries = (eFlags & USE_XY_SERIES_EFLAG) != 0;
		if (newUseXYSeries)
			eFlags |= USE_XY_SERIES_EFLAG;
		else
			eFlags &= ~USE_XY_SERIES_EFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 20, oldUseXYSeries, newUseXYSeries));
	}

	@Override
	public SimSeries getSimseries() {
		return simseries;
	}

	public NotificationChain basicSetSimseries(SimSeries newSimseries, NotificationChain msgs) {
		SimSeries oldSimseries = simseries;
		simseries = newSimseries;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 21, oldSimseries, newSimseries);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setSimseries(SimSeries newSimseries) {
		if (newSimseries != simseries) {
			NotificationChain msgs = null;
			if (simseries != null)
				msgs = ((InternalEObject)simseries).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 21, null, msgs);
			if (newSimseries != null)
				msgs = ((InternalEObject)newSimseries).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 21, null, msgs);
			msgs = basicSetSimseries(newSimseries, msgs);
			if (msgs != null) msgs.dispatch();
		}

		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 21, newSimseries, newSimseries));
	}

	@Override
	public boolean isAnalyseFactor() {
		return (eFlags & ANALYSE_FACTOR_EFLAG) != 0;
	}

	@Override
	public void setAnalyseFactor(boolean newAnalyseFactor) {
		boolean oldAnalyseFactor = (eFlags & ANALYSE_FACTOR_EFLAG) != 0;
		if (newAnalyseFactor)
			eFlags |= ANALYSE_FACTOR_EFLAG;
		else
			eFlags &= ~ANALYSE_FACTOR_EFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 22, oldAnalyseFactor, newAnalyseFactor));
	}

	@Override
	public String getUnit() {
		return unit;
	}

	@Override
	public void setUnit(String newUnit) {
		String oldUnit = unit;
		unit = newUnit;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 23, oldUnit, unit));
	}

	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 19:
				if (xyseries != null)
					msgs = ((InternalEObject)xyseries).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 19, null, msgs);
				return basicSetXyseries((XYSeries)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 19:
				return basicSetXyseries(null, msgs);
			case 21:
				return basicSetSimseries(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public void setFormulaText(String newFormulaText) {
		if (!Objs.equals(formulaText, newFormulaText))
			term = null;
		String oldFormulaText = formulaText;
		formulaText = newFormulaText;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 14, oldFormulaText, formulaText));
	}

	@Override
	public boolean isInput() {
		return getDependencies().isEmpty();
	}

	@Override
	public boolean isRate() {
		for (Interaction ia : getOutgoing()) {
			SubsystemElement to = ia.getTo();
			if (to instanceof Factor && ((Factor) to).isLevel())
				return true;
		}
		return false;
	}

	@Override
	public boolean isAuxiliary() {
		return !isLevel() && !isRate() && !isInput();
	}

	@Override
	public List<Interaction> getDependencies() {
		return Lists.filter(getIncoming(), Predicates.not(InteractionTypePredicate.DERIVED));
	}

	@Override
	public Model getModel() {
		Subsystem parentSystem = getParentSubsystem();
		if ( parentSystem == null )
			return null;
		return parentSystem.getModel();
	}

	@Override
	public synchronized double getInputValueAtTime( double time ) {
		if ( isUseXYSeries() ) {
			XYSeries series = getXyseries();
			if ( series.getLength() < 2 ) {
				Simulation sim = getModel().getSimulation();
				series.addValue( sim.getStartTime(), 0.0 );
				series.addValue( sim.getEndTime(), 0.0 );
			}
			return series.getValue( time );
		}
		return Double.NaN;
	}

	private synchronized void lazyInitSimulationIndices() {
		Model model = getModel();
		if ( model == null ) {
			simulationIndex = new int[ 1 ];
			Arrays.fill( simulationIndex, -1 );
			return;
		}
		int amount = model.getSimulation().getMonteCarloAmount();
		if ( simulationIndex == null ) {
			simulationIndex = new int[ amount ];
			Arrays.fill( simulationIndex, -1 );
		} else if ( simulationIndex.length < amount ) {
			int[] copy = simulationIndex;
			simulationIndex = new int[ amount ];
			for ( int j = 0; j < amount; ++j )
				simulationIndex[ j ] = copy[ 0 ];
		}
	}

	@Override
	public int getSimulationIndex( int mci ) {
		lazyInitSimulationIndices();
		return simulationIndex[ mci ];
	}

	@Override
	public void setSimulationIndex( int index, int mci ) {
		lazyInitSimulationIndices();
		simulationIndex[ mci ] = index;
	}

	@Override
	public synchronized ITerm getTerm( int mci ) {
		if ( term == null ) { // must be the same for all mci's
			term = parseTerm( getFormulaText() );
		}
		return term;
	}

	protected ITerm parseTerm( String formula ) {
		if ( formula == null ) {
			return new ErrorTerm( new String[] { "ModelerDynText_Formula_null", getName() } );
		}

		// Convert date into corresponding time (milliseconds)
		formula = new DateParser().convertDateIntoMillis(formula);

		FormulaParser parser = new FormulaParser( new StringReader( formula ) );
		parser.setFactor( this );
		ITerm nextTerm = new ErrorTerm( new String[] { "ModelerDynText_FormulaText_error", getName() } );

		try {
			nextTerm = parser.term();
		} catch ( ParseException pEx ) {
			return new ErrorTerm( pEx.getParseExceptionMessage() );
		} catch ( TokenMgrError mEx ) {
			return new ErrorTerm( new String[] { mEx.getMessage() } );
		}

		// input left over after the term makes the whole formula invalid
		Token nextToken = parser.getNextToken();
		if ( nextToken.image.length() > 0 ) {
			nextTerm = new ErrorTerm( new String[] { "ModelerDynText_FormulaText_error", getName() } );
		}

		nextTerm.setHomeFactor( this );
		return nextTerm;
	}

	@Override
	public List<Factor> getIncomingFactors() {
		Predicate<Interaction> predicate = new Predicate<Interaction>() {
			@Override
			public boolean evaluate( Interaction interaction ) {
				return interaction.getFrom() instanceof Factor;
			}
		};
		final List<Interaction> ias = Lists.filter( getIncoming(), predicate );

		return new AbstractList<Factor>() {
			@Override
			public Factor get( int index ) {
				Interaction ia = ias.get( index );
				return (Factor) ia.getFrom();
			}

			@Override
			public int size() {
				return ias.size();
			}
		};
	}

	@Override
	public List<Factor> getOutgoingFactors() {
		Predicate<Interaction> predicate = new Predicate<Interaction>() {
			@Override
			public boolean evaluate( Interaction interaction ) {
				return interaction.getTo() instanceof Factor;
			}
		};
		final List<Interaction> ias = Lists.filter( getOutgoing(), predicate );

		return new AbstractList<Factor>() {
			@Override
			public Factor get( int index ) {
				Interaction ia = ias.get( index );
				return (Factor) ia.getTo();
			}

			@Override
			public int size() {
				return ias.size();
			}
		};
	}

	@Override
	public List<Factor> getAdjacentFactors() {
		return Lists.consList( getIncomingFactors(), getOutgoingFactors() );
	}

	@Override
	public boolean hasDelay0( NamedElement from, BidiMap<String, ModelElement> idMap, int mci ) {

		ITerm mciTerm = getTerm( mci );

		if ( mciTerm == null )
			return false;

		TermOperations top = new TermOperations();
		@SuppressWarnings( "unchecked" )
		List<ITerm> simpleDelays = top.getSubTermsOfClass( mciTerm, SimpleDelay.class );
		top = null;

		if ( from != null && idMap != null ) {
			int counter = 0;
			String theFactorID = "";
			String factorName;
			String factorID;
			NamedElement savedElem;
			for ( int i = 0; i < simpleDelays.size(); i++ ) {
				ITerm nextSimpleDelay = simpleDelays.get( i );
				ITerm[] params = nextSimpleDelay.getParameters();
				if ( params.length >= 2 ) {
					factorID = ((VariableTerm) params[ 1 ]).getVariable();
					factorName = "";
					savedElem = (NamedElement) idMap.get( factorID );
					if ( savedElem != null ) {
						factorName = savedElem.getName();
					}
					if ( factorName.equals( from.getName() ) ) {
						theFactorID = factorID;
						counter++;
					}
				}
			}

			if ( counter == 0 ) {
				return false;
			} else {
				int occurences = searchOccurences( formulaText, theFactorID );
				if ( occurences > counter ) {
					// keine partielle "Umwandlung" durchführen falls die Anzahl der entsprechenden delay0(..) nicht mit der
					// Anzahl der Vorkommen in der Formel übereinstimmen
					return false;
				} else {
					return true;
				}
			}

		} else {
			if ( simpleDelays.size() > 0 ) {
				return true;
			} else {
				return false;
			}
		}
	}

	private int searchOccurences( String wholeString, String searchString ) {
		int occurences = 0;
		boolean eagerMatching = false; // -> "aaaaaa".searchOccurence("aa") => occurences = 3
		if ( searchString.length() == 0 ) {
			return occurences;
		}
		for ( int index = wholeString.indexOf( searchString, 0); index != -1; index = wholeString.indexOf( searchString, eagerMatching ? ++index : index+searchString.length()))
		{
			occurences++;
		}
		return occurences;
	}

	@Override
	public void setDelay0( NamedElement from, BidiMap<String, ModelElement> idMap ) {
		if ( from != null && idMap != null ) {

			String fromUUID = idMap.getKey( from );

			String baseFormula = "delay0(1;[" + fromUUID + "])";

			String fText = getFormulaText();
			oldFormulaText = fText;
			String oldFormula = (fText != null ? fText : "").trim();

			if ( "".equals( oldFormula ) ) {
				setFormulaText( baseFormula );

			} else {
				if ( oldFormula.indexOf( fromUUID ) == -1 ) {
					setFormulaText( oldFormula + " + " + baseFormula );

				} else {
					String occurence = "[" + fromUUID + "]";
					String nuFormulaText = oldFormula.replace( occurence, baseFormula );
					setFormulaText( nuFormulaText );
				}
			}
		}
	}

	public String getOldFormulaText() {
		return oldFormulaText;
	}

	@Override
	public boolean hasCostsTerms() {
		TermOperations top = new TermOperations();
		List<ITerm> costsTerms = top.getSubTermsOfClass( getTerm( 0 ), CostsTerm.class );
		if ( costsTerms.size() > 0 ) {
			return true;
		} else {
			return false;
		}
	}

	private synchronized void lazyInitRandomNows() {
		if ( randomNows == null ) {
			Simulation sim = getModel().getSimulation();
			int mcAmount = sim.getMonteCarloAmount();
			randomNows = new double[ mcAmount ];
			Arrays.fill( randomNows, -1.0 );
		}
	}

	@Override
	public void setRandomNow( double val, int mci ) {
		lazyInitRandomNows();
		randomNows[ mci ] = val;
	}

	@Override
	public double getRandomNow( int mci ) {
		lazyInitRandomNows();
		return randomNows[ mci ];
	}

	@Override
	public void setRandomTerm( RandomTerm term ) {
		randomTerm = term;
	}

	@Override
	public RandomTerm getRandomTerm() {
		return randomTerm;
	}

	private synchronized void lazyInitRandomValues() {
		if ( randomValues == null ) {
			Simulation sim = getModel().getSimulation();
			int mcAmount = sim.getMonteCarloAmount();
			randomValues = new double[ mcAmount ];
		}
	}

	@Override
	public void setRandomValue( double val, int mci ) {
		lazyInitRandomValues();
		randomValues[ mci ] = val;
	}

	@Override
	public double getRandomValue( int mci ) {
		lazyInitRandomValues();
		return randomValues[ mci ];
	}
	
	@Override
	public void setGaussrandomTerm( GaussrandomTerm term ) {
		gaussrandomTerm = term;
	}

	@Override
	public GaussrandomTerm getGaussrandomTerm() {
		return gaussrandomTerm;
	}
	
	private synchronized void lazyInitGaussrandomValues() {
		if ( gaussrandomValues == null ) {
			Simulation sim = getModel().getSimulation();
			int mcAmount = sim.getMonteCarloAmount();
			gaussrandomValues = new double[ mcAmount ];
		}
	}
	
	@Override
	public void setGaussrandomValue( double val, int mci ) {
		lazyInitGaussrandomValues();
		gaussrandomValues[ mci ] = val;
	}

	@Override
	public double getGaussrandomValue( int mci ) {
		lazyInitGaussrandomValues();
		return gaussrandomValues[ mci ];
	}
	
	@Override
	public void setLikelihoodTerm( LikelihoodTerm term ) {
		likelihoodTerm = term;
	}

	@Override
	public LikelihoodTerm getLikelihoodTerm() {
		return likelihoodTerm;
	}

	private synchronized void lazyInitLikelihoodValues() {
		if ( likelihoodValues == null ) {
			Simulation sim = getModel().getSimulation();
			int mcAmount = sim.getMonteCarloAmount();
			likelihoodValues = new double[ mcAmount ];
		}
	}
	
	@Override
	public void setLikelihoodValue( double val, int mci ) {
		lazyInitLikelihoodValues();
		likelihoodValues[ mci ] = val;
	}

	@Override
	public double getLikelihoodValue( int mci ) {
		lazyInitLikelihoodValues();
		return likelihoodValues[ mci ];
	}
} // FactorImpl
