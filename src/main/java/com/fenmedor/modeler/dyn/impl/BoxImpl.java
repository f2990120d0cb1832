/*
 * Implements a diagram box that stands for a subsystem element and connects arrows: it owns its
 * outgoing arrows and is referenced by its incoming ones, while the subsystem element keeps the
 * list of boxes that show it. Each relation is two-way, so the setters and the eInverseAdd and
 * eInverseRemove overrides update the other side through EMF inverse feature IDs and gather
 * notifications before dispatching them. The first box in an element's box list counts as
 * principal, and the other boxes of a Factor inside their own subsystem's diagram are ghosts.
 * destroy uses that order to decide whether to drop only the box, promote a sibling, or destroy
 * the element itself.
 */
package com.fenmedor.modeler.dyn.impl;

import com.fenmedor.core.base.Lists;
import com.fenmedor.modeler.dyn.Arrow;
import com.fenmedor.modeler.dyn.Box;
import com.fenmedor.modeler.dyn.Diagram;
import com.fenmedor.modeler.dyn.DynPackage;
import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.SubsystemElement;

import java.util.AbstractList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentWithInverseEList;
import org.eclipse.emf.ecore.util.EObjectWithInverseEList;
import org.eclipse.emf.ecore.util.InternalEList;

public class BoxImpl extends TextShapeImpl implements Box {

	protected SubsystemElement subsystemElement;

	protected EList<Arrow> incoming;

	protected EList<Arrow> outgoing;

