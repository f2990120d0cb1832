/*
 * Holds the fill settings of a style: a blend type, three int colors, alpha, angle, radius,
 * midpoint and an optional background image name, each starting at its default. Each setter stores
 * its value and, when listeners are attached, emits a SET notification under a fixed feature ID
 * from 3 to 11. The reflective eGet, eSet, eUnset and eIsSet overrides map the same IDs onto those
 * setters and fields, and hand any other ID to StyleImpl. getBoxOwners scans the owning diagram's
 * boxes for those that point at this exact style.
 */
package com.fenmedor.modeler.dyn.impl;

import com.fenmedor.core.base.Lists;
import com.fenmedor.modeler.dyn.BlendType;
import com.fenmedor.modeler.dyn.Box;
import com.fenmedor.modeler.dyn.Diagram;
import com.fenmedor.modeler.dyn.DynPackage;
import com.fenmedor.modeler.dyn.FillStyle;

import java.util.List;

import org.apache.commons.collections15.Predicate;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Fill Style</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.fenmedor.modeler.dyn.impl.FillStyleImpl#getBlendType <em>Blend Type</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.FillStyleImpl#getBgColor <em>Bg Color</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.FillStyleImpl#getGradStartColor <em>Grad Start Color</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.FillStyleImpl#getGradEndColor <em>Grad End Color</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.FillStyleImpl#getAlpha <em>Alpha</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.FillStyleImpl#getAngle <em>Angle</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.FillStyleImpl#getRadius <em>Radius</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.FillStyleImpl#getMidpoint <em>Midpoint</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.FillStyleImpl#getBgImage <em>Bg Image</em>}</li>
 * </ul>
 * </p>
 */
public class FillStyleImpl extends StyleImpl implements FillStyle {

	/**
	 * eIsSet compares blendType to this constant by identity, which works because enum constants
	 * are singletons.
	 */
	protected static final BlendType BLEND_TYPE_EDEFAULT = BlendType.NONE;

	protected BlendType blendType = BLEND_TYPE_EDEFAULT;

	protected static final int BG_COLOR_EDEFAULT = 16777215;

	protected int bgColor = BG_COLOR_EDEFAULT;

	protected static final int GRAD_START_COLOR_EDEFAULT = 16777215;

	protected int gradStartColor = GRAD_START_COLOR_EDEFAULT;

	protected static final int GRAD_END_COLOR_EDEFAULT = 16777215;

	protected int gradEndColor = GRAD_END_COLOR_EDEFAULT;

	protected static final int ALPHA_EDEFAULT = 255;

	protected int alpha = ALPHA_EDEFAULT;

	protected static final int ANGLE_EDEFAULT = 270;

	protected int angle = ANGLE_EDEFAULT;

	protected static final float RADIUS_EDEFAULT = 0.0F;

	protected float radius = RADIUS_EDEFAULT;

	protected static final float MIDPOINT_EDEFAULT = 0.5F;

	protected float midpoint = MIDPOINT_EDEFAULT;

	protected static final String BG_IMAGE_EDEFAULT = null;

	protected String bgImage = BG_IMAGE_EDEFAULT;

