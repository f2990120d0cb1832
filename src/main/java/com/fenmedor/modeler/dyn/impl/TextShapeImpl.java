/*
 * Implements the abstract text-bearing shape by adding, on top of ShapeImpl, a one-way,
 * non-containment reference to a TextStyle under feature 12. The getter resolves a proxy on
 * access, the setter only replaces the field and notifies, and the reflective switches route
 * feature 12 here and every other ID to the superclass.
 */
package com.fenmedor.modeler.dyn.impl;

import com.fenmedor.modeler.dyn.DynPackage;
import com.fenmedor.modeler.dyn.TextShape;
import com.fenmedor.modeler.dyn.TextStyle;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Text Shape</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 * <li>{@link com.fenmedor.modeler.dyn.impl.TextShapeImpl#getTextStyle <em>Text Style</em>}</li>
 * </ul>
 */
public abstract class TextShapeImpl extends ShapeImpl implements TextShape {
    /**
     * The cached value of the '{@link #getTextStyle() <em>Text Style</em>}' reference.
     * 
     * @see #getTextStyle()
     */
    protected TextStyle textStyle;

    protected TextShapeImpl() {
        super();
    }

    @Override
    protected EClass eStaticClass() {
        return DynPackage.Literals.TEXT_SHAPE;
    }

    /**
     * A proxy in the field is replaced by its resolved object. A RESOLVE notification is sent only
     * if resolution yields a different object, and a proxy that cannot be resolved is returned as
     * it is.
     */
    public TextStyle getTextStyle() {
        if (this.textStyle != null && this.textStyle.eIsProxy()) {
            InternalEObject oldTextStyle = (InternalEObject) this.textStyle;
            this.textStyle = (TextStyle) this.eResolveProxy(oldTextStyle);
            if (this.textStyle != oldTextStyle) {
                if (this.eNotificationRequired()) {
                    this.eNotify(new ENotificationImpl(this,
                            Notification.RESOLVE,
                            12,
                            oldTextStyle,
                            this.textStyle));
                }
            }
        }
        return this.textStyle;
    }

    public TextStyle basicGetTextStyle() {
        return this.textStyle;
    }

    /**
     * The reference has no opposite end, so nothing on the TextStyle is updated. There is no
     * identity check either, so even a call with the current value sends a SET notification.
     */
    public void setTextStyle(TextStyle newTextStyle) {
        TextStyle oldTextStyle = this.textStyle;
        this.textStyle = newTextStyle;
        if (this.eNotificationRequired()) {
            this.eNotify(new ENotificationImpl(this,
                    Notification.SET,
                    12,
                    oldTextStyle,
                    this.textStyle));
        }
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch (featureID) {
            case 12:
                // With resolve false the stored value comes back without resolution, so it may be
                // a proxy.
                if (resolve)
                    return getTextStyle();
                return basicGetTextStyle();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    @Override
    public void eSet(int featureID, Object newValue) {
        switch (featureID) {
            case 12:
                setTextStyle((TextStyle) newValue);
                return;
        }
        super.eSet(featureID, newValue);
    }

    @Override
    public void eUnset(int featureID) {
        switch (featureID) {
            case 12:
                setTextStyle((TextStyle) null);
                return;
        }
        super.eUnset(featureID);
    }

    @Override
    public boolean eIsSet(int featureID) {
        switch (featureID) {
            case 12:
                return this.textStyle != null;
        }
        return super.eIsSet(featureID);
    }

} // TextShapeImpl
