package com.fenmedor.modeler.dyn.impl;

import com.fenmedor.core.base.Lists;
import com.fenmedor.core.base.Objs;
import com.fenmedor.modeler.dyn.Annotation;
import com.fenmedor.modeler.dyn.Diagram;
import com.fenmedor.modeler.dyn.DynPackage;
import com.fenmedor.modeler.dyn.ModelElement;
import com.fenmedor.modeler.dyn.Project;
import com.fenmedor.modeler.dyn.XmlNode;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EObjectContainmentWithInverseEList;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Model Element</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.fenmedor.modeler.dyn.impl.ModelElementImpl#getAnnotations <em>Annotations</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.ModelElementImpl#getNodes <em>Nodes</em>}</li>
 * </ul>
 * </p>
 */
public abstract class ModelElementImpl extends EObjectImpl implements ModelElement {

	protected EList<Annotation> annotations;

	protected EList<XmlNode> nodes;

	protected ModelElementImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DynPackage.Literals.MODEL_ELEMENT;
	}

	public EList<Annotation> getAnnotations() {
		if (annotations == null) {
			// Created on first access, so eIsSet can test the field without forcing the list into
			// existence. The inverse feature 3 keeps each annotation's container in step.
			annotations = new EObjectContainmentWithInverseEList<Annotation>(Annotation.class, this, 0, 3);
		}
		return annotations;
	}

	public EList<XmlNode> getNodes() {
		if (nodes == null) {
			// Same as annotations, with inverse feature 5 on XmlNode.
			nodes = new EObjectContainmentWithInverseEList<XmlNode>(XmlNode.class, this, 1, 5);
		}
		return nodes;
	}

	/**
	 * Returns the first annotation with the given source, or <code>null</code>.
	 */
	public Annotation getAnnotation(String source) {
		// When several annotations share a source, the first one in list order is returned.
		for (Annotation annotation : getAnnotations()) {
			if (Objs.equals(source, annotation.getSource())) return annotation;
		}
		return null;
	}

	/**
	 * Returns the nodes whose name is the given node name; removing some of them
	 * removes them from this element too.
	 */
	public EList<XmlNode> getNodes(final String nodeName) {
		// Returns a new list, so adding to it does not add to this element. removeAll first
		// removes from the contained nodes, and its result reports whether this copy changed.
		EList<XmlNode> named = new BasicEList<XmlNode>() {
			@Override
			public boolean removeAll(Collection<?> c) {
				getNodes().removeAll(c);
				return super.removeAll(c);
			}
		};
		for (XmlNode node : getNodes()) {
			if (Objs.equals(nodeName, node.getName())) named.add(node);
		}
		return named;
	}

	/**
	 * An element is dangling if it can no longer be reached from a project, 
	 * following containers and, for diagrams, the owning project.
	 */
	public boolean isDangling() {
		EObject element = this;
		// A diagram is followed through getProject instead of eContainer. A null at any step means
		// the element is dangling.
		while (!(element instanceof Project)) {
			element = element instanceof Diagram ? ((Diagram) element).getProject() : element.eContainer();
			if (element == null) return true;
		}
		return false;
	}

	/**
	 * Removes this element from its container (or resource).
	 */
	public void destroy() {
		// Removes the element from its container, or from the resource contents if it is a root.
		EcoreUtil.remove(this);
	}

	/**
	 * Destroys all elements of the list.
	 */
	protected void destroyList(List<? extends ModelElement> list) {
		// Iterates over a copy because destroy may remove the element from the very list being
		// walked.
		for (ModelElement element : Lists.newArrayList(list)) {
			element.destroy();
		}
	}

	/**
	 * Returns this element and all model elements it contains, i.e. the
	 * elements that go away with it when it is destroyed.
	 */
	public List<ModelElement> affectedElements() {
		// This element comes first, followed by its contents in tree order. Contents that are not
		// ModelElements are skipped.
		List<ModelElement> elements = Lists.newArrayList();
		elements.add(this);
		for (Iterator<EObject> it = eAllContents(); it.hasNext();) {
			EObject eObject = it.next();
			if (eObject instanceof ModelElement) elements.add((ModelElement) eObject);
		}
		return elements;
	}

	/**
	 * Returns the id of this element in its resource, or <code>null</code> if
	 * it is not in a resource.
	 */
	public String getID() {
		Resource resource = eResource();
		// The fragment comes from the resource, so the ID can change when the element moves.
		return resource == null ? null : resource.getURIFragment(this);
	}

	@SuppressWarnings("unchecked")
	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 0:
				// basicAdd skips the inverse update because the other end has already made it. The
				// double cast only adapts the list's element type.
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getAnnotations()).basicAdd(otherEnd, msgs);
			case 1:
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getNodes()).basicAdd(otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 0:
				return ((InternalEList<?>)getAnnotations()).basicRemove(otherEnd, msgs);
			case 1:
				return ((InternalEList<?>)getNodes()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 0:
				return getAnnotations();
			case 1:
				return getNodes();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				// Replaces the whole content. Elements that are added leave their previous
				// container.
				getAnnotations().clear();
				getAnnotations().addAll((Collection<? extends Annotation>)newValue);
				return;
			case 1:
				getNodes().clear();
				getNodes().addAll((Collection<? extends XmlNode>)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 0:
				getAnnotations().clear();
				return;
			case 1:
				getNodes().clear();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 0:
				// An empty list counts as unset, the same as a list that was never created.
				return annotations != null && !annotations.isEmpty();
			case 1:
				return nodes != null && !nodes.isEmpty();
		}
		return super.eIsSet(featureID);
	}

} //ModelElementImpl