	protected FillStyleImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DynPackage.Literals.FILL_STYLE;
	}

	public BlendType getBlendType() {
		return blendType;
	}

	public void setBlendType(BlendType newBlendType) {
		BlendType oldBlendType = blendType;
		// A null argument stores BLEND_TYPE_EDEFAULT instead, so blendType is never null; the
		// notification reports the stored value, not the argument.
		blendType = newBlendType == null ? BLEND_TYPE_EDEFAULT : newBlendType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldBlendType, blendType));
	}

	public int getBgColor() {
		return bgColor;
	}

	public void setBgColor(int newBgColor) {
		int oldBgColor = bgColor;
		bgColor = newBgColor;
		// Old and new values travel as primitives through ENotificationImpl's int constructor, and
		// a SET is sent even when the value is unchanged.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, oldBgColor, bgColor));
	}

	public int getGradStartColor() {
		return gradStartColor;
	}

	public void setGradStartColor(int newGradStartColor) {
		int oldGradStartColor = gradStartColor;
		gradStartColor = newGradStartColor;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, oldGradStartColor, gradStartColor));
	}

	public int getGradEndColor() {
		return gradEndColor;
	}

	public void setGradEndColor(int newGradEndColor) {
		int oldGradEndColor = gradEndColor;
		gradEndColor = newGradEndColor;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 6, oldGradEndColor, gradEndColor));
	}

	public int getAlpha() {
		return alpha;
	}

	public void setAlpha(int newAlpha) {
		int oldAlpha = alpha;
		alpha = newAlpha;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 7, oldAlpha, alpha));
	}

	public int getAngle() {
		return angle;
	}

	public void setAngle(int newAngle) {
		int oldAngle = angle;
		angle = newAngle;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 8, oldAngle, angle));
	}

	public float getRadius() {
		return radius;
	}

	public void setRadius(float newRadius) {
		float oldRadius = radius;
		radius = newRadius;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 9, oldRadius, radius));
	}

	public float getMidpoint() {
		return midpoint;
	}

	public void setMidpoint(float newMidpoint) {
		float oldMidpoint = midpoint;
		midpoint = newMidpoint;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 10, oldMidpoint, midpoint));
	}

	public String getBgImage() {
		return bgImage;
	}

	public void setBgImage(String newBgImage) {
		String oldBgImage = bgImage;
		bgImage = newBgImage;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 11, oldBgImage, bgImage));
	}

	public List<Box> getBoxOwners() {
		Diagram diagram = getDiagram();
		// With no diagram there are no boxes to scan, so the empty list from Lists is returned.
		if (diagram == null)
			return Lists.EMPTY;
		// The anonymous predicate refers to the style as FillStyleImpl.this, because a plain this
		// inside it would mean the predicate.
		return Lists.filter(diagram.getBoxs(), new Predicate<Box>() {
			@Override
			public boolean evaluate(Box object) {
				// Matches by identity: a box whose fill style is a different FillStyle with equal
				// values does not count as an owner.
				return object.getFillStyle() == FillStyleImpl.this;
			}
		});
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		// Each case number is the feature ID that the matching setter uses in its notification;
		// int and float results are autoboxed to Integer and Float.
		switch (featureID) {
			case 3:
				return getBlendType();
			case 4:
				return getBgColor();
			case 5:
				return getGradStartColor();
			case 6:
				return getGradEndColor();
			case 7:
				return getAlpha();
			case 8:
				return getAngle();
			case 9:
				return getRadius();
			case 10:
				return getMidpoint();
			case 11:
				return getBgImage();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 3:
				setBlendType((BlendType)newValue);
				return;
			case 4:
				// newValue must be a non-null Integer here (a Float for 9 and 10); a null fails
				// unboxing with a NullPointerException, and any other type fails the cast.
				setBgColor((Integer)newValue);
				return;
			case 5:
				setGradStartColor((Integer)newValue);
				return;
			case 6:
				setGradEndColor((Integer)newValue);
				return;
			case 7:
				setAlpha((Integer)newValue);
				return;
			case 8:
				setAngle((Integer)newValue);
				return;
			case 9:
				setRadius((Float)newValue);
				return;
			case 10:
				setMidpoint((Float)newValue);
				return;
			case 11:
				setBgImage((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 3:
				// Unsetting goes through the setters, so listeners receive a SET back to the
				// default rather than an UNSET.
				setBlendType(BLEND_TYPE_EDEFAULT);
				return;
			case 4:
				setBgColor(BG_COLOR_EDEFAULT);
				return;
			case 5:
				setGradStartColor(GRAD_START_COLOR_EDEFAULT);
				return;
			case 6:
				setGradEndColor(GRAD_END_COLOR_EDEFAULT);
				return;
			case 7:
				setAlpha(ALPHA_EDEFAULT);
				return;
			case 8:
				setAngle(ANGLE_EDEFAULT);
				return;
			case 9:
				setRadius(RADIUS_EDEFAULT);
				return;
			case 10:
				setMidpoint(MIDPOINT_EDEFAULT);
				return;
			case 11:
				setBgImage(BG_IMAGE_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 3:
				return blendType != BLEND_TYPE_EDEFAULT;
			case 4:
				return bgColor != BG_COLOR_EDEFAULT;
			case 5:
				return gradStartColor != GRAD_START_COLOR_EDEFAULT;
			case 6:
				return gradEndColor != GRAD_END_COLOR_EDEFAULT;
			case 7:
				return alpha != ALPHA_EDEFAULT;
			case 8:
				return angle != ANGLE_EDEFAULT;
			case 9:
				// radius counts as set for any value other than exactly 0.0F; -0.0F compares equal
				// to 0.0F and so is reported unset.
				return radius != RADIUS_EDEFAULT;
			case 10:
				// Floats are compared exactly: a midpoint of 0.5F counts as unset, while 0.25F, or
				// any value merely close to 0.5F, counts as set.
				return midpoint != MIDPOINT_EDEFAULT;
			case 11:
				// The default is null, so bgImage counts as set whenever it holds any string,
				// including an empty one.
				return BG_IMAGE_EDEFAULT == null ? bgImage != null : !BG_IMAGE_EDEFAULT.equals(bgImage);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// For an unresolved proxy only the inherited text is returned, without reading the
		// attribute fields.
		if (eIsProxy()) return super.toString();

		// For a new object the appended text ends with alpha: 255, angle: 270, radius: 0.0,
		// midpoint: 0.5, bgImage: null), since StringBuffer prints a null String as null.
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (blendType: ");
		result.append(blendType);
		result.append(", bgColor: ");
		result.append(bgColor);
		result.append(", gradStartColor: ");
		result.append(gradStartColor);
		result.append(", gradEndColor: ");
		result.append(gradEndColor);
		result.append(", alpha: ");
		result.append(alpha);
		result.append(", angle: ");
		result.append(angle);
		result.append(", radius: ");
		result.append(radius);
		result.append(", midpoint: ");
		result.append(midpoint);
		result.append(", bgImage: ");
		result.append(bgImage);
		result.append(')');
		return result.toString();
	}

} //FillStyleImpl
