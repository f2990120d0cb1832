/*
 * Base implementation for elements placed on a diagram. It keeps alpha, rotation, bounds and a
 * contained list of effects, and links the element to the diagram that contains it. The diagram
 * link is the container end of a two-way containment: its other end is the diagram's elements
 * list, which is feature 4 there and feature 2 here. setDiagram, eInverseAdd, eInverseRemove and
 * eBasicRemoveFromContainerFeature work together to keep both ends in step, collecting
 * notifications into one chain that is dispatched at the end. The reflective eGet, eSet, eUnset
 * and eIsSet map feature IDs 2 to 6 onto the typed accessors and pass any other ID to
 * ModelElementImpl.
 */
package com.fenmedor.modeler.dyn.impl;

import com.fenmedor.core.base.types.Rect;
import com.fenmedor.modeler.dyn.Diagram;
import com.fenmedor.modeler.dyn.DiagramElement;
import com.fenmedor.modeler.dyn.DynFactory;
import com.fenmedor.modeler.dyn.DynPackage;
import com.fenmedor.modeler.dyn.Effect;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Diagram Element</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.fenmedor.modeler.dyn.impl.DiagramElementImpl#getDiagram <em>Diagram</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.DiagramElementImpl#getEffects <em>Effects</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.DiagramElementImpl#getAlpha <em>Alpha</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.DiagramElementImpl#getRotation <em>Rotation</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.DiagramElementImpl#getBounds <em>Bounds</em>}</li>
 * </ul>
 * </p>
 */
public abstract class DiagramElementImpl extends ModelElementImpl implements DiagramElement {

	/**
	 * Created lazily by getEffects and stays null until first requested. eIsSet relies on this to
	 * report a never-used list as unset without creating it.
	 */
	protected EList<Effect> effects;

	/**
	 * Default alpha, used at construction and restored by eUnset(4); eIsSet(4) reports true for
	 * any other value.
	 */
	protected static final int ALPHA_EDEFAULT = 255;

	protected int alpha = ALPHA_EDEFAULT;

	protected static final int ROTATION_EDEFAULT = 0;

	protected int rotation = ROTATION_EDEFAULT;

	/**
	 * Built once at class initialization by parsing through the package factory, which reaches
	 * DynFactoryImpl.createRectFromString and then Rect.fromString. DynFactory and DynPackage must
	 * therefore be usable before this class loads, and every element starts out holding this same
	 * instance.
	 */
	protected static final Rect BOUNDS_EDEFAULT = 
		(Rect) DynFactory.eINSTANCE.createFromString(
				DynPackage.eINSTANCE.getRect(), "");

	protected Rect bounds = BOUNDS_EDEFAULT;

