/*
 * Implements an annotation as an EMF object with a source string, a string-to-string details map
 * and a link to the model element that contains it. That link is held in EMF's container slot
 * under feature 3, not in a field, so setModelElement removes the annotation from its old
 * container and calls eInverseAdd on the new one to keep both ends consistent. The reflective
 * eGet, eSet, eUnset and eIsSet methods route feature ids 3 to 5 to the typed accessors and pass
 * any other id to NamedElementImpl.
 */
package com.fenmedor.modeler.dyn.impl;

import com.fenmedor.modeler.dyn.Annotation;
import com.fenmedor.modeler.dyn.DynPackage;
import com.fenmedor.modeler.dyn.ModelElement;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EMap;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EcoreEMap;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Annotation</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.fenmedor.modeler.dyn.impl.AnnotationImpl#getModelElement <em>Model Element</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.AnnotationImpl#getDetails <em>Details</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.AnnotationImpl#getSource <em>Source</em>}</li>
 * </ul>
 * </p>
 */
public class AnnotationImpl extends NamedElementImpl implements Annotation {

	/**
	 * Created lazily by getDetails and null until first access; eIsSet treats a null map and an
	 * empty map alike.
	 */
	protected EMap<String, String> details;

	/**
	 * The default source is null, so eIsSet reports source as set only when it is non-null.
	 */
	protected static final String SOURCE_EDEFAULT = null;

	protected String source = SOURCE_EDEFAULT;

	protected AnnotationImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DynPackage.Literals.ANNOTATION;
	}

	/**
	 * Reads the container, not a field, and returns it only when this annotation is held through
	 * feature 3; under any other containing feature the result is null.
	 */
	public ModelElement getModelElement() {
		if (eContainerFeatureID() != 3) return null;
		return (ModelElement)eInternalContainer();
	}

	/**
	 * Only rewires the container pointer and queues notifications into msgs; the new container's
	 * side is left to the caller, as setModelElement and eInverseAdd do.
	 */
	public NotificationChain basicSetModelElement(ModelElement newModelElement, NotificationChain msgs) {
		msgs = eBasicSetContainer((InternalEObject)newModelElement, 3, msgs);
		return msgs;
	}

	/**
	 * Takes the full path when the container changes, or when the same object holds this
	 * annotation through a different feature; otherwise it only sends a SET notification with
	 * equal old and new values, if listeners exist.
	 */
	public void setModelElement(ModelElement newModelElement) {
		if (newModelElement != eInternalContainer() || (eContainerFeatureID() != 3 && newModelElement != null)) {
			// Rejects a container that is this annotation or lies beneath it, since that would
			// form a containment cycle.
			if (EcoreUtil.isAncestor(this, newModelElement))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			// Detaches first so the old container drops this object before the new one adds it;
			// all notifications are gathered in msgs and dispatched together.
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newModelElement != null)
				msgs = ((InternalEObject)newModelElement).eInverseAdd(this, 0, ModelElement.class, msgs);
			msgs = basicSetModelElement(newModelElement, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, newModelElement, newModelElement));
	}

	public EMap<String, String> getDetails() {
		if (details == null) {
			// Entries are StringToStringMapEntryImpl objects held under feature 4, so removing an
			// entry goes through eInverseRemove case 4.
			details = new EcoreEMap<String,String>(DynPackage.Literals.STRING_TO_STRING_MAP_ENTRY, StringToStringMapEntryImpl.class, this, 4);
		}
		return details;
	}

	public String getSource() {
		return source;
	}

	/**
	 * Notifies with the old and new value whenever listeners exist, even if both are equal.
	 */
	public void setSource(String newSource) {
		String oldSource = source;
		source = newSource;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, oldSource, source));
	}

	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 3:
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return basicSetModelElement((ModelElement)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		// Case 3 clears the container link; case 4 drops a details entry through basicRemove,
		// without further inverse handling.
		switch (featureID) {
			case 3:
				return basicSetModelElement(null, msgs);
			case 4:
				return ((InternalEList<?>)getDetails()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		switch (eContainerFeatureID()) {
			case 3:
				return eInternalContainer().eInverseRemove(this, 0, ModelElement.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 3:
				return getModelElement();
			case 4:
				if (coreType) return getDetails();
				else return getDetails().map();
			case 5:
				return getSource();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 3:
				setModelElement((ModelElement)newValue);
				return;
			case 4:
				((EStructuralFeature.Setting)getDetails()).set(newValue);
				return;
			case 5:
				setSource((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 3:
				setModelElement((ModelElement)null);
				return;
			case 4:
				getDetails().clear();
				return;
			case 5:
				setSource(SOURCE_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 3:
				return getModelElement() != null;
			case 4:
				return details != null && !details.isEmpty();
			case 5:
				// With a null default this reduces to source != null.
				return SOURCE_EDEFAULT == null ? source != null : !SOURCE_EDEFAULT.equals(source);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// Proxies print only the base form; otherwise source is appended, so source "abc" gives
		// "... (source: abc)" and a null source prints "(source: null)".
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (source: ");
		result.append(source);
		result.append(')');
		return result.toString();
	}

} //AnnotationImpl
