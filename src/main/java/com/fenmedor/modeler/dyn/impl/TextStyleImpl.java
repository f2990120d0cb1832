package com.fenmedor.modeler.dyn.impl;

import com.fenmedor.core.base.Lists;
import com.fenmedor.modeler.dyn.Alignment;
import com.fenmedor.modeler.dyn.Box;
import com.fenmedor.modeler.dyn.Diagram;
import com.fenmedor.modeler.dyn.DynPackage;
import com.fenmedor.modeler.dyn.TextStyle;

import java.util.Collection;
import java.util.List;

import org.apache.commons.collections15.Predicate;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EDataTypeUniqueEList;

/**
 * An implementation of the model object '<em><b>Text Style</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.fenmedor.modeler.dyn.impl.TextStyleImpl#getFontNames <em>Font Names</em>}</li>
 *   <li>{@link com.fenmedor.modeler.dyn.impl.TextStyleImpl#getHAlign <em>HAlign</em>}</li>
 *   <li>{@link com.fenmedor.modeler.dyn.impl.TextStyleImpl#getVAlign <em>VAlign</em>}</li>
 *   <li>{@link com.fenmedor.modeler.dyn.impl.TextStyleImpl#isStrikethrough <em>Strikethrough</em>}</li>
 *   <li>{@link com.fenmedor.modeler.dyn.impl.TextStyleImpl#isUnderline <em>Underline</em>}</li>
 *   <li>{@link com.fenmedor.modeler.dyn.impl.TextStyleImpl#isOverlie <em>Overlie</em>}</li>
 *   <li>{@link com.fenmedor.modeler.dyn.impl.TextStyleImpl#getColor <em>Color</em>}</li>
 *   <li>{@link com.fenmedor.modeler.dyn.impl.TextStyleImpl#isItalic <em>Italic</em>}</li>
 *   <li>{@link com.fenmedor.modeler.dyn.impl.TextStyleImpl#isBold <em>Bold</em>}</li>
 *   <li>{@link com.fenmedor.modeler.dyn.impl.TextStyleImpl#getHeight <em>Height</em>}</li>
 * </ul>
 * </p>
 */
public class TextStyleImpl extends StyleImpl implements TextStyle {
	/**
	 * The cached value of the '{@link #getFontNames() <em>Font Names</em>}' attribute list.
	 * @see #getFontNames()
	 */
	protected EList<String> fontNames;

	/**
	 * The default value of the '{@link #getHAlign() <em>HAlign</em>}' attribute.
	 * @see #getHAlign()
	 */
	protected static final Alignment HALIGN_EDEFAULT = Alignment.CENTER;

	/**
	 * The cached value of the '{@link #getHAlign() <em>HAlign</em>}' attribute.
	 * @see #getHAlign()
	 */
	protected Alignment hAlign = HALIGN_EDEFAULT;

	/**
	 * The default value of the '{@link #getVAlign() <em>VAlign</em>}' attribute.
	 * @see #getVAlign()
	 */
	protected static final Alignment VALIGN_EDEFAULT = Alignment.CENTER;

	/**
	 * The cached value of the '{@link #getVAlign() <em>VAlign</em>}' attribute.
	 * @see #getVAlign()
	 */
	protected Alignment vAlign = VALIGN_EDEFAULT;

	/**
	 * The default value of the '{@link #isStrikethrough() <em>Strikethrough</em>}' attribute.
	 * @see #isStrikethrough()
	 */
	protected static final boolean STRIKETHROUGH_EDEFAULT = false;

	/**
	 * The flag representing the value of the '{@link #isStrikethrough() <em>Strikethrough</em>}' attribute.
	 * @see #isStrikethrough()
	 */
	protected static final int STRIKETHROUGH_EFLAG = 1 << 8;

	/**
	 * The default value of the '{@link #isUnderline() <em>Underline</em>}' attribute.
	 * @see #isUnderline()
	 */
	protected static final boolean UNDERLINE_EDEFAULT = false;

	/**
	 * The flag representing the value of the '{@link #isUnderline() <em>Underline</em>}' attribute.
	 * @see #isUnderline()
	 */
	protected static final int UNDERLINE_EFLAG = 1 << 9;

	/**
	 * The default value of the '{@link #isOverlie() <em>Overlie</em>}' attribute.
	 * @see #isOverlie()
	 */
	protected static final boolean OVERLIE_EDEFAULT = false;

	/**
	 * The flag representing the value of the '{@link #isOverlie() <em>Overlie</em>}' attribute.
	 * @see #isOverlie()
	 */
	protected static final int OVERLIE_EFLAG = 1 << 10;

