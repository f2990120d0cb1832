/*
 * Glow settings for an effect: integer radius, highlight, alpha and color, added on top of the
 * enabled flag inherited from EffectImpl. Each setter stores its value and notifies listeners
 * under feature IDs 3 to 6. These follow EffectImpl's enabled at 2 and ModelElementImpl's 0 and 1.
 * The reflective overrides handle 3 to 6 themselves and pass lower IDs up the class chain.
 */
package com.fenmedor.modeler.dyn.impl;

import com.fenmedor.modeler.dyn.DynPackage;
import com.fenmedor.modeler.dyn.GlowEffect;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Glow Effect</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.fenmedor.modeler.dyn.impl.GlowEffectImpl#getRadius <em>Radius</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.GlowEffectImpl#getHighlight <em>Highlight</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.GlowEffectImpl#getAlpha <em>Alpha</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.GlowEffectImpl#getColor <em>Color</em>}</li>
 * </ul>
 * </p>
 */
public class GlowEffectImpl extends EffectImpl implements GlowEffect {

	/**
	 * The defaults double as unset markers: eIsSet reports a feature only when its field differs
	 * from its constant, so setting radius to 5 explicitly still reads as unset.
	 */
	protected static final int RADIUS_EDEFAULT = 5;

	protected int radius = RADIUS_EDEFAULT;

	protected static final int HIGHLIGHT_EDEFAULT = 5;

	protected int highlight = HIGHLIGHT_EDEFAULT;

	protected static final int ALPHA_EDEFAULT = 255;

	protected int alpha = ALPHA_EDEFAULT;

	protected static final int COLOR_EDEFAULT = 0;

	protected int color = COLOR_EDEFAULT;

	protected GlowEffectImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DynPackage.Literals.GLOW_EFFECT;
	}

	public int getRadius() {
		return radius;
	}

	public void setRadius(int newRadius) {
		int oldRadius = radius;
		radius = newRadius;
		// When listeners are attached a SET notification goes out on every call, even if the value
		// does not change.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldRadius, radius));
	}

	public int getHighlight() {
		return highlight;
	}

	public void setHighlight(int newHighlight) {
		int oldHighlight = highlight;
		highlight = newHighlight;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, oldHighlight, highlight));
	}

	public int getAlpha() {
		return alpha;
	}

	public void setAlpha(int newAlpha) {
		int oldAlpha = alpha;
		alpha = newAlpha;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, oldAlpha, alpha));
	}

	public int getColor() {
		return color;
	}

	public void setColor(int newColor) {
		int oldColor = color;
		color = newColor;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 6, oldColor, color));
	}


	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 3:
				return getRadius();
			case 4:
				return getHighlight();
			case 5:
				return getAlpha();
			case 6:
				return getColor();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 3:
				// newValue must be a non-null Integer; a null fails unboxing with a
				// NullPointerException.
				setRadius((Integer)newValue);
				return;
			case 4:
				setHighlight((Integer)newValue);
				return;
			case 5:
				setAlpha((Integer)newValue);
				return;
			case 6:
				setColor((Integer)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 3:
				// Resetting goes through the setter, so observers see a SET to the default, not an
				// UNSET event.
				setRadius(RADIUS_EDEFAULT);
				return;
			case 4:
				setHighlight(HIGHLIGHT_EDEFAULT);
				return;
			case 5:
				setAlpha(ALPHA_EDEFAULT);
				return;
			case 6:
				setColor(COLOR_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 3:
				return radius != RADIUS_EDEFAULT;
			case 4:
				return highlight != HIGHLIGHT_EDEFAULT;
			case 5:
				return alpha != ALPHA_EDEFAULT;
			case 6:
				return color != COLOR_EDEFAULT;
		}
		// IDs 0 to 2 reach EffectImpl and ModelElementImpl this way; enabled at ID 2 counts as set
		// only while it is false.
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		// The text builds on EffectImpl's, so a new glow effect's string ends with (enabled: true)
		// (radius: 5, highlight: 5, alpha: 255, color: 0).
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (radius: ");
		result.append(radius);
		result.append(", highlight: ");
		result.append(highlight);
		result.append(", alpha: ");
		result.append(alpha);
		result.append(", color: ");
		result.append(color);
		result.append(')');
		return result.toString();
	}

} //GlowEffectImpl
