/*
 * Holds a label attached to an arrow as an EMF model object: its text, a user-label flag packed
 * into the inherited eFlags bits, and a coordinate offset. The owning arrow is not a field but
 * this object's container, so setArrow, eInverseAdd and eInverseRemove work with the arrow's
 * feature 10 to keep both ends in step. Every setter raises an EMF SET notification when listeners
 * are present. The reflective eGet, eSet, eUnset and eIsSet methods route feature IDs 2 to 5 to
 * those accessors and pass any other ID to ModelElementImpl.
 */
package com.fenmedor.modeler.dyn.impl;

import com.fenmedor.core.base.types.Coord;
import com.fenmedor.modeler.dyn.Arrow;
import com.fenmedor.modeler.dyn.ArrowLabel;
import com.fenmedor.modeler.dyn.DynFactory;
import com.fenmedor.modeler.dyn.DynPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;

public class ArrowLabelImpl extends ModelElementImpl implements ArrowLabel {

	protected static final String TEXT_EDEFAULT = "";

	protected String text = TEXT_EDEFAULT;

	protected static final boolean USER_LABEL_EDEFAULT = false;

	// bit in eFlags that holds the userLabel attribute
	protected static final int USER_LABEL_EFLAG = 1 << 8;

	/**
	 * Built once through the factory's string conversion and shared by every label until
	 * setDeltaCoord replaces it; eUnset restores this same instance, and eIsSet compares against
	 * it with equals.
	 */
	protected static final Coord DELTA_COORD_EDEFAULT = 
		(Coord) DynFactory.eINSTANCE.createFromString(
				DynPackage.eINSTANCE.getCoord(), "");

	protected Coord deltaCoord = DELTA_COORD_EDEFAULT;

	protected ArrowLabelImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DynPackage.Literals.ARROW_LABEL;
	}

	/**
	 * Returns null when the label sits in some other container feature, not only when it has no
	 * container at all.
	 */
	public Arrow getArrow() {
		if (eContainerFeatureID() != 2) return null;
		return (Arrow)eInternalContainer();
	}

	public NotificationChain basicSetArrow(Arrow newArrow, NotificationChain msgs) {
		msgs = eBasicSetContainer((InternalEObject)newArrow, 2, msgs);
		return msgs;
	}

	public void setArrow(Arrow newArrow) {
		// Rewires only when the arrow differs from the current container, or when it is the same
		// object but holds this label through a different feature; otherwise it sends only a touch
		// notification whose old and new values are equal.
		if (newArrow != eInternalContainer() || (eContainerFeatureID() != 2 && newArrow != null)) {
			// Rejects an arrow that is this label or lies inside it, since that would create a
			// containment cycle.
			if (EcoreUtil.isAncestor(this, newArrow))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newArrow != null)
				msgs = ((InternalEObject)newArrow).eInverseAdd(this, 10, Arrow.class, msgs);
			msgs = basicSetArrow(newArrow, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, newArrow, newArrow));
	}

	public String getText() {
		return text;
	}

	public void setText(String newText) {
		String oldText = text;
		text = newText;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldText, text));
	}

	public boolean isUserLabel() {
		return (eFlags & USER_LABEL_EFLAG) != 0;
	}

	/**
	 * The masks set or clear only this bit and leave the other eFlags bits unchanged.
	 */
	public void setUserLabel(boolean newUserLabel) {
		boolean oldUserLabel = (eFlags & USER_LABEL_EFLAG) != 0;
		if (newUserLabel) eFlags |= USER_LABEL_EFLAG;
		else eFlags &= ~USER_LABEL_EFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, oldUserLabel, newUserLabel));
	}

	public Coord getDeltaCoord() {
		return deltaCoord;
	}

	public void setDeltaCoord(Coord newDeltaCoord) {
		Coord oldDeltaCoord = deltaCoord;
		deltaCoord = newDeltaCoord;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, oldDeltaCoord, deltaCoord));
	}

	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 2:
				// Called when an arrow adds this label from its side; leaving the old container
				// first keeps the label in at most one container.
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return basicSetArrow((Arrow)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 2:
				return basicSetArrow(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		switch (eContainerFeatureID()) {
			case 2:
				// Detaches by asking the arrow to drop this label from its feature 10, so the
				// arrow's side is updated as well.
				return eInternalContainer().eInverseRemove(this, 10, Arrow.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 2:
				return getArrow();
			case 3:
				return getText();
			case 4:
				return isUserLabel();
			case 5:
				return getDeltaCoord();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 2:
				setArrow((Arrow)newValue);
				return;
			case 3:
				setText((String)newValue);
				return;
			case 4:
				setUserLabel((Boolean)newValue);
				return;
			case 5:
				setDeltaCoord((Coord)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 2:
				setArrow((Arrow)null);
				return;
			case 3:
				setText(TEXT_EDEFAULT);
				return;
			case 4:
				setUserLabel(USER_LABEL_EDEFAULT);
				return;
			case 5:
				setDeltaCoord(DELTA_COORD_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 2:
				return getArrow() != null;
			case 3:
				// The default is non-null, so a null text counts as set.
				return TEXT_EDEFAULT == null ? text != null : !TEXT_EDEFAULT.equals(text);
			case 4:
				return ((eFlags & USER_LABEL_EFLAG) != 0) != USER_LABEL_EDEFAULT;
			case 5:
				return DELTA_COORD_EDEFAULT == null ? deltaCoord != null : !DELTA_COORD_EDEFAULT.equals(deltaCoord);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// Proxies print only the inherited form, without attribute values.
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (text: ");
		result.append(text);
		result.append(", userLabel: ");
		result.append((eFlags & USER_LABEL_EFLAG) != 0);
		result.append(", deltaCoord: ");
		result.append(deltaCoord);
		result.append(')');
		return result.toString();
	}

}