	protected BoxImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DynPackage.Literals.BOX;
	}

	public SubsystemElement getSubsystemElement() {
		// A proxy reference is resolved on first read and written back to the field; a RESOLVE
		// notification is sent only when resolution yields a different object.
		if (subsystemElement != null && subsystemElement.eIsProxy()) {
			InternalEObject oldSubsystemElement = (InternalEObject) subsystemElement;
			subsystemElement = (SubsystemElement) eResolveProxy(oldSubsystemElement);
			if (subsystemElement != oldSubsystemElement) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE,
							13, oldSubsystemElement, subsystemElement));
			}
		}
		return subsystemElement;
	}

	public SubsystemElement basicGetSubsystemElement() {
		return subsystemElement;
	}

	public NotificationChain basicSetSubsystemElement(SubsystemElement newSubsystemElement, NotificationChain msgs) {
		SubsystemElement oldSubsystemElement = subsystemElement;
		subsystemElement = newSubsystemElement;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this,
					Notification.SET, 13, oldSubsystemElement, newSubsystemElement);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	public void setSubsystemElement(SubsystemElement newSubsystemElement) {
		// Leaves the old element's box list (inverse feature 3) before joining the new one, so the
		// box is never listed under two elements; passing the same element again yields only a
		// touch notification.
		if (newSubsystemElement != subsystemElement) {
			NotificationChain msgs = null;
			if (subsystemElement != null)
				msgs = ((InternalEObject) subsystemElement).eInverseRemove(
						this, 3,
						SubsystemElement.class, msgs);
			if (newSubsystemElement != null)
				msgs = ((InternalEObject) newSubsystemElement)
						.eInverseAdd(this, 3,
								SubsystemElement.class, msgs);
			msgs = basicSetSubsystemElement(newSubsystemElement, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,	13, newSubsystemElement, newSubsystemElement));
	}

	public EList<Arrow> getIncoming() {
		if (incoming == null) {
			// Created on first access; the arrows hold the inverse end through their feature 9, so
			// adding here also updates the arrow's side.
			incoming = new EObjectWithInverseEList<Arrow>(Arrow.class,
					this, 14, 9);
		}
		return incoming;
	}

	public EList<Arrow> getOutgoing() {
		if (outgoing == null) {
			// A containment list, so this box owns its outgoing arrows, and each arrow's feature 8
			// is kept as the inverse end.
			outgoing = new EObjectContainmentWithInverseEList<Arrow>(Arrow.class,
					this, 15, 8);
		}
		return outgoing;
	}

	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 13:
				// Called from the element's side when it takes this box; the box first leaves any
				// previous element.
				if (subsystemElement != null) {
					msgs = ((InternalEObject) subsystemElement)
							.eInverseRemove(this, 3,
									SubsystemElement.class, msgs);
				}
				return basicSetSubsystemElement(
						(SubsystemElement) otherEnd, msgs);
			case 14:
				return ((InternalEList<InternalEObject>) (InternalEList<?>) getIncoming()).basicAdd(otherEnd, msgs);
			case 15:
				return ((InternalEList<InternalEObject>) (InternalEList<?>) getOutgoing()).basicAdd(otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 13:
				return basicSetSubsystemElement(null, msgs);
			case 14:
				return ((InternalEList<?>) getIncoming()).basicRemove(otherEnd, msgs);
			case 15:
				return ((InternalEList<?>) getOutgoing()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 13:
				if (resolve)
					return getSubsystemElement();
				return basicGetSubsystemElement();
			case 14:
				return getIncoming();
			case 15:
				return getOutgoing();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 13:
				setSubsystemElement((SubsystemElement) newValue);
				return;
			case 14:
				getIncoming().clear();
				getIncoming().addAll((Collection<? extends Arrow>) newValue);
				return;
			case 15:
				getOutgoing().clear();
				getOutgoing().addAll((Collection<? extends Arrow>) newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 13:
				setSubsystemElement((SubsystemElement) null);
				return;
			case 14:
				getIncoming().clear();
				return;
			case 15:
				getOutgoing().clear();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 13:
				return subsystemElement != null;
			case 14:
				// A list that was never touched stays null and reads as unset, so eIsSet never
				// forces the lazy creation.
				return incoming != null && !incoming.isEmpty();
			case 15:
				return outgoing != null && !outgoing.isEmpty();
		}
		return super.eIsSet(featureID);
	}

	public boolean isInternal() {
		SubsystemElement elem = getSubsystemElement();
		// A box with no element or no diagram counts as internal; otherwise it is internal when
		// the diagram shows the subsystem that holds the element.
		if (elem == null) return true;
		Diagram diagram = getDiagram();
		if (diagram == null) return true;
		if (diagram.getSubsystem() == elem.getParentSubsystem()) {
			return true;
		}
		return false;
	}

	public boolean isExternal() {
		return !isInternal();
	}

	public boolean isPrincipal() {
		SubsystemElement ref = getSubsystemElement();
		if (ref instanceof Factor) {
			// Principal means first in the Factor's box list; for example, with boxes [b1, b2],
			// only b1 is principal, and b2 inside its own subsystem's diagram is a ghost.
			if (this == ref.getBoxs().get(0)) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public boolean isGhost() {
		if (getSubsystemElement() instanceof Factor && isInternal() && !isPrincipal()) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void destroy() {
		super.destroy();
		// The element is read into a local before destroyOnlyBox clears the reference, because the
		// later branches still need it.
		SubsystemElement element = getSubsystemElement();
		if (element == null) {
			destroyOnlyBox();
			destroyStyles();
		} else {
			// A non-principal Factor box is simply removed, and the element and its other boxes
			// stay in place.
			if (!isPrincipal() && getSubsystemElement() instanceof Factor) {
				destroyOnlyBox();
			} else {
				// The search runs before detaching because findSiblingBox reads the element
				// reference that destroyOnlyBox clears. A sibling that is found is moved to index
				// 0 and becomes the principal box; if no sibling exists in this diagram, the
				// element is destroyed along with the box.
				Box box = findSiblingBox();
				if (box != null) {
					destroyOnlyBox();
					element.getBoxs().move(0, box);
				} else {
					destroyOnlyBox();
					destroyStyles();
					element.destroy();
				}
			}
		}
	}

	protected void destroyOnlyBox() {
		destroyList(getIncoming());
		destroyList(getOutgoing());
		setSubsystemElement(null);
	}

	protected void destroyStyles() {
		getFillStyle().setDiagram(null);
		getLineStyle().setDiagram(null);
		getTextStyle().setDiagram(null);
	}

	public Box findSiblingBox() {
		SubsystemElement element = getSubsystemElement();
		if (element == null) return null;
		for (Iterator iterator = element.getBoxs().iterator(); iterator
				.hasNext();) {
			Box box = (Box) iterator.next();
			// Returns the first other box of the same element that sits in this box's diagram, or
			// null if there is none.
			if (this != box) {
				if (getDiagram() == box.getDiagram()) {
					return box;
				}
			}
		}
		return null;
	}

	public List<Box> getIncomingBoxs() {
		final EList<Arrow> incoming = getIncoming();
        // A live, read-only view: each lookup maps the arrow at that index to its source box, so
        // later changes to the incoming list show through without any copying.
        return new AbstractList<Box>() {
            @Override
            public Box get(int index) {
                Arrow arrow = incoming.get(index);
                return arrow.getFrom();
            }

            @Override
            public int size() {
                return incoming.size();
            }
        };
	}

	public List<Box> getOutgoingBoxs() {
        final EList<Arrow> outgoing = getOutgoing();
        return new AbstractList<Box>() {
            @Override
            public Box get(int index) {
                Arrow arrow = outgoing.get(index);
                // Maps each outgoing arrow to its target box, again as a live view.
                return arrow.getTo();
            }
            @Override
            public int size() {
                return outgoing.size();
            }
        };
	}

	public List<Box> getAdjacentBoxs() {
		return Lists.consList(getIncomingBoxs(), getOutgoingBoxs());
	}

}