	/**
	 * The default value of the '{@link #getColor() <em>Color</em>}' attribute.
	 * @see #getColor()
	 */
	protected static final int COLOR_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getColor() <em>Color</em>}' attribute.
	 * @see #getColor()
	 */
	protected int color = COLOR_EDEFAULT;

	/**
	 * The default value of the '{@link #isItalic() <em>Italic</em>}' attribute.
	 * @see #isItalic()
	 */
	protected static final boolean ITALIC_EDEFAULT = false;

	/**
	 * The flag representing the value of the '{@link #isItalic() <em>Italic</em>}' attribute.
	 * @see #isItalic()
	 */
	protected static final int ITALIC_EFLAG = 1 << 11;

	/**
	 * The default value of the '{@link #isBold() <em>Bold</em>}' attribute.
	 * @see #isBold()
	 */
	protected static final boolean BOLD_EDEFAULT = false;

	/**
	 * The flag representing the value of the '{@link #isBold() <em>Bold</em>}' attribute.
	 * @see #isBold()
	 */
	protected static final int BOLD_EFLAG = 1 << 12;

	/**
	 * The default value of the '{@link #getHeight() <em>Height</em>}' attribute.
	 * @see #getHeight()
	 */
	protected static final int HEIGHT_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getHeight() <em>Height</em>}' attribute.
	 * @see #getHeight()
	 */
	protected int height = HEIGHT_EDEFAULT;

	protected TextStyleImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DynPackage.Literals.TEXT_STYLE;
	}

	/**
	 * The list is created on first access and bound to feature ID 3, so its changes notify as that
	 * feature. As a unique list, it does not add a font name that is already present.
	 */
	public EList<String> getFontNames() {
		if (fontNames == null) {
			fontNames = new EDataTypeUniqueEList<String>(String.class, this, 3);
		}
		return fontNames;
	}

	public Alignment getHAlign() {
		return hAlign;
	}

	/**
	 * A null argument stores CENTER instead. This keeps hAlign non-null, so eIsSet can compare it
	 * with the default by identity.
	 */
	public void setHAlign(Alignment newHAlign) {
		Alignment oldHAlign = hAlign;
		hAlign = newHAlign == null ? HALIGN_EDEFAULT : newHAlign;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, oldHAlign, hAlign));
	}

	public Alignment getVAlign() {
		return vAlign;
	}

	/**
	 * Same rule as setHAlign: a null argument stores CENTER.
	 */
	public void setVAlign(Alignment newVAlign) {
		Alignment oldVAlign = vAlign;
		vAlign = newVAlign == null ? VALIGN_EDEFAULT : newVAlign;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, oldVAlign, vAlign));
	}

	/**
	 * Strikethrough, underline, overlie, italic and bold are stored as single bits (8 to 12) of
	 * the inherited eFlags word rather than as fields, so each EFLAG constant must stay a distinct
	 * bit that nothing else stored in eFlags uses.
	 */
	public boolean isStrikethrough() {
		return (eFlags & STRIKETHROUGH_EFLAG) != 0;
	}

	/**
	 * The old value is read from the bit before the bit is changed. A SET notification goes out
	 * whenever listeners are attached, even when the value did not change.
	 */
	public void setStrikethrough(boolean newStrikethrough) {
		boolean oldStrikethrough = (eFlags & STRIKETHROUGH_EFLAG) != 0;
		if (newStrikethrough) eFlags |= STRIKETHROUGH_EFLAG;
		else eFlags &= ~STRIKETHROUGH_EFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 6, oldStrikethrough, newStrikethrough));
	}

	public boolean isUnderline() {
		return (eFlags & UNDERLINE_EFLAG) != 0;
	}

	public void setUnderline(boolean newUnderline) {
		boolean oldUnderline = (eFlags & UNDERLINE_EFLAG) != 0;
		if (newUnderline) eFlags |= UNDERLINE_EFLAG;
		else eFlags &= ~UNDERLINE_EFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 7, oldUnderline, newUnderline));
	}

	public boolean isOverlie() {
		return (eFlags & OVERLIE_EFLAG) != 0;
	}

	public void setOverlie(boolean newOverlie) {
		boolean oldOverlie = (eFlags & OVERLIE_EFLAG) != 0;
		if (newOverlie) eFlags |= OVERLIE_EFLAG;
		else eFlags &= ~OVERLIE_EFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 8, oldOverlie, newOverlie));
	}

	public int getColor() {
		return color;
	}

	public void setColor(int newColor) {
		int oldColor = color;
		color = newColor;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 9, oldColor, color));
	}

	public boolean isItalic() {
		return (eFlags & ITALIC_EFLAG) != 0;
	}

	public void setItalic(boolean newItalic) {
		boolean oldItalic = (eFlags & ITALIC_EFLAG) != 0;
		if (newItalic) eFlags |= ITALIC_EFLAG;
		else eFlags &= ~ITALIC_EFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 10, oldItalic, newItalic));
	}

	public boolean isBold() {
		return (eFlags & BOLD_EFLAG) != 0;
	}

	public void setBold(boolean newBold) {
		boolean oldBold = (eFlags & BOLD_EFLAG) != 0;
		if (newBold) eFlags |= BOLD_EFLAG;
		else eFlags &= ~BOLD_EFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 11, oldBold, newBold));
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int newHeight) {
		int oldHeight = height;
		height = newHeight;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 12, oldHeight, height));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		// Feature IDs 3 to 12 must match the numbers passed in each setter's notification and the
		// feature order in DynPackage. Any other ID goes to the superclass.
		switch (featureID) {
			case 3:
				return getFontNames();
			case 4:
				return getHAlign();
			case 5:
				return getVAlign();
			case 6:
				return isStrikethrough();
			case 7:
				return isUnderline();
			case 8:
				return isOverlie();
			case 9:
				return getColor();
			case 10:
				return isItalic();
			case 11:
				return isBold();
			case 12:
				return getHeight();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		// For features 6 to 12 a null value fails with a NullPointerException on unboxing before
		// any state changes. For font names the list is cleared first and then refilled, so
		// duplicates in the new collection end up as one entry.
		switch (featureID) {
			case 3:
				getFontNames().clear();
				getFontNames().addAll((Collection<? extends String>)newValue);
				return;
			case 4:
				setHAlign((Alignment)newValue);
				return;
			case 5:
				setVAlign((Alignment)newValue);
				return;
			case 6:
				setStrikethrough((Boolean)newValue);
				return;
			case 7:
				setUnderline((Boolean)newValue);
				return;
			case 8:
				setOverlie((Boolean)newValue);
				return;
			case 9:
				setColor((Integer)newValue);
				return;
			case 10:
				setItalic((Boolean)newValue);
				return;
			case 11:
				setBold((Boolean)newValue);
				return;
			case 12:
				setHeight((Integer)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		// Font names are cleared but the list object is kept. eIsSet then reports the feature
		// unset because the list is empty.
		switch (featureID) {
			case 3:
				getFontNames().clear();
				return;
			case 4:
				setHAlign(HALIGN_EDEFAULT);
				return;
			case 5:
				setVAlign(VALIGN_EDEFAULT);
				return;
			case 6:
				setStrikethrough(STRIKETHROUGH_EDEFAULT);
				return;
			case 7:
				setUnderline(UNDERLINE_EDEFAULT);
				return;
			case 8:
				setOverlie(OVERLIE_EDEFAULT);
				return;
			case 9:
				setColor(COLOR_EDEFAULT);
				return;
			case 10:
				setItalic(ITALIC_EDEFAULT);
				return;
			case 11:
				setBold(BOLD_EDEFAULT);
				return;
			case 12:
				setHeight(HEIGHT_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		// A feature counts as set only when it differs from its default. An explicit color or
		// height of 0, or an alignment of CENTER, therefore reads as unset. For example,
		// setHeight(12) then setHeight(0) makes eIsSet(12) false.
		switch (featureID) {
			case 3:
				return fontNames != null && !fontNames.isEmpty();
			case 4:
				return hAlign != HALIGN_EDEFAULT;
			case 5:
				return vAlign != VALIGN_EDEFAULT;
			case 6:
				return ((eFlags & STRIKETHROUGH_EFLAG) != 0) != STRIKETHROUGH_EDEFAULT;
			case 7:
				return ((eFlags & UNDERLINE_EFLAG) != 0) != UNDERLINE_EDEFAULT;
			case 8:
				return ((eFlags & OVERLIE_EFLAG) != 0) != OVERLIE_EDEFAULT;
			case 9:
				return color != COLOR_EDEFAULT;
			case 10:
				return ((eFlags & ITALIC_EFLAG) != 0) != ITALIC_EDEFAULT;
			case 11:
				return ((eFlags & BOLD_EFLAG) != 0) != BOLD_EDEFAULT;
			case 12:
				return height != HEIGHT_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy prints only the superclass form, without the attribute values.
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (fontNames: ");
		// Prints "null" when getFontNames has never been called, because the list is only created
		// on first access.
		result.append(fontNames);
		result.append(", hAlign: ");
		result.append(hAlign);
		result.append(", vAlign: ");
		result.append(vAlign);
		result.append(", strikethrough: ");
		result.append((eFlags & STRIKETHROUGH_EFLAG) != 0);
		result.append(", underline: ");
		result.append((eFlags & UNDERLINE_EFLAG) != 0);
		result.append(", overlie: ");
		result.append((eFlags & OVERLIE_EFLAG) != 0);
		result.append(", color: ");
		result.append(color);
		result.append(", italic: ");
		result.append((eFlags & ITALIC_EFLAG) != 0);
		result.append(", bold: ");
		result.append((eFlags & BOLD_EFLAG) != 0);
		result.append(", height: ");
		result.append(height);
		result.append(')');
		return result.toString();
	}

	/**
	 * Returns the boxes of the owning diagram whose text style is this exact object, compared by
	 * reference and not by equals. With no diagram the result is Lists.EMPTY.
	 */
	public List<Box> getBoxOwners() {
		Diagram diagram = getDiagram();
		if(diagram == null)
			return Lists.EMPTY;
		return Lists.filter(diagram.getBoxs(), new Predicate() {
			@Override
			public boolean evaluate(Object object) {
				// The cast assumes every element of getBoxs() is a Box.
				if(((Box)object).getTextStyle() == TextStyleImpl.this)
					return true;
				return false;
			}
		});
	}

} //TextStyleImpl
