/*
 * Keeps a loop label's link to a Path as one end of a two-way reference: the label's side is
 * feature 13, and the Path holds the opposite end as its feature 5. setPath detaches from the old
 * path and attaches to the new one through their eInverseRemove and eInverseAdd. It collects the
 * resulting notifications in one chain and dispatches them once both ends agree. The Path side
 * calls back into eInverseAdd and eInverseRemove here, which change only this end through
 * basicSetPath.
 */
package com.fenmedor.modeler.dyn.impl;

import com.fenmedor.modeler.dyn.DynPackage;
import com.fenmedor.modeler.dyn.LoopLabel;
import com.fenmedor.modeler.dyn.Path;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Loop Label</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.fenmedor.modeler.dyn.impl.LoopLabelImpl#getPath <em>Path</em>}</li>
 * </ul>
 * </p>
 */
public class LoopLabelImpl extends TextShapeImpl implements LoopLabel {

	protected Path path;

	protected LoopLabelImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DynPackage.Literals.LOOP_LABEL;
	}

	public Path getPath() {
		// A proxy is replaced by the resolved object on first access; listeners get a RESOLVE
		// notification only if resolution produced a different object.
		if (path != null && path.eIsProxy()) {
			InternalEObject oldPath = (InternalEObject)path;
			path = (Path)eResolveProxy(oldPath);
			if (path != oldPath) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 13, oldPath, path));
			}
		}
		return path;
	}

	public Path basicGetPath() {
		return path;
	}

	/**
	 * Changes only this end and appends its SET notification to msgs, or starts the chain when
	 * msgs is null; callers must keep the Path side in step.
	 */
	public NotificationChain basicSetPath(Path newPath, NotificationChain msgs) {
		Path oldPath = path;
		path = newPath;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 13, oldPath, newPath);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	public void setPath(Path newPath) {
		// When newPath is already the current path no inverse calls are made, only a SET with
		// equal old and new values.
		if (newPath != path) {
			NotificationChain msgs = null;
			if (path != null)
				msgs = ((InternalEObject)path).eInverseRemove(this, 5, Path.class, msgs);
			if (newPath != null)
				msgs = ((InternalEObject)newPath).eInverseAdd(this, 5, Path.class, msgs);
			msgs = basicSetPath(newPath, msgs);
			// Dispatching after both ends have changed means listeners never observe a
			// half-updated link.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 13, newPath, newPath));
	}

	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 13:
				// The Path side is claiming this label, so any current path is released first,
				// keeping the label on at most one path.
				if (path != null)
					msgs = ((InternalEObject)path).eInverseRemove(this, 5, Path.class, msgs);
				return basicSetPath((Path)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 13:
				return basicSetPath(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 13:
				// With resolve false the stored reference is returned as is, whether or not it is
				// a proxy.
				if (resolve) return getPath();
				return basicGetPath();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 13:
				setPath((Path)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 13:
				setPath((Path)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 13:
				return path != null;
		}
		return super.eIsSet(featureID);
	}

} //LoopLabelImpl
