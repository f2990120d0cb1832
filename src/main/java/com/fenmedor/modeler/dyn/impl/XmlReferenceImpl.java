/*
 * A named element that holds a list of references to model elements as feature 3 and belongs to an
 * XmlNode through feature 4. The node is not a stored field: it is the EMF container, valid only
 * while the container feature ID is 4. setNode, eInverseAdd, eInverseRemove and
 * eBasicRemoveFromContainerFeature keep both ends in step. They detach this object from its old
 * container, have the new node add it on the node's side, then record the new container.
 * Notifications from these steps are collected in one chain and dispatched together.
 */
package com.fenmedor.modeler.dyn.impl;

import com.fenmedor.modeler.dyn.DynPackage;
import com.fenmedor.modeler.dyn.ModelElement;
import com.fenmedor.modeler.dyn.XmlNode;
import com.fenmedor.modeler.dyn.XmlReference;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectResolvingEList;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * An implementation of the model object '<em><b>Xml Reference</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.fenmedor.modeler.dyn.impl.XmlReferenceImpl#getRefs <em>Refs</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.XmlReferenceImpl#getNode <em>Node</em>}</li>
 * </ul>
 * </p>
 */
public class XmlReferenceImpl extends NamedElementImpl implements XmlReference {

	/**
	 * Null until getRefs first runs; eIsSet treats a null list and an empty list the same.
	 */
	protected EList<ModelElement> refs;

	protected XmlReferenceImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DynPackage.Literals.XML_REFERENCE;
	}

	public EList<ModelElement> getRefs() {
		if (refs == null) {
			// The list resolves proxies when elements are read and keeps no inverse reference; it
			// notifies under feature ID 3.
			refs = new EObjectResolvingEList<ModelElement>(ModelElement.class, this, 3);
		}
		return refs;
	}

	/**
	 * Returns null when this object is uncontained or is held by a container through any feature
	 * other than 4.
	 */
	public XmlNode getNode() {
		if (eContainerFeatureID() != 4) return null;
		return (XmlNode)eInternalContainer();
	}

	/**
	 * Records only the container and feature ID; the node's own side is updated by the callers.
	 */
	public NotificationChain basicSetNode(XmlNode newNode, NotificationChain msgs) {
		msgs = eBasicSetContainer((InternalEObject)newNode, 4, msgs);
		return msgs;
	}

	/**
	 * Touches containment only when the node or the containing feature would change; otherwise it
	 * sends a SET notification with equal old and new values.
	 */
	public void setNode(XmlNode newNode) {
		if (newNode != eInternalContainer() || (eContainerFeatureID() != 4 && newNode != null)) {
			// Rejects a node that is this object or lies inside it, since containment would form a
			// cycle.
			if (EcoreUtil.isAncestor(this, newNode))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newNode != null)
				msgs = ((InternalEObject)newNode).eInverseAdd(this, 4, XmlNode.class, msgs);
			msgs = basicSetNode(newNode, msgs);
			// All queued notifications are sent only after both ends are consistent.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, newNode, newNode));
	}

	/**
	 * Called from the node's side when it takes this object; any previous container is left first,
	 * so the object never has two containers.
	 */
	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 4:
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return basicSetNode((XmlNode)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 4:
				return basicSetNode(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * Asks the containing XmlNode to drop this object from its feature, with ID 4 naming that
	 * containment.
	 */
	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		switch (eContainerFeatureID()) {
			case 4:
				return eInternalContainer().eInverseRemove(this, 4, XmlNode.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 3:
				return getRefs();
			case 4:
				return getNode();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 3:
				// The old contents are cleared before addAll, so afterwards the list holds exactly
				// the given collection in its order.
				getRefs().clear();
				getRefs().addAll((Collection<? extends ModelElement>)newValue);
				return;
			case 4:
				setNode((XmlNode)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 3:
				getRefs().clear();
				return;
			case 4:
				setNode((XmlNode)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 3:
				return refs != null && !refs.isEmpty();
			case 4:
				// Derived from the container, so it is true only while an XmlNode holds this
				// object through feature 4.
				return getNode() != null;
		}
		return super.eIsSet(featureID);
	}

} //XmlReferenceImpl
