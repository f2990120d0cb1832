/*
 * Abstract base for diagram shapes that adds five things to DiagramElementImpl: references to a
 * line style and a fill style, a shape type and two corner dimensions. The reference getters
 * resolve a proxy lazily and replace the stored proxy with the resolved object, sending a RESOLVE
 * notification when the object changed; the basicGet variants return the stored value untouched.
 * The reflective methods handle feature IDs 7 to 11 and pass other IDs to the superclass, and eGet
 * uses the resolve flag only for the two references. setType never stores null.
 */
package com.fenmedor.modeler.dyn.impl;

import com.fenmedor.modeler.dyn.DynPackage;
import com.fenmedor.modeler.dyn.FillStyle;
import com.fenmedor.modeler.dyn.LineStyle;
import com.fenmedor.modeler.dyn.Shape;
import com.fenmedor.modeler.dyn.ShapeType;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Shape</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.fenmedor.modeler.dyn.impl.ShapeImpl#getLineStyle <em>Line Style</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.ShapeImpl#getFillStyle <em>Fill Style</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.ShapeImpl#getType <em>Type</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.ShapeImpl#getCornerWidth <em>Corner Width</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.ShapeImpl#getCornerHeight <em>Corner Height</em>}</li>
 * </ul>
 * </p>
 */
public abstract class ShapeImpl extends DiagramElementImpl implements Shape {

	/**
	 * May hold an unresolved proxy until getLineStyle resolves it; null means unset for eIsSet(7).
	 */
	protected LineStyle lineStyle;

	protected FillStyle fillStyle;

	protected static final ShapeType TYPE_EDEFAULT = ShapeType.RECTANGLE;

	protected ShapeType type = TYPE_EDEFAULT;

	protected static final int CORNER_WIDTH_EDEFAULT = 8;

	protected int cornerWidth = CORNER_WIDTH_EDEFAULT;

	protected static final int CORNER_HEIGHT_EDEFAULT = 8;

	protected int cornerHeight = CORNER_HEIGHT_EDEFAULT;

	protected ShapeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DynPackage.Literals.SHAPE;
	}

	public LineStyle getLineStyle() {
		// Only a non-null proxy is resolved. If eResolveProxy returns the same proxy because it
		// cannot be resolved, the field is unchanged and no notification is sent.
		if (lineStyle != null && lineStyle.eIsProxy()) {
			InternalEObject oldLineStyle = (InternalEObject)lineStyle;
			lineStyle = (LineStyle)eResolveProxy(oldLineStyle);
			if (lineStyle != oldLineStyle) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 7, oldLineStyle, lineStyle));
			}
		}
		return lineStyle;
	}

	/**
	 * Returns the stored value, possibly a proxy, without resolving; eGet uses it when resolve is
	 * false.
	 */
	public LineStyle basicGetLineStyle() {
		return lineStyle;
	}

	/**
	 * Only assigns and notifies; it makes no container or inverse update on the style object.
	 */
	public void setLineStyle(LineStyle newLineStyle) {
		LineStyle oldLineStyle = lineStyle;
		lineStyle = newLineStyle;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 7, oldLineStyle, lineStyle));
	}

	/**
	 * Same lazy proxy resolution as getLineStyle, notifying under feature ID 8.
	 */
	public FillStyle getFillStyle() {
		if (fillStyle != null && fillStyle.eIsProxy()) {
			InternalEObject oldFillStyle = (InternalEObject)fillStyle;
			fillStyle = (FillStyle)eResolveProxy(oldFillStyle);
			if (fillStyle != oldFillStyle) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 8, oldFillStyle, fillStyle));
			}
		}
		return fillStyle;
	}

	public FillStyle basicGetFillStyle() {
		return fillStyle;
	}

	public void setFillStyle(FillStyle newFillStyle) {
		FillStyle oldFillStyle = fillStyle;
		fillStyle = newFillStyle;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 8, oldFillStyle, fillStyle));
	}

	public ShapeType getType() {
		return type;
	}

	/**
	 * A null argument is replaced by the default. For example, setType(null) leaves getType()
	 * returning ShapeType.RECTANGLE and eIsSet(9) false, and the notification reports RECTANGLE as
	 * the new value.
	 */
	public void setType(ShapeType newType) {
		ShapeType oldType = type;
		type = newType == null ? TYPE_EDEFAULT : newType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 9, oldType, type));
	}

	public int getCornerWidth() {
		return cornerWidth;
	}

	public void setCornerWidth(int newCornerWidth) {
		int oldCornerWidth = cornerWidth;
		cornerWidth = newCornerWidth;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 10, oldCornerWidth, cornerWidth));
	}

	public int getCornerHeight() {
		return cornerHeight;
	}

	public void setCornerHeight(int newCornerHeight) {
		int oldCornerHeight = cornerHeight;
		cornerHeight = newCornerHeight;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 11, oldCornerHeight, cornerHeight));
	}

	/**
	 * For IDs 7 and 8 the resolve flag chooses between the resolving getter and the basic getter;
	 * the other features ignore it.
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 7:
				if (resolve) return getLineStyle();
				return basicGetLineStyle();
			case 8:
				if (resolve) return getFillStyle();
				return basicGetFillStyle();
			case 9:
				return getType();
			case 10:
				return getCornerWidth();
			case 11:
				return getCornerHeight();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 7:
				setLineStyle((LineStyle)newValue);
				return;
			case 8:
				setFillStyle((FillStyle)newValue);
				return;
			case 9:
				setType((ShapeType)newValue);
				return;
			case 10:
				setCornerWidth((Integer)newValue);
				return;
			case 11:
				setCornerHeight((Integer)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * Each reference is set to null and each attribute to its default, all through the setters, so
	 * each change notifies.
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 7:
				setLineStyle((LineStyle)null);
				return;
			case 8:
				setFillStyle((FillStyle)null);
				return;
			case 9:
				setType(TYPE_EDEFAULT);
				return;
			case 10:
				setCornerWidth(CORNER_WIDTH_EDEFAULT);
				return;
			case 11:
				setCornerHeight(CORNER_HEIGHT_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * A reference counts as set whenever it is non-null, even if it is still an unresolved proxy.
	 * The type is compared by identity, which is exact for enum literals.
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 7:
				return lineStyle != null;
			case 8:
				return fillStyle != null;
			case 9:
				return type != TYPE_EDEFAULT;
			case 10:
				return cornerWidth != CORNER_WIDTH_EDEFAULT;
			case 11:
				return cornerHeight != CORNER_HEIGHT_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	/**
	 * Lists only type and corner sizes; the two style references do not appear in the text.
	 */
	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (type: ");
		result.append(type);
		result.append(", cornerWidth: ");
		result.append(cornerWidth);
		result.append(", cornerHeight: ");
		result.append(cornerHeight);
		result.append(')');
		return result.toString();
	}

} //ShapeImpl
