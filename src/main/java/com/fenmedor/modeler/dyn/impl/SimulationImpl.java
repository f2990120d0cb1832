package com.fenmedor.modeler.dyn.impl;

import com.fenmedor.modeler.dyn.DynPackage;
import com.fenmedor.modeler.dyn.Model;
import com.fenmedor.modeler.dyn.Simulation;
import com.fenmedor.modeler.dyn.TimeUnit;
import com.fenmedor.modeler.dyn.internal.terms.RangeTerm;
import com.fenmedor.modeler.sim.DateUtilities;
import com.fenmedor.modeler.sim.RangeMatrix;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * <!-- begin-user-doc --> An implementation of the model object '<em><b>Simulation</b></em>'. <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 * <li>{@link com.fenmedor.modeler.dyn.impl.SimulationImpl#getStartTime <em>Start Time</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.SimulationImpl#getEndTime <em>End Time</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.SimulationImpl#getStepSize <em>Step Size</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.SimulationImpl#getTimeUnit <em>Time Unit</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.SimulationImpl#getMonteCarloAmount <em>Monte Carlo Amount</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.SimulationImpl#getModel <em>Model</em>}</li>
 * </ul>
 * 
 * @generated
 */
public class SimulationImpl extends ModelElementImpl implements Simulation {
   /**
    * The default value of the '{@link #getStartTime() <em>Start Time</em>}' attribute. <!-- begin-user-doc --> <!--
    * end-user-doc -->
    * @see #getStartTime()
    * @generated
    * @ordered
    */
   protected static final double    START_TIME_EDEFAULT                  = 1.0;

   /**
    * The cached value of the '{@link #getStartTime() <em>Start Time</em>}' attribute. <!-- begin-user-doc --> <!--
    * end-user-doc -->
    * @see #getStartTime()
    * @generated
    * @ordered
    */
   protected double                 startTime                            = START_TIME_EDEFAULT;

   /**
    * The default value of the '{@link #getEndTime() <em>End Time</em>}' attribute. <!-- begin-user-doc --> <!--
    * end-user-doc -->
    * @see #getEndTime()
    * @generated
    * @ordered
    */
   protected static final double    END_TIME_EDEFAULT                    = 10.0;

   /**
    * The cached value of the '{@link #getEndTime() <em>End Time</em>}' attribute. <!-- begin-user-doc --> <!--
    * end-user-doc -->
    * @see #getEndTime()
    * @generated
    * @ordered
    */
   protected double                 endTime                              = END_TIME_EDEFAULT;

   /**
    * The default value of the '{@link #getStepSize() <em>Step Size</em>}' attribute. <!-- begin-user-doc --> <!--
    * end-user-doc -->
    * @see #getStepSize()
    * @generated
    * @ordered
    */
   protected static final double    STEP_SIZE_EDEFAULT                   = 1.0;

   /**
    * The cached value of the '{@link #getStepSize() <em>Step Size</em>}' attribute. <!-- begin-user-doc --> <!--
    * end-user-doc -->
    * @see #getStepSize()
    * @generated
    * @ordered
    */
   protected double                 stepSize                             = STEP_SIZE_EDEFAULT;

   /**
    * The default value of the '{@link #getTimeUnit() <em>Time Unit</em>}' attribute. <!-- begin-user-doc --> <!--
    * end-user-doc -->
    * @see #getTimeUnit()
    * @generated
    * @ordered
    */
   protected static final TimeUnit  TIME_UNIT_EDEFAULT                  = TimeUnit.NOUNIT;

   /**
    * The cached value of the '{@link #getTimeUnit() <em>Time Unit</em>}' attribute. <!-- begin-user-doc --> <!--
    * end-user-doc -->
    * @see #getTimeUnit()
    * @generated
    * @ordered
    */
   protected TimeUnit               timeUnit                             = TIME_UNIT_EDEFAULT;

   /**
    * The default value of the '{@link #getMonteCarloAmount() <em>Monte Carlo Amount</em>}' attribute. <!--
    * begin-user-doc --> <!-- end-user-doc -->
    * @see #getMonteCarloAmount()
    * @generated
    * @ordered
    */
   protected static final int       MONTE_CARLO_AMOUNT_EDEFAULT          = 1;

   /**
    * The cached value of the '{@link #getMonteCarloAmount() <em>Monte Carlo Amount</em>}' attribute. <!--
    * begin-user-doc --> <!-- end-user-doc -->
    * @see #getMonteCarloAmount()
    * @generated
    * @ordered
    */
   protected int                    monteCarloAmount                     = MONTE_CARLO_AMOUNT_EDEFAULT;

   protected int                    monteCarloIndex                      = 0;

   protected boolean                hasMonteCarloFunction                = false;

   protected boolean                hasRangeFunction                     = false;

   protected boolean                hasWrongDelays                       = false;

   private double                   time                                 = Double.NaN;

   private int                      state;

   private boolean                  isStepwise                           = false;

   private final List<Double>       xValues                              = new ArrayList<Double>();

   private RangeMatrix              rangeMatrix;

   private int                      rangeAmount                          = 1;

   private boolean                  canInitRange                         = true;

   private boolean                  canFillRangeVals                     = true;

   private Map<String, List<String>> pimNaNMap;

   private Map<String, List<String>> wrongFactorOrderMap;

   private int simlength = 0;

   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   protected SimulationImpl( ) {
      super();
   }

   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   @Override
   protected EClass eStaticClass( ) {
      return DynPackage.Literals.SIMULATION;
   }

   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   public double getStartTime( ) {
      return startTime;
   }

   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   public void setStartTime( double newStartTime ) {
      double oldStartTime = startTime;
      startTime = newStartTime;
      if (eNotificationRequired())
         eNotify(new ENotificationImpl(this, Notification.SET, 2, oldStartTime, startTime));
   }

   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   public double getEndTime( ) {
      return endTime;
   }

   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   public void setEndTime( double newEndTime ) {
      double oldEndTime = endTime;
      endTime = newEndTime;
      if (eNotificationRequired())
         eNotify(new ENotificationImpl(this, Notification.SET, 3, oldEndTime, endTime));
   }

   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   public double getStepSize( ) {
      return stepSize;
   }

   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   public void setStepSize( double newStepSize ) {
      double oldStepSize = stepSize;
      stepSize = newStepSize;
      if (eNotificationRequired())
         eNotify(new ENotificationImpl(this, Notification.SET, 4, oldStepSize, stepSize));
   }

   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   public TimeUnit getTimeUnit( ) {
      return timeUnit;
   }

   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   public void setTimeUnit( TimeUnit newTimeUnit ) {
      TimeUnit oldTimeUnit = timeUnit;
      timeUnit = newTimeUnit == null ? TIME_UNIT_EDEFAULT : newTimeUnit;
      if (eNotificationRequired())
         eNotify(new ENotificationImpl(this, Notification.SET, 5, oldTimeUnit, timeUnit));
   }

   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   public int getMonteCarloAmount( ) {
      return monteCarloAmount;
   }

   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   public void setMonteCarloAmount( int newMonteCarloAmount ) {
      int oldMonteCarloAmount = monteCarloAmount;
      monteCarloAmount = newMonteCarloAmount;
      if (eNotificationRequired())
         eNotify(new ENotificationImpl(this, Notification.SET, 6,
               oldMonteCarloAmount, monteCarloAmount));
   }

   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   public Model getModel( ) {
      if (eContainerFeatureID() != 7)
         return null;
      return (Model) eInternalContainer();
   }

   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   public NotificationChain basicSetModel( Model newModel, NotificationChain msgs ) {
      msgs = eBasicSetContainer((InternalEObject) newModel, 7, msgs);
      return msgs;
   }

   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   public void setModel( Model newModel ) {
      if (newModel != eInternalContainer()
            || (eContainerFeatureID() != 7 && newModel != null)) {
         if (EcoreUtil.isAncestor(this, newModel))
            throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
         NotificationChain msgs = null;
         if (eInternalContainer() != null)
            msgs = eBasicRemoveFromContainer(msgs);
         if (newModel != null)
            msgs = ((InternalEObject) newModel).eInverseAdd(this, 17, Model.class, msgs);
         msgs = basicSetModel(newModel, msgs);
         if (msgs != null)
            msgs.dispatch();
      } else if (eNotificationRequired())
         eNotify(new ENotificationImpl(this, Notification.SET, 7, newModel, newModel));
   }

   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   @Override
   public NotificationChain eInverseAdd( InternalEObject otherEnd, int featureID, NotificationChain msgs ) {
      switch (featureID) {
      case 7:
         if (eInternalContainer() != null)
            msgs = eBasicRemoveFromContainer(msgs);
         return basicSetModel((Model) otherEnd, msgs);
      }
      return super.eInverseAdd(otherEnd, featureID, msgs);
   }

   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   @Override
   public NotificationChain eInverseRemove( InternalEObject otherEnd, int featureID, NotificationChain msgs ) {
      switch (featureID) {
      case 7:
         return basicSetModel(null, msgs);
      }
      return super.eInverseRemove(otherEnd, featureID, msgs);
   }

   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   @Override
   public NotificationChain eBasicRemoveFromContainerFeature( NotificationChain msgs ) {
      switch (eContainerFeatureID()) {
      case 7:
         return eInternalContainer().eInverseRemove(this, 17, Model.class, msgs);
      }
      return super.eBasicRemoveFromContainerFeature(msgs);
   }

   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   @Override
   public Object eGet( int featureID, boolean resolve, boolean coreType ) {
      switch (featureID) {
      case 2:
         return getStartTime();
      case 3:
         return getEndTime();
      case 4:
         return getStepSize();
      case 5:
         return getTimeUnit();
      case 6:
         return getMonteCarloAmount();
      case 7:
         return getModel();
      }
      return super.eGet(featureID, resolve, coreType);
   }

   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   @Override
   public void eSet( int featureID, Object newValue ) {
      switch (featureID) {
      case 2:
         setStartTime((Double) newValue);
         return;
      case 3:
         setEndTime((Double) newValue);
         return;
      case 4:
         setStepSize((Double) newValue);
         return;
      case 5:
         setTimeUnit((TimeUnit) newValue);
         return;
      case 6:
         setMonteCarloAmount((Integer) newValue);
         return;
      case 7:
         setModel((Model) newValue);
         return;
      }
      super.eSet(featureID, newValue);
   }

   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   @Override
   public void eUnset( int featureID ) {
      switch (featureID) {
      case 2:
         setStartTime(START_TIME_EDEFAULT);
         return;
      case 3:
         setEndTime(END_TIME_EDEFAULT);
         return;
      case 4:
         setStepSize(STEP_SIZE_EDEFAULT);
         return;
      case 5:
         setTimeUnit(TIME_UNIT_EDEFAULT);
         return;
      case 6:
         setMonteCarloAmount(MONTE_CARLO_AMOUNT_EDEFAULT);
         return;
      case 7:
         setModel((Model) null);
         return;
      }
      super.eUnset(featureID);
   }

   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   @Override
   public boolean eIsSet( int featureID ) {
      switch (featureID) {
      case 2:
         return startTime != START_TIME_EDEFAULT;
      case 3:
         return endTime != END_TIME_EDEFAULT;
      case 4:
         return stepSize != STEP_SIZE_EDEFAULT;
      case 5:
         return timeUnit != TIME_UNIT_EDEFAULT;
      case 6:
         return monteCarloAmount != MONTE_CARLO_AMOUNT_EDEFAULT;
      case 7:
         return getModel() != null;
      }
      return super.eIsSet(featureID);
   }

   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   @Override
   public String toString( ) {
      if (eIsProxy())
         return super.toString();

      StringBuffer result = new StringBuffer(super.toString());
      result.append(" (startTime: ");
      result.append(startTime);
      result.append(", endTime: ");
      result.append(endTime);
      result.append(", stepSize: ");
      result.append(stepSize);
      result.append(", timeUnit: ");
      result.append(timeUnit);
      result.append(", monteCarloAmount: ");
      result.append(monteCarloAmount);
      result.append(')');
      return result.toString();
   }

   public int getState( ) {
      return state;
   }

   public void setState( int state ) {
      this.state = state;
   }

   public void setTime( double value ) {
      time = value;
   }

   public double getTime( ) {
      return time;
   }

   public int getSimulationLength( ) {
      if (simlength > 0) {
         return simlength;
      }
      if (TimeUnit.NOUNIT.equals(getTimeUnit())) {
         simlength = (int) Math.round((getEndTime() - getStartTime()) / getStepSize()) + 1;
         return simlength;
      }

      Date first = new Date((long) getStartTime());
      Date last = new Date((long) getEndTime());
      simlength = DateUtilities.getDiff(first, last, timeUnit) + 1;
      return simlength;
   }
   
   public void resetSimlength () {
      simlength = 0;
   }

   public boolean isStepwise( ) {
      return isStepwise;
   }

   public void setStepwise( boolean stepwise ) {
      isStepwise = stepwise;
   }

   public int getMonteCarloIndex( ) {
      return monteCarloIndex;
   }

   public void setMonteCarloIndex( int nuIndex ) {
      monteCarloIndex = nuIndex;
   }

   public boolean hasMonteCarloFunction( ) {
      return hasMonteCarloFunction;
   }

   public void setMonteCarloFunction( boolean value ) {
      hasMonteCarloFunction = value;
   }

   public boolean hasRangeFunction( ) {
      return hasRangeFunction;
   }

   public void setRangeFunction( boolean value ) {
      hasRangeFunction = value;
   }
   
   public boolean hasWrongDelays( ) {
      return hasWrongDelays;
   }
   
   public void setWrongDelays( boolean value ) {
      hasWrongDelays = value;
   }


   public synchronized void initializeRangeMatrix( List<RangeTerm> rangeTerms ) {
      if (canInitRange) {
         rangeMatrix = new RangeMatrix(monteCarloAmount, rangeTerms);
         canInitRange = false;
      }
   }

   public synchronized void fillRangeMatrixValues( ) {
      if (rangeMatrix != null && canFillRangeVals) {
         rangeMatrix.fillValues();
         canFillRangeVals = false;
      }
   }

   public void resetRangeState( ) {
      if (!isStepwise) {
         canInitRange = true;
         canFillRangeVals = true;
         setMonteCarloFunction(false);
         setRangeFunction(false);
      }
   }

   public RangeMatrix getRangeMatrix( ) {
      return rangeMatrix;
   }

   public int getRangeAmount() {
      return rangeAmount;
   }

   public void setRangeAmount( int value ) {
      rangeAmount = value;
   }

   public void initializeXValues( ) {
      xValues.clear();
      TimeUnit timeUnit = getTimeUnit();
      for (int i = 0; i < getSimulationLength(); i++) {
         double nextX = Double.NaN;
         if (!TimeUnit.NOUNIT.equals(timeUnit)) {
            Date startDate = new Date((long) getStartTime());
            nextX = DateUtilities.add(startDate, timeUnit, i).getTime();
         } else {
            nextX = getStartTime() + i * getStepSize();
         }

         xValues.add(nextX);
      }
   }

   public List<Double> getXValues( ) {
      return xValues;
   }

   public void clearPimNaNMap() {
      if (pimNaNMap != null) {
         pimNaNMap.clear();
      }
   }

   public void addToPimNaNMap( String key, String meName ) {

      if (pimNaNMap == null) {
         pimNaNMap = new HashMap<String, List<String>>();
      }
      List<String> elems = pimNaNMap.get(key);
      if (elems == null) {
         elems = new ArrayList<String>();
      }
      if (!elems.contains(meName)) {
         elems.add(meName);
      }
      pimNaNMap.put(key, elems);
   }

   public Map<String, List<String>> getPimNaNMap( ) {
      return pimNaNMap;
   }

   public void addToWrongFactorOrderMap( String key, String meName ) {
      if (wrongFactorOrderMap == null) {
         wrongFactorOrderMap = new HashMap<String, List<String>>();
      }
      List<String> elems = wrongFactorOrderMap.get(key);
      if (elems == null) {
         elems = new ArrayList<String>();
      }
      if (!elems.contains(meName)) {
         elems.add(meName);
      }
      wrongFactorOrderMap.put(key, elems);
   }

   public Map<String, List<String>> getWrongFactorOrderMap() {
      return wrongFactorOrderMap;
   }

} // SimulationImpl
