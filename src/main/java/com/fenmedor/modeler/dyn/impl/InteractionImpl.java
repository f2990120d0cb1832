package com.fenmedor.modeler.dyn.impl;

import com.fenmedor.modeler.dyn.Arrow;
import com.fenmedor.modeler.dyn.DelayType;
import com.fenmedor.modeler.dyn.DynPackage;
import com.fenmedor.modeler.dyn.Interaction;
import com.fenmedor.modeler.dyn.InteractionType;
import com.fenmedor.modeler.dyn.Model;
import com.fenmedor.modeler.dyn.Simulation;
import com.fenmedor.modeler.dyn.SubsystemElement;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectWithInverseResolvingEList;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Interaction</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.fenmedor.modeler.dyn.impl.InteractionImpl#getModel <em>Model</em>}</li>
 *   <li>{@link com.fenmedor.modeler.dyn.impl.InteractionImpl#getArrows <em>Arrows</em>}</li>
 *   <li>{@link com.fenmedor.modeler.dyn.impl.InteractionImpl#getFrom <em>From</em>}</li>
 *   <li>{@link com.fenmedor.modeler.dyn.impl.InteractionImpl#getTo <em>To</em>}</li>
 *   <li>{@link com.fenmedor.modeler.dyn.impl.InteractionImpl#getPolarity <em>Polarity</em>}</li>
 *   <li>{@link com.fenmedor.modeler.dyn.impl.InteractionImpl#getStaticImpact <em>Static Impact</em>}</li>
 *   <li>{@link com.fenmedor.modeler.dyn.impl.InteractionImpl#getDelayType <em>Delay Type</em>}</li>
 *   <li>{@link com.fenmedor.modeler.dyn.impl.InteractionImpl#getDelay <em>Delay</em>}</li>
 *   <li>{@link com.fenmedor.modeler.dyn.impl.InteractionImpl#getType <em>Type</em>}</li>
 *   <li>{@link com.fenmedor.modeler.dyn.impl.InteractionImpl#getDescription <em>Description</em>}</li>
 *   <li>{@link com.fenmedor.modeler.dyn.impl.InteractionImpl#getWeightingShort <em>Weighting Short</em>}</li>
 *   <li>{@link com.fenmedor.modeler.dyn.impl.InteractionImpl#getWeightingMedium <em>Weighting Medium</em>}</li>
 *   <li>{@link com.fenmedor.modeler.dyn.impl.InteractionImpl#getWeightingLong <em>Weighting Long</em>}</li>
 * </ul>
 * 
 * @generated
 */
public class InteractionImpl extends NamedElementImpl implements Interaction {
	/**
	 * The cached value of the '{@link #getArrows() <em>Arrows</em>}' reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getArrows()
	 * @generated
	 * @ordered
	 */
	protected EList<Arrow> arrows;

	/**
	 * The cached value of the '{@link #getFrom() <em>From</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getFrom()
	 * @generated
	 * @ordered
	 */
	protected SubsystemElement from;

	/**
	 * The cached value of the '{@link #getTo() <em>To</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getTo()
	 * @generated
	 * @ordered
	 */
	protected SubsystemElement to;

	/**
	 * The default value of the '{@link #getPolarity() <em>Polarity</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getPolarity()
	 * @generated
	 * @ordered
	 */
	protected static final int POLARITY_EDEFAULT = 1;

	/**
	 * The cached value of the '{@link #getPolarity() <em>Polarity</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getPolarity()
	 * @generated
	 * @ordered
	 */
	protected int polarity = POLARITY_EDEFAULT;

	/**
	 * The default value of the '{@link #getStaticImpact() <em>Static Impact</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getStaticImpact()
	 * @generated
	 * @ordered
	 */
	protected static final double STATIC_IMPACT_EDEFAULT = 17.0;

	/**
	 * The cached value of the '{@link #getStaticImpact() <em>Static Impact</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getStaticImpact()
	 * @generated
	 * @ordered
	 */
	protected double staticImpact = STATIC_IMPACT_EDEFAULT;

	/**
	 * The default value of the '{@link #getDelayType() <em>Delay Type</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDelayType()
	 * @generated
	 * @ordered
	 */
	protected static final DelayType DELAY_TYPE_EDEFAULT = DelayType.SHORTTERM;

	/**
	 * The cached value of the '{@link #getDelayType() <em>Delay Type</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDelayType()
	 * @generated
	 * @ordered
	 */
	protected DelayType delayType = DELAY_TYPE_EDEFAULT;

	/**
	 * The default value of the '{@link #getDelay() <em>Delay</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDelay()
	 * @generated
	 * @ordered
	 */
	protected static final double DELAY_EDEFAULT = 0.0;

	/**
	 * The cached value of the '{@link #getDelay() <em>Delay</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDelay()
	 * @generated
	 * @ordered
	 */
	protected double delay = DELAY_EDEFAULT;

	/**
	 * The default value of the '{@link #getType() <em>Type</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getType()
	 * @generated
	 * @ordered
	 */
	protected static final InteractionType TYPE_EDEFAULT = InteractionType.INFORMATION;

	/**
	 * The cached value of the '{@link #getType() <em>Type</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getType()
	 * @generated
	 * @ordered
	 */
	protected InteractionType type = TYPE_EDEFAULT;

	/**
	 * The default value of the '{@link #getDescription() <em>Description</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDescription()
	 * @generated
	 * @ordered
	 */
	protected static final String DESCRIPTION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDescription() <em>Description</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDescription()
	 * @generated
	 * @ordered
	 */
	protected String description = DESCRIPTION_EDEFAULT;

	/**
	 * The default value of the '{@link #getWeightingShort() <em>Weighting Short</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getWeightingShort()
	 * @generated
	 * @ordered
	 */
	protected static final double WEIGHTING_SHORT_EDEFAULT = 0.0;

	/**
	 * The cached value of the '{@link #getWeightingShort() <em>Weighting Short</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getWeightingShort()
	 * @generated
	 * @ordered
	 */
	protected double weightingShort = WEIGHTING_SHORT_EDEFAULT;

	/**
	 * The default value of the '{@link #getWeightingMedium() <em>Weighting Medium</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getWeightingMedium()
	 * @generated
	 * @ordered
	 */
	protected static final double WEIGHTING_MEDIUM_EDEFAULT = 0.0;

	/**
	 * The cached value of the '{@link #getWeightingMedium() <em>Weighting Medium</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getWeightingMedium()
	 * @generated
	 * @ordered
	 */
	protected double weightingMedium = WEIGHTING_MEDIUM_EDEFAULT;

	/**
	 * The default value of the '{@link #getWeightingLong() <em>Weighting Long</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getWeightingLong()
	 * @generated
	 * @ordered
	 */
	protected static final double WEIGHTING_LONG_EDEFAULT = 0.0;

	/**
	 * The cached value of the '{@link #getWeightingLong() <em>Weighting Long</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getWeightingLong()
	 * @generated
	 * @ordered
	 */
	protected double weightingLong = WEIGHTING_LONG_EDEFAULT;

	protected InteractionImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DynPackage.Literals.INTERACTION;
	}

	public Model getModel() {
		if (eContainerFeatureID() != 3) return null;
		return (Model)eInternalContainer();
	}

	public NotificationChain basicSetModel(Model newModel, NotificationChain msgs) {
		msgs = eBasicSetContainer((InternalEObject)newModel, 3, msgs);
		return msgs;
	}

	public void setModel(Model newModel) {
		if (newModel != eInternalContainer() || (eContainerFeatureID() != 3 && newModel != null)) {
			if (EcoreUtil.isAncestor(this, newModel))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newModel != null)
				msgs = ((InternalEObject)newModel).eInverseAdd(this, 15, Model.class, msgs);
			msgs = basicSetModel(newModel, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, newModel, newModel));
	}

	public EList<Arrow> getArrows() {
		if (arrows == null) {
			arrows = new EObjectWithInverseResolvingEList<Arrow>(Arrow.class, this, 4, 7);
		}
		return arrows;
	}

	public SubsystemElement getFrom() {
		return from;
	}

	public NotificationChain basicSetFrom(SubsystemElement newFrom, NotificationChain msgs) {
		SubsystemElement oldFrom = from;
		from = newFrom;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 5, oldFrom, newFrom);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	public void setFrom(SubsystemElement newFrom) {
		if (newFrom != from) {
			NotificationChain msgs = null;
			if (from != null)
				msgs = ((InternalEObject)from).eInverseRemove(this, 5, SubsystemElement.class, msgs);
			if (newFrom != null)
				msgs = ((InternalEObject)newFrom).eInverseAdd(this, 5, SubsystemElement.class, msgs);
			msgs = basicSetFrom(newFrom, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, newFrom, newFrom));
	}

	public SubsystemElement getTo() {
		return to;
	}

	public NotificationChain basicSetTo(SubsystemElement newTo, NotificationChain msgs) {
		SubsystemElement oldTo = to;
		to = newTo;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 6, oldTo, newTo);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	public void setTo(SubsystemElement newTo) {
		if (newTo != to) {
			NotificationChain msgs = null;
			if (to != null)
				msgs = ((InternalEObject)to).eInverseRemove(this, 4, SubsystemElement.class, msgs);
			if (newTo != null)
				msgs = ((InternalEObject)newTo).eInverseAdd(this, 4, SubsystemElement.class, msgs);
			msgs = basicSetTo(newTo, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 6, newTo, newTo));
	}

	public int getPolarity() {
		return polarity;
	}

	public void setPolarity(int newPolarity) {
		int oldPolarity = polarity;
		polarity = newPolarity;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 7, oldPolarity, polarity));
	}

	public double getStaticImpact() {
		return staticImpact;
	}

	public void setStaticImpact(double newStaticImpact) {
		double oldStaticImpact = staticImpact;
		staticImpact = newStaticImpact;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 8, oldStaticImpact, staticImpact));
	}

	public DelayType getDelayType() {
		return delayType;
	}

	public void setDelayType(DelayType newDelayType) {
		DelayType oldDelayType = delayType;
		delayType = newDelayType == null ? DELAY_TYPE_EDEFAULT : newDelayType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 9, oldDelayType, delayType));
	}

	public double getDelay() {
		return delay;
	}

	public void setDelay(double newDelay) {
		double oldDelay = delay;
		delay = newDelay;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 10, oldDelay, delay));
	}

	public InteractionType getType() {
		return type;
	}

	public void setType(InteractionType newType) {
		InteractionType oldType = type;
		type = newType == null ? TYPE_EDEFAULT : newType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 11, oldType, type));
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String newDescription) {
		String oldDescription = description;
		description = newDescription;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 12, oldDescription, description));
	}

	public double getWeightingShort() {
		return weightingShort;
	}

	public void setWeightingShort(double newWeightingShort) {
		double oldWeightingShort = weightingShort;
		weightingShort = newWeightingShort;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 13, oldWeightingShort, weightingShort));
	}

	public double getWeightingMedium() {
		return weightingMedium;
	}

	public void setWeightingMedium(double newWeightingMedium) {
		double oldWeightingMedium = weightingMedium;
		weightingMedium = newWeightingMedium;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 14, oldWeightingMedium, weightingMedium));
	}

	public double getWeightingLong() {
		return weightingLong;
	}

	public void setWeightingLong(double newWeightingLong) {
		double oldWeightingLong = weightingLong;
		weightingLong = newWeightingLong;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 15, oldWeightingLong, weightingLong));
	}

	@SuppressWarnings("unchecked")
	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 3:
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return basicSetModel((Model)otherEnd, msgs);
			case 4:
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getArrows()).basicAdd(otherEnd, msgs);
			case 5:
				if (from != null)
					msgs = ((InternalEObject)from).eInverseRemove(this, 5, SubsystemElement.class, msgs);
				return basicSetFrom((SubsystemElement)otherEnd, msgs);
			case 6:
				if (to != null)
					msgs = ((InternalEObject)to).eInverseRemove(this, 4, SubsystemElement.class, msgs);
				return basicSetTo((SubsystemElement)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 3:
				return basicSetModel(null, msgs);
			case 4:
				return ((InternalEList<?>)getArrows()).basicRemove(otherEnd, msgs);
			case 5:
				return basicSetFrom(null, msgs);
			case 6:
				return basicSetTo(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		switch (eContainerFeatureID()) {
			case 3:
				return eInternalContainer().eInverseRemove(this, 15, Model.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 3:
				return getModel();
			case 4:
				return getArrows();
			case 5:
				return getFrom();
			case 6:
				return getTo();
			case 7:
				return getPolarity();
			case 8:
				return getStaticImpact();
			case 9:
				return getDelayType();
			case 10:
				return getDelay();
			case 11:
				return getType();
			case 12:
				return getDescription();
			case 13:
				return getWeightingShort();
			case 14:
				return getWeightingMedium();
			case 15:
				return getWeightingLong();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 3:
				setModel((Model)newValue);
				return;
			case 4:
				getArrows().clear();
				getArrows().addAll((Collection<? extends Arrow>)newValue);
				return;
			case 5:
				setFrom((SubsystemElement)newValue);
				return;
			case 6:
				setTo((SubsystemElement)newValue);
				return;
			case 7:
				setPolarity((Integer)newValue);
				return;
			case 8:
				setStaticImpact((Double)newValue);
				return;
			case 9:
				setDelayType((DelayType)newValue);
				return;
			case 10:
				setDelay((Double)newValue);
				return;
			case 11:
				setType((InteractionType)newValue);
				return;
			case 12:
				setDescription((String)newValue);
				return;
			case 13:
				setWeightingShort((Double)newValue);
				return;
			case 14:
				setWeightingMedium((Double)newValue);
				return;
			case 15:
				setWeightingLong((Double)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 3:
				setModel((Model)null);
				return;
			case 4:
				getArrows().clear();
				return;
			case 5:
				setFrom((SubsystemElement)null);
				return;
			case 6:
				setTo((SubsystemElement)null);
				return;
			case 7:
				setPolarity(POLARITY_EDEFAULT);
				return;
			case 8:
				setStaticImpact(STATIC_IMPACT_EDEFAULT);
				return;
			case 9:
				setDelayType(DELAY_TYPE_EDEFAULT);
				return;
			case 10:
				setDelay(DELAY_EDEFAULT);
				return;
			case 11:
				setType(TYPE_EDEFAULT);
				return;
			case 12:
				setDescription(DESCRIPTION_EDEFAULT);
				return;
			case 13:
				setWeightingShort(WEIGHTING_SHORT_EDEFAULT);
				return;
			case 14:
				setWeightingMedium(WEIGHTING_MEDIUM_EDEFAULT);
				return;
			case 15:
				setWeightingLong(WEIGHTING_LONG_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 3:
				return getModel() != null;
			case 4:
				return arrows != null && !arrows.isEmpty();
			case 5:
				return from != null;
			case 6:
				return to != null;
			case 7:
				return polarity != POLARITY_EDEFAULT;
			case 8:
				return staticImpact != STATIC_IMPACT_EDEFAULT;
			case 9:
				return delayType != DELAY_TYPE_EDEFAULT;
			case 10:
				return delay != DELAY_EDEFAULT;
			case 11:
				return type != TYPE_EDEFAULT;
			case 12:
				return DESCRIPTION_EDEFAULT == null ? description != null : !DESCRIPTION_EDEFAULT.equals(description);
			case 13:
				return weightingShort != WEIGHTING_SHORT_EDEFAULT;
			case 14:
				return weightingMedium != WEIGHTING_MEDIUM_EDEFAULT;
			case 15:
				return weightingLong != WEIGHTING_LONG_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (polarity: ");
		result.append(polarity);
		result.append(", staticImpact: ");
		result.append(staticImpact);
		result.append(", delayType: ");
		result.append(delayType);
		result.append(", delay: ");
		result.append(delay);
		result.append(", type: ");
		result.append(type);
		result.append(", description: ");
		result.append(description);
		result.append(", weightingShort: ");
		result.append(weightingShort);
		result.append(", weightingMedium: ");
		result.append(weightingMedium);
		result.append(", weightingLong: ");
		result.append(weightingLong);
		result.append(')');
		return result.toString();
	}

	@Override
	public void destroy() {
		setModel(null);
		setFrom(null);
		setTo(null);
		destroyList(getArrows());
	}

	@Override
	public boolean isMediumTermDelay() {
		Model model = getModel();
		Simulation sim = model.getSimulation();
		if (delay <= (3 * sim.getStepSize()) && delay >= sim.getStepSize()) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean isLongTermDelay() {
		Model model = getModel();
		Simulation sim = model.getSimulation();
		if (delay > (3 * sim.getStepSize())) {
			return true;
		} else {
			return false;
		}
	}

} // InteractionImpl
