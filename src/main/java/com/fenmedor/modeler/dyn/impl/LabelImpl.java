/*
 * Adds a text string, empty by default, to a text shape, reachable both through direct accessors
 * and through the reflective ones under feature ID 13.
 */
package com.fenmedor.modeler.dyn.impl;

import com.fenmedor.modeler.dyn.DynPackage;
import com.fenmedor.modeler.dyn.Label;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Label</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.fenmedor.modeler.dyn.impl.LabelImpl#getText <em>Text</em>}</li>
 * </ul>
 * </p>
 */
public class LabelImpl extends TextShapeImpl implements Label {

	protected static final String TEXT_EDEFAULT = "";

	/**
	 * Starts as the empty string, not null, so getText on a new label returns "".
	 */
	protected String text = TEXT_EDEFAULT;

	protected LabelImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DynPackage.Literals.LABEL;
	}

	public String getText() {
		return text;
	}

	public void setText(String newText) {
		String oldText = text;
		// Null is stored as given; it is not mapped back to the default.
		text = newText;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 13, oldText, text));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 13:
				return getText();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 13:
				setText((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 13:
				setText(TEXT_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 13:
				// Text counts as set whenever it differs from "", so a null text is set too, and
				// eUnset restores "" rather than null.
				return TEXT_EDEFAULT == null ? text != null : !TEXT_EDEFAULT.equals(text);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (text: ");
		// A null text prints as (text: null), while the default prints as (text: ).
		result.append(text);
		result.append(')');
		return result.toString();
	}

} //LabelImpl