	protected DiagramElementImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DynPackage.Literals.DIAGRAM_ELEMENT;
	}

	/**
	 * Returns the container only when this element is held through feature 2, that is, a diagram's
	 * elements list. If the element sits in some other container, the result is null even though
	 * eInternalContainer is not.
	 */
	public Diagram getDiagram() {
		if (eContainerFeatureID() != 2) return null;
		return (Diagram)eInternalContainer();
	}

	/**
	 * Only rewires the container pointer and queues its notification on msgs; it leaves the
	 * diagram's list untouched. Callers must update the other end themselves, as eInverseAdd and
	 * eInverseRemove do when the list side starts the change.
	 */
	public NotificationChain basicSetDiagram(Diagram newDiagram, NotificationChain msgs) {
		msgs = eBasicSetContainer((InternalEObject)newDiagram, 2, msgs);
		return msgs;
	}

	public void setDiagram(Diagram newDiagram) {
		// A real move happens when the target differs from the current container, or when it is
		// the same object but this element is held through another feature. Otherwise (same
		// diagram via feature 2, or null to null) only a touch notification with equal old and new
		// values is sent.
		if (newDiagram != eInternalContainer() || (eContainerFeatureID() != 2 && newDiagram != null)) {
			// isAncestor is true when this element is the target itself or contains it, which
			// would turn the containment tree into a cycle.
			if (EcoreUtil.isAncestor(this, newDiagram))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			// The steps run in a fixed order: leave the old container, join the new diagram's
			// elements list (feature 4 there), then set the pointer. All notifications gather in
			// msgs and are dispatched once, so listeners see the finished state.
			NotificationChain msgs = null;
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newDiagram != null)
				msgs = ((InternalEObject)newDiagram).eInverseAdd(this, 4, Diagram.class, msgs);
			msgs = basicSetDiagram(newDiagram, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, newDiagram, newDiagram));
	}

	public EList<Effect> getEffects() {
		if (effects == null) {
			// Containment list with feature ID 3 and no inverse feature; adding an effect makes
			// this element its container.
			effects = new EObjectContainmentEList<Effect>(Effect.class, this, 3);
		}
		return effects;
	}

	public int getAlpha() {
		return alpha;
	}

	/**
	 * Stores any int without a range check and notifies even when the value is unchanged.
	 */
	public void setAlpha(int newAlpha) {
		int oldAlpha = alpha;
		alpha = newAlpha;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, oldAlpha, alpha));
	}

	public int getRotation() {
		return rotation;
	}

	public void setRotation(int newRotation) {
		int oldRotation = rotation;
		rotation = newRotation;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, oldRotation, rotation));
	}

	public Rect getBounds() {
		return bounds;
	}

	/**
	 * Keeps the given reference as is and notifies even when the new bounds equal the old.
	 */
	public void setBounds(Rect newBounds) {
		Rect oldBounds = bounds;
		bounds = newBounds;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 6, oldBounds, bounds));
	}

	/**
	 * Always builds a new Rect, so listeners get a SET whose old and new values are distinct
	 * objects. For example, setBounds(10, 20, 100, 50) replaces whatever rectangle was held.
	 */
	public void setBounds(int x, int y, int width, int height) {
		setBounds(new Rect(x, y, width, height));
	}

	/**
	 * getX, getY, getWidth and getHeight read fields of getBounds() directly, so they throw
	 * NullPointerException if bounds was set to null.
	 */
	public int getX() {
		return getBounds().x;
	}

	public int getY() {
		return getBounds().y;
	}

	public int getWidth() {
		return getBounds().width;
	}

	public int getHeight() {
		return getBounds().height;
	}

	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		// Called from the diagram side when this element is added to its elements list. Case 2
		// detaches the element from any current container first, so it never has two parents, then
		// records the new diagram.
		switch (featureID) {
			case 2:
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return basicSetDiagram((Diagram)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		// Case 2 clears the container pointer when the diagram's list drops this element. Case 3
		// removes an effect that is leaving this list, using basicRemove so no inverse call goes
		// back.
		switch (featureID) {
			case 2:
				return basicSetDiagram(null, msgs);
			case 3:
				return ((InternalEList<?>)getEffects()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		// When the element leaves its diagram, the diagram must also drop it from its elements
		// list, so the removal is forwarded to the container's feature 4.
		switch (eContainerFeatureID()) {
			case 2:
				return eInternalContainer().eInverseRemove(this, 4, Diagram.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 2:
				return getDiagram();
			case 3:
				return getEffects();
			case 4:
				return getAlpha();
			case 5:
				return getRotation();
			case 6:
				return getBounds();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 2:
				setDiagram((Diagram)newValue);
				return;
			case 3:
				// Replaces the whole effects list, clearing it before adding; newValue must be a
				// Collection or the cast throws.
				getEffects().clear();
				getEffects().addAll((Collection<? extends Effect>)newValue);
				return;
			case 4:
				// Unboxing means a null newValue throws NullPointerException; the same holds for
				// rotation.
				setAlpha((Integer)newValue);
				return;
			case 5:
				setRotation((Integer)newValue);
				return;
			case 6:
				setBounds((Rect)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		// Restores each feature to its declared default: no diagram, no effects, alpha 255,
		// rotation 0, and the shared default bounds instance.
		switch (featureID) {
			case 2:
				setDiagram((Diagram)null);
				return;
			case 3:
				getEffects().clear();
				return;
			case 4:
				setAlpha(ALPHA_EDEFAULT);
				return;
			case 5:
				setRotation(ROTATION_EDEFAULT);
				return;
			case 6:
				setBounds(BOUNDS_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 2:
				// Derived from the container, so an element contained elsewhere counts as having
				// no diagram.
				return getDiagram() != null;
			case 3:
				return effects != null && !effects.isEmpty();
			case 4:
				return alpha != ALPHA_EDEFAULT;
			case 5:
				return rotation != ROTATION_EDEFAULT;
			case 6:
				// Compared with equals rather than by identity, so the answer depends on
				// Rect.equals; the null branch handles a null default.
				return BOUNDS_EDEFAULT == null ? bounds != null : !BOUNDS_EDEFAULT.equals(bounds);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// An unresolved proxy prints only the base text, without the feature values.
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (alpha: ");
		result.append(alpha);
		result.append(", rotation: ");
		result.append(rotation);
		result.append(", bounds: ");
		result.append(bounds);
		result.append(')');
		return result.toString();
	}

} //DiagramElementImpl
