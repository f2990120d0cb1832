/*
 * Abstract base for effect model objects that adds one boolean attribute, enabled, kept as a
 * single bit of the inherited eFlags word instead of in its own field. The direct accessors and
 * the reflective eGet, eSet, eUnset and eIsSet overrides all read and write that bit under feature
 * ID 2. They pass every other ID on to ModelElementImpl, whose own features use IDs 0 and 1.
 */
package com.fenmedor.modeler.dyn.impl;

import com.fenmedor.modeler.dyn.DynPackage;
import com.fenmedor.modeler.dyn.Effect;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Effect</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.fenmedor.modeler.dyn.impl.EffectImpl#isEnabled <em>Enabled</em>}</li>
 * </ul>
 * </p>
 */
public abstract class EffectImpl extends ModelElementImpl implements Effect {

	protected static final boolean ENABLED_EDEFAULT = true;

	// bit in eFlags that holds the enabled attribute
	protected static final int ENABLED_EFLAG = 1 << 8;

	protected EffectImpl() {
		super();
		// The default is true, so the bit is set at construction; eIsSet(2) then reports false
		// until setEnabled(false) clears it.
		eFlags |= ENABLED_EFLAG;
	}

	@Override
	protected EClass eStaticClass() {
		return DynPackage.Literals.EFFECT;
	}

	public boolean isEnabled() {
		return (eFlags & ENABLED_EFLAG) != 0;
	}

	public void setEnabled(boolean newEnabled) {
		boolean oldEnabled = (eFlags & ENABLED_EFLAG) != 0;
		if (newEnabled) eFlags |= ENABLED_EFLAG;
		else eFlags &= ~ENABLED_EFLAG;
		// A SET notification goes out even when the value does not change, e.g. setEnabled(true)
		// on a new effect reports old true, new true.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldEnabled, newEnabled));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 2:
				return isEnabled();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 2:
				setEnabled((Boolean)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 2:
				setEnabled(ENABLED_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 2:
				// Compares the bit with the default: a clear bit gives false != true, so the
				// attribute counts as set only while the effect is disabled.
				return ((eFlags & ENABLED_EFLAG) != 0) != ENABLED_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (enabled: ");
		result.append((eFlags & ENABLED_EFLAG) != 0);
		result.append(')');
		return result.toString();
	}

} //EffectImpl
