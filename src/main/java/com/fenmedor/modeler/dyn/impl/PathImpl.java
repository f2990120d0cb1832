/*
 * Models a path as an ordered list of interactions, held inside a Model and optionally bound to a
 * LoopLabel, using EMF's reflective feature IDs 3 (interactions), 4 (model) and 5 (label). The
 * setters, the inverse add and remove hooks and the reflective eGet, eSet, eUnset and eIsSet
 * switches all route through the basicSet methods, so both ends of the model and label links stay
 * consistent and notifications are batched. The rest of the class derives facts from the
 * interaction list alone: whether it is closed, its end points, its polarity, whether it has a
 * derived edge, and a display name. Equality and hashing are based on that derived name and on the
 * interactions.
 */
package com.fenmedor.modeler.dyn.impl;

import com.fenmedor.core.base.Objs;
import com.fenmedor.modeler.dyn.DynPackage;
import com.fenmedor.modeler.dyn.Interaction;
import com.fenmedor.modeler.dyn.InteractionType;
import com.fenmedor.modeler.dyn.LoopLabel;
import com.fenmedor.modeler.dyn.Model;
import com.fenmedor.modeler.dyn.Path;
import com.fenmedor.modeler.dyn.SubsystemElement;

import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectEList;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * An implementation of the model object '<em><b>Path</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.fenmedor.modeler.dyn.impl.PathImpl#getInteractions <em>Interactions</em>}</li>
 *   <li>{@link com.fenmedor.modeler.dyn.impl.PathImpl#getModel <em>Model</em>}</li>
 *   <li>{@link com.fenmedor.modeler.dyn.impl.PathImpl#getLabel <em>Label</em>}</li>
 * </ul>
 * </p>
 */
public class PathImpl extends NamedElementImpl implements Path {
	/**
	 * The cached value of the '{@link #getInteractions() <em>Interactions</em>}' reference list.
	 * @see #getInteractions()
	 */
	protected EList<Interaction> interactions;

	/**
	 * The loop label of this path.
	 */
	protected LoopLabel label;

	protected PathImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DynPackage.Literals.PATH;
	}

	/**
	 * The list is created lazily on first access, so the field can stay null until then. It is a
	 * plain reference list with no opposite end on Interaction.
	 */
	public EList<Interaction> getInteractions() {
		if (interactions == null) {
			interactions = new EObjectEList<Interaction>(Interaction.class, this, 3);
		}
		return interactions;
	}

	public Model getModel() {
		// A container held through any other feature still yields null here.
		if (eContainerFeatureID() != 4) return null;
		return (Model)eInternalContainer();
	}

	public NotificationChain basicSetModel(Model newModel, NotificationChain msgs) {
		msgs = eBasicSetContainer((InternalEObject)newModel, 4, msgs);
		return msgs;
	}

	public void setModel(Model newModel) {
		// Reassigning the same model through the same feature skips relinking and only fires a SET
		// notification whose old and new values are equal.
		if (newModel != eInternalContainer() || (eContainerFeatureID() != 4 && newModel != null)) {
			if (EcoreUtil.isAncestor(this, newModel))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newModel != null)
				msgs = ((InternalEObject)newModel).eInverseAdd(this, 16, Model.class, msgs);
			msgs = basicSetModel(newModel, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, newModel, newModel));
	}

	public LoopLabel getLabel() {
		// A proxy label is resolved in place on read, and a RESOLVE notification is fired only
		// when resolution yields a different object.
		if (label != null && label.eIsProxy()) {
			InternalEObject oldLabel = (InternalEObject)label;
			label = (LoopLabel)eResolveProxy(oldLabel);
			if (label != oldLabel) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 5, oldLabel, label));
			}
		}
		return label;
	}

	public LoopLabel basicGetLabel() {
		return label;
	}

	public NotificationChain basicSetLabel(LoopLabel newLabel, NotificationChain msgs) {
		LoopLabel oldLabel = label;
		label = newLabel;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 5, oldLabel, newLabel);
			// Notifications are appended to the caller's chain rather than sent directly, so the
			// caller controls when they are dispatched.
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	public void setLabel(LoopLabel newLabel) {
		// LoopLabel keeps the opposite end under its feature 13. The old label drops this path and
		// the new label adds it before the field changes, so both sides agree.
		if (newLabel != label) {
			NotificationChain msgs = null;
			if (label != null)
				msgs = ((InternalEObject)label).eInverseRemove(this, 13, LoopLabel.class, msgs);
			if (newLabel != null)
				msgs = ((InternalEObject)newLabel).eInverseAdd(this, 13, LoopLabel.class, msgs);
			msgs = basicSetLabel(newLabel, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, newLabel, newLabel));
	}

	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 4:
				// This is called from the Model side, so only the local container pointer is
				// updated here, after the path leaves any previous container.
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return basicSetModel((Model)otherEnd, msgs);
			case 5:
				// The previous label is told to drop this path, so a path never stays listed under
				// two labels.
				if (label != null)
					msgs = ((InternalEObject)label).eInverseRemove(this, 13, LoopLabel.class, msgs);
				return basicSetLabel((LoopLabel)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 4:
				// The other end has already removed this path, so only the local side is cleared
				// here.
				return basicSetModel(null, msgs);
			case 5:
				return basicSetLabel(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		switch (eContainerFeatureID()) {
			case 4:
				return eInternalContainer().eInverseRemove(this, 16, Model.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 3:
				return getInteractions();
			case 4:
				return getModel();
			case 5:
				// With resolve false, a proxy label is returned unresolved.
				if (resolve) return getLabel();
				return basicGetLabel();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 3:
				// eSet replaces the whole list: it is cleared first, then filled from the given
				// collection in its order.
				getInteractions().clear();
				getInteractions().addAll((Collection<? extends Interaction>)newValue);
				return;
			case 4:
				setModel((Model)newValue);
				return;
			case 5:
				setLabel((LoopLabel)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 3:
				getInteractions().clear();
				return;
			case 4:
				setModel((Model)null);
				return;
			case 5:
				setLabel((LoopLabel)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 3:
				// An empty list counts as unset, the same as a list that was never created.
				return interactions != null && !interactions.isEmpty();
			case 4:
				return getModel() != null;
			case 5:
				return label != null;
		}
		return super.eIsSet(featureID);
	}

	/**
	 * The path defines the closed circuit.
	 */
	public boolean isClosed() {
		// The end points are compared by identity. For an empty path both are null, so it is
		// reported as closed.
		if (getFirst() == getLast()) {
			return true;
		}
		return false;
	}

	/**
	 * @return	the first subsystem element of the path
	 */
	public SubsystemElement getFirst() {
		if (getInteractions().size() > 0) {
			return getInteractions().get(0).getFrom();
		}

		return null;
	}

	/**
	 * @return	the last subsystem element of the path
	 */
	public SubsystemElement getLast() {
		// The last element is the target of the final interaction, whereas getFirst takes the
		// source of the first one.
		if (getInteractions().size() > 0) {
			return getInteractions().get(getInteractions().size() - 1).getTo();
		}

		return null;
	}

	@Override
	public int hashCode() {
		// The hash uses the name derived from the interactions, so it changes whenever the list
		// changes.
		return Objs.hash(getName(), this.getInteractions());
	}

	@Override
	public boolean equals(Object o) {
		// Only objects of exactly the same runtime class can be equal, and subclasses never match.
		if ( o != null && this.getClass() == o.getClass() ) {
			if ( samePath( (Path)o ) && Objs.equals(getName(), ((Path)o).getName()) ) {
				return true;
			}
		}

		return false;
	}

	public boolean samePath(Path p) {
		return samePath( p.getInteractions() );
	}

	public boolean samePath(List<Interaction> p) {
		int len = getInteractions().size();
		if ( len != p.size() ) {
			return false;
		}
		// Two empty lists match here, which keeps p.get(0) below from being reached on an empty
		// list.
		if ( len == 0 && p.size() == 0 ) {
			return true;
		}

		boolean closed = isClosed();
		int		index = getInteractions().indexOf( p.get(0) );
		// An open path must match starting at its first interaction. A closed path may match any
		// rotation of its list.
		if ( index == -1 || ( index > 0 && !closed ) ) {
			return false;
		}

		for ( int i = 0; i < len; i++ ) {
			// Example: this list is [a,b,c] and closed, and p is [b,c,a]. Then index is 1, and
			// positions 1, 2, 0 are compared with p[0], p[1], p[2], so the result is true.
			Interaction ia = getInteractionAt((index + i) % len);
			// A null entry in this path's list is treated as matching anything.
			if ( ia != null && !ia.equals(p.get(i)) ) {
				return false;
			}
		}

		return  true;
	}

	private Interaction getInteractionAt(int pos) {
		return getInteractions().get(pos);
	}

	/**
	 * Checks if this path contains a derived edge.
	 * @return true if so
	 */
	public boolean containsDerivedEdge() {
		for ( Interaction ia : getInteractions() ) {
			// Calling equals on the constant means a null interaction type simply yields false.
			if ( InteractionType.DERIVED.equals(ia.getType()) ) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Gets the polarity of the path, which is the polarity of
	 * the number of negative edges.
	 *
	 * @return	positive (0) if the number of negative edges is even,
	 *				negative (1) otherwise
	 */
	public int getPolarity() {
		boolean isNegative = false;

		for ( Interaction ia : getInteractions() ) {
			// Each negative edge flips the flag. Example: three negative edges give true and so 1,
			// while two give false and so 0.
			isNegative ^= ( ia.getPolarity() < 0 );
		}

		return isNegative ? 1 : 0;
	}

	@Override
	public String getName() {
		try {
			StringBuffer	buf = new StringBuffer();

			// Each interaction adds its source name plus " -> ", and then the first source name is
			// appended once more. Example: A→B, B→C gives "A -> B -> A".
			for ( int i = 0; i < getInteractions().size(); i++ ) {
				Interaction nextIa = getInteractions().get(i);

				buf.append( nextIa.getFrom().getName() );
				buf.append( " -> " );
			}
			if ( getInteractions().size() > 0 ) {
				buf.append( getInteractions().get(0).getFrom().getName() );
			}

			return buf.toString();
		} catch ( OutOfMemoryError e ) {
			// Give up on building the name when memory runs out
			return "";
		}
	}
} //PathImpl
