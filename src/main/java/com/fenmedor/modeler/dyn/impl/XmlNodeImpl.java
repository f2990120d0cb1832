/*
 * Implements an EMF model object for a named XML node. The node holds a string-to-string attribute
 * map, a text content value, a contained list of XmlReference children and an optional
 * ModelElement container. Feature IDs 3 to 6 (attributes, references, container, content) send the
 * reflective eGet, eSet, eUnset and eIsSet calls to the typed accessors, and any other ID goes to
 * NamedElementImpl. The map and the list are created lazily on first access. Containment in a
 * ModelElement is two-way, and the container methods keep this node's container pointer and the
 * ModelElement's feature 1 in step, collecting notifications in a NotificationChain.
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
import org.eclipse.emf.common.util.EMap;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentWithInverseEList;
import org.eclipse.emf.ecore.util.EcoreEMap;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc --> An implementation of the model object '
 * <em><b>Xml Node</b></em>'. <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.fenmedor.modeler.dyn.impl.XmlNodeImpl#getAttributes
 * <em>Attributes</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.XmlNodeImpl#getContent
 * <em>Content</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.XmlNodeImpl#getReferences
 * <em>References</em>}</li>
 * </ul>
 * </p>
 * 
 */
public class XmlNodeImpl extends NamedElementImpl implements XmlNode {
	/**
	 * The cached value of the '{@link #getAttributes() <em>Attributes</em>}'
	 * map. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 */
	protected EMap<String, String> attributes;

	/**
	 * The default value of the '{@link #getContent() <em>Content</em>}'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 */
	protected static final String CONTENT_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getReferences() <em>References</em>}'
	 * containment reference list. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 */
	protected EList<XmlReference> references;

	/**
	 * The cached value of the '{@link #getContent() <em>Content</em>}'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 */
	protected String content = CONTENT_EDEFAULT;

	protected XmlNodeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DynPackage.Literals.XML_NODE;
	}

	public EMap<String, String> getAttributes() {
		if (attributes == null) {
			// Entries are StringToStringMapEntryImpl objects owned by this node under feature 3,
			// so removing an entry comes back through eInverseRemove case 3.
			attributes = new EcoreEMap<String,String>(DynPackage.Literals.STRING_TO_STRING_MAP_ENTRY, StringToStringMapEntryImpl.class, this, 3);
		}
		return attributes;
	}

	public EList<XmlReference> getReferences() {
		if (references == null) {
			// The list is feature 4 here and uses inverse feature 4 on XmlReference, so adding a
			// reference also sets its back-pointer to this node.
			references = new EObjectContainmentWithInverseEList<XmlReference>(XmlReference.class, this, 4, 4);
		}
		return references;
	}

	public ModelElement getModelElement() {
		// Feature ID 5 means this node's container is a ModelElement; an uncontained node, or one
		// held through another feature, yields null.
		if (eContainerFeatureID() != 5) return null;
		return (ModelElement)eInternalContainer();
	}

	/**
	 * Only the container pointer changes and a notification is queued; the ModelElement's own list
	 * is left to the caller or to the inverse handshake.
	 */
	public NotificationChain basicSetModelElement(ModelElement newModelElement, NotificationChain msgs) {
		msgs = eBasicSetContainer((InternalEObject)newModelElement, 5, msgs);
		return msgs;
	}

	public void setModelElement(ModelElement newModelElement) {
		// The full update runs when the container changes, or when the same object holds this node
		// through another feature; otherwise only a SET notification with equal old and new values
		// is sent.
		if (newModelElement != eInternalContainer() || (eContainerFeatureID() != 5 && newModelElement != null)) {
			// Rejects a new container that lies inside this node's own subtree, which would create
			// a containment cycle.
			if (EcoreUtil.isAncestor(this, newModelElement))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			// Order matters: leave the old container, add this node to the new ModelElement's
			// feature 1, set the pointer, then dispatch every queued notification once.
			NotificationChain msgs = null;
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newModelElement != null)
				msgs = ((InternalEObject)newModelElement).eInverseAdd(this, 1, ModelElement.class, msgs);
			msgs = basicSetModelElement(newModelElement, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, newModelElement, newModelElement));
	}

	public String getContent() {
		return content;
	}

	public void setContent(String newContent) {
		String oldContent = content;
		content = newContent;
		// oldContent is captured before the assignment, so listeners see the real old value.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 6, oldContent, content));
	}

	@SuppressWarnings("unchecked")
	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 4:
				// The XmlReference calls this while being attached; basicAdd adds without calling
				// back, which keeps the two sides from looping.
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getReferences()).basicAdd(otherEnd, msgs);
			case 5:
				// A node can have only one container, so a ModelElement adopting it first detaches
				// it from the previous one.
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return basicSetModelElement((ModelElement)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 3:
				return ((InternalEList<?>)getAttributes()).basicRemove(otherEnd, msgs);
			case 4:
				return ((InternalEList<?>)getReferences()).basicRemove(otherEnd, msgs);
			case 5:
				return basicSetModelElement(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		switch (eContainerFeatureID()) {
			case 5:
				// Leaving a ModelElement asks that element to drop this node from its feature 1.
				return eInternalContainer().eInverseRemove(this, 1, ModelElement.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 3:
				// A coreType caller gets the EMap itself; any other caller gets a java.util.Map
				// view of it.
				if (coreType) return getAttributes();
				else return getAttributes().map();
			case 4:
				return getReferences();
			case 5:
				return getModelElement();
			case 6:
				return getContent();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 3:
				((EStructuralFeature.Setting)getAttributes()).set(newValue);
				return;
			case 4:
				// Replacement is clear then addAll, so the old references are detached before the
				// new ones become contained here.
				getReferences().clear();
				getReferences().addAll((Collection<? extends XmlReference>)newValue);
				return;
			case 5:
				setModelElement((ModelElement)newValue);
				return;
			case 6:
				setContent((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 3:
				getAttributes().clear();
				return;
			case 4:
				getReferences().clear();
				return;
			case 5:
				setModelElement((ModelElement)null);
				return;
			case 6:
				setContent(CONTENT_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 3:
				// Reads the field, not getAttributes(), so asking whether the map is set does not
				// create an empty map.
				return attributes != null && !attributes.isEmpty();
			case 4:
				return references != null && !references.isEmpty();
			case 5:
				return getModelElement() != null;
			case 6:
				// The default is null, so content counts as set whenever it is non-null, including
				// an empty string.
				return CONTENT_EDEFAULT == null ? content != null : !CONTENT_EDEFAULT.equals(content);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy prints only the inherited form, without its unloaded content.
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (content: ");
		result.append(content);
		result.append(')');
		return result.toString();
	}
}
