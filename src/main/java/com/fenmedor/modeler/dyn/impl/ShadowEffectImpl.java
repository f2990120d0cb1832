/*
 * Holds five integer settings of a shadow on top of what EffectImpl provides: size, alpha, angle,
 * distance and color, each starting at its own default. Each typed setter stores the value and,
 * when an adapter listens, sends a SET notification with the old and new value under a feature ID.
 * The reflective methods eGet, eSet, eUnset and eIsSet switch on those same IDs, 3 to 7. Any other
 * ID goes to the superclass, so the IDs below 3 belong to EffectImpl. A feature counts as set only
 * while its value differs from its default.
 */
package com.fenmedor.modeler.dyn.impl;

import com.fenmedor.modeler.dyn.DynPackage;
import com.fenmedor.modeler.dyn.ShadowEffect;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Shadow Effect</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.fenmedor.modeler.dyn.impl.ShadowEffectImpl#getSize <em>Size</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.ShadowEffectImpl#getAlpha <em>Alpha</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.ShadowEffectImpl#getAngle <em>Angle</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.ShadowEffectImpl#getDistance <em>Distance</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.ShadowEffectImpl#getColor <em>Color</em>}</li>
 * </ul>
 * </p>
 */
public class ShadowEffectImpl extends EffectImpl implements ShadowEffect {

	/**
	 * Default size; eUnset writes it back and eIsSet compares against it, so a size set explicitly
	 * to 5 reports as not set.
	 */
	protected static final int SIZE_EDEFAULT = 5;

	protected int size = SIZE_EDEFAULT;

	protected static final int ALPHA_EDEFAULT = 255;

	protected int alpha = ALPHA_EDEFAULT;

	protected static final int ANGLE_EDEFAULT = 45;

	protected int angle = ANGLE_EDEFAULT;

	protected static final int DISTANCE_EDEFAULT = 12;

	protected int distance = DISTANCE_EDEFAULT;

	/**
	 * Default color; eIsSet(7) is true for any non-zero color and false for 0.
	 */
	protected static final int COLOR_EDEFAULT = 0;

	protected int color = COLOR_EDEFAULT;

	protected ShadowEffectImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DynPackage.Literals.SHADOW_EFFECT;
	}

	public int getSize() {
		return size;
	}

	/**
	 * The old value is captured before assignment so the notification carries both values. Any int
	 * is accepted without a range check, and a notification is sent even when the value does not
	 * change.
	 */
	public void setSize(int newSize) {
		int oldSize = size;
		size = newSize;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldSize, size));
	}

	public int getAlpha() {
		return alpha;
	}

	public void setAlpha(int newAlpha) {
		int oldAlpha = alpha;
		alpha = newAlpha;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, oldAlpha, alpha));
	}

	public int getAngle() {
		return angle;
	}

	public void setAngle(int newAngle) {
		int oldAngle = angle;
		angle = newAngle;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, oldAngle, angle));
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int newDistance) {
		int oldDistance = distance;
		distance = newDistance;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 6, oldDistance, distance));
	}

	public int getColor() {
		return color;
	}

	public void setColor(int newColor) {
		int oldColor = color;
		color = newColor;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 7, oldColor, color));
	}


	/**
	 * Integers are autoboxed on return; resolve and coreType matter only to features handled by
	 * the superclass.
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 3:
				return getSize();
			case 4:
				return getAlpha();
			case 5:
				return getAngle();
			case 6:
				return getDistance();
			case 7:
				return getColor();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * Each value is cast to Integer and unboxed, so a null newValue throws NullPointerException
	 * and a value of another type throws ClassCastException.
	 */
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 3:
				setSize((Integer)newValue);
				return;
			case 4:
				setAlpha((Integer)newValue);
				return;
			case 5:
				setAngle((Integer)newValue);
				return;
			case 6:
				setDistance((Integer)newValue);
				return;
			case 7:
				setColor((Integer)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * Unsetting goes through the setters, so listeners see an ordinary SET notification back to
	 * the default value.
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 3:
				setSize(SIZE_EDEFAULT);
				return;
			case 4:
				setAlpha(ALPHA_EDEFAULT);
				return;
			case 5:
				setAngle(ANGLE_EDEFAULT);
				return;
			case 6:
				setDistance(DISTANCE_EDEFAULT);
				return;
			case 7:
				setColor(COLOR_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 3:
				return size != SIZE_EDEFAULT;
			case 4:
				return alpha != ALPHA_EDEFAULT;
			case 5:
				return angle != ANGLE_EDEFAULT;
			case 6:
				return distance != DISTANCE_EDEFAULT;
			case 7:
				return color != COLOR_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	/**
	 * For a proxy only the superclass text is returned; otherwise a fresh effect ends with "
	 * (size: 5, alpha: 255, angle: 45, distance: 12, color: 0)".
	 */
	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (size: ");
		result.append(size);
		result.append(", alpha: ");
		result.append(alpha);
		result.append(", angle: ");
		result.append(angle);
		result.append(", distance: ");
		result.append(distance);
		result.append(", color: ");
		result.append(color);
		result.append(')');
		return result.toString();
	}

} //ShadowEffectImpl
