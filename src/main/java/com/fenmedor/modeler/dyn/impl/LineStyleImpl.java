package com.fenmedor.modeler.dyn.impl;

import com.fenmedor.core.base.Lists;
import com.fenmedor.modeler.dyn.Box;
import com.fenmedor.modeler.dyn.Diagram;
import com.fenmedor.modeler.dyn.DynPackage;
import com.fenmedor.modeler.dyn.LineStyle;

import java.util.List;

import org.apache.commons.collections15.Predicate;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Line Style</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.fenmedor.modeler.dyn.impl.LineStyleImpl#getWidth <em>Width</em>}</li>
 *   <li>{@link com.fenmedor.modeler.dyn.impl.LineStyleImpl#getAlpha <em>Alpha</em>}</li>
 *   <li>{@link com.fenmedor.modeler.dyn.impl.LineStyleImpl#getColor <em>Color</em>}</li>
 *   <li>{@link com.fenmedor.modeler.dyn.impl.LineStyleImpl#getStyle <em>Style</em>}</li>
 * </ul>
 * 
 * @generated
 */
public class LineStyleImpl extends StyleImpl implements LineStyle {
	/**
	 * The default value of the '{@link #getWidth() <em>Width</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getWidth()
	 * @generated
	 * @ordered
	 */
	protected static final int WIDTH_EDEFAULT = 2;

	/**
	 * The cached value of the '{@link #getWidth() <em>Width</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getWidth()
	 * @generated
	 * @ordered
	 */
	protected int width = WIDTH_EDEFAULT;

	/**
	 * The default value of the '{@link #getAlpha() <em>Alpha</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getAlpha()
	 * @generated
	 * @ordered
	 */
	protected static final int ALPHA_EDEFAULT = 255;

	/**
	 * The cached value of the '{@link #getAlpha() <em>Alpha</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getAlpha()
	 * @generated
	 * @ordered
	 */
	protected int alpha = ALPHA_EDEFAULT;

	/**
	 * The default value of the '{@link #getColor() <em>Color</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getColor()
	 * @generated
	 * @ordered
	 */
	protected static final int COLOR_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getColor() <em>Color</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getColor()
	 * @generated
	 * @ordered
	 */
	protected int color = COLOR_EDEFAULT;

	/**
	 * The default value of the '{@link #getStyle() <em>Style</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getStyle()
	 * @generated
	 * @ordered
	 */
	protected static final int STYLE_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getStyle() <em>Style</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getStyle()
	 * @generated
	 * @ordered
	 */
	protected int style = STYLE_EDEFAULT;

	protected LineStyleImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DynPackage.Literals.LINE_STYLE;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int newWidth) {
		int oldWidth = width;
		width = newWidth;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldWidth, width));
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

	public int getColor() {
		return color;
	}

	public void setColor(int newColor) {
		int oldColor = color;
		color = newColor;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, oldColor, color));
	}

	public int getStyle() {
		return style;
	}

	public void setStyle(int newStyle) {
		int oldStyle = style;
		style = newStyle;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 6, oldStyle, style));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 3:
				return getWidth();
			case 4:
				return getAlpha();
			case 5:
				return getColor();
			case 6:
				return getStyle();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 3:
				setWidth((Integer)newValue);
				return;
			case 4:
				setAlpha((Integer)newValue);
				return;
			case 5:
				setColor((Integer)newValue);
				return;
			case 6:
				setStyle((Integer)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 3:
				setWidth(WIDTH_EDEFAULT);
				return;
			case 4:
				setAlpha(ALPHA_EDEFAULT);
				return;
			case 5:
				setColor(COLOR_EDEFAULT);
				return;
			case 6:
				setStyle(STYLE_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 3:
				return width != WIDTH_EDEFAULT;
			case 4:
				return alpha != ALPHA_EDEFAULT;
			case 5:
				return color != COLOR_EDEFAULT;
			case 6:
				return style != STYLE_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (width: ");
		result.append(width);
		result.append(", alpha: ");
		result.append(alpha);
		result.append(", color: ");
		result.append(color);
		result.append(", style: ");
		result.append(style);
		result.append(')');
		return result.toString();
	}

	@Override
	public List<Box> getBoxOwners() {
		Diagram diagram = this.getDiagram();
		if (diagram == null) {
			return Lists.EMPTY;
		}

		return Lists.<Box>filter(diagram.getBoxs(), new Predicate<Box>() {
			@Override
			public boolean evaluate(Box object) {
				if (object.getLineStyle() == LineStyleImpl.this) {
					return true;
				} else {
					return false;
				}
			}
		});
	}

} // LineStyleImpl
