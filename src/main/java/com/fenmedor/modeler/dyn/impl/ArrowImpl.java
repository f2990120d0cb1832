/*
 * Implements a diagram arrow as an EMF object that links two boxes and an interaction, with a
 * primary label, a drawing type, a background colour and a polyline of start, bend and end
 * coordinates. The source box is this arrow's container under feature 8. The target box,
 * interaction and primary label are plain fields kept in step with their opposite ends: each
 * setter removes the arrow from the old partner's inverse feature, adds it to the new one, stores
 * the field and dispatches the collected notifications once. The reflective eGet, eSet, eUnset and
 * eIsSet methods route feature ids 7 to 15 to these accessors.
 */
package com.fenmedor.modeler.dyn.impl;

import com.fenmedor.core.base.types.Coord;
import com.fenmedor.modeler.dyn.Arrow;
import com.fenmedor.modeler.dyn.ArrowLabel;
import com.fenmedor.modeler.dyn.ArrowType;
import com.fenmedor.modeler.dyn.Box;
import com.fenmedor.modeler.dyn.DynPackage;
import com.fenmedor.modeler.dyn.Interaction;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EDataTypeEList;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * An implementation of the model object '<em><b>Arrow</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.fenmedor.modeler.dyn.impl.ArrowImpl#getInteraction <em>Interaction</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.ArrowImpl#getFrom <em>From</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.ArrowImpl#getTo <em>To</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.ArrowImpl#getPrimaryLabel <em>Primary Label</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.ArrowImpl#getType <em>Type</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.ArrowImpl#getBgColor <em>Bg Color</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.ArrowImpl#getStartCoord <em>Start Coord</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.ArrowImpl#getBendCoords <em>Bend Coords</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.ArrowImpl#getEndCoord <em>End Coord</em>}</li>
 * </ul>
 * </p>
 */
public class ArrowImpl extends DiagramElementImpl implements Arrow {

	/**
	 * May hold an unresolved proxy; getInteraction resolves it on access, while
	 * basicGetInteraction does not.
	 */
	protected Interaction interaction;

	/**
	 * Target box; the box records this arrow in its feature 14.
	 */
	protected Box to;

	/**
	 * Paired with the label's feature 2 by setPrimaryLabel.
	 */
	protected ArrowLabel primaryLabel;

	/**
	 * CURVE is both the initial type and the value eUnset restores.
	 */
	protected static final ArrowType TYPE_EDEFAULT = ArrowType.CURVE;

	protected ArrowType type = TYPE_EDEFAULT;

	protected static final int BG_COLOR_EDEFAULT = 0;

	protected int bgColor = BG_COLOR_EDEFAULT;

	/**
	 * Both coordinate defaults are null, so a new arrow has no start or end point until one is
	 * set.
	 */
	protected static final Coord START_COORD_EDEFAULT = null;

	protected Coord startCoord = START_COORD_EDEFAULT;

	/**
	 * Created lazily by getBendCoords under feature id 14; eIsSet treats a null list and an empty
	 * list alike.
	 */
	protected EList<Coord> bendCoords;

	protected static final Coord END_COORD_EDEFAULT = null;

	protected Coord endCoord = END_COORD_EDEFAULT;

	protected ArrowImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DynPackage.Literals.ARROW;
	}

	/**
	 * Resolves a proxy in place and, only when resolution returns a different object, sends a
	 * RESOLVE notification so listeners see the swap.
	 */
	public Interaction getInteraction() {
		if (interaction != null && interaction.eIsProxy()) {
			InternalEObject oldInteraction = (InternalEObject)interaction;
			interaction = (Interaction)eResolveProxy(oldInteraction);
			if (interaction != oldInteraction) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 7, oldInteraction, interaction));
			}
		}
		return interaction;
	}

	/**
	 * Returns the stored reference without resolving it, as eGet does when resolve is false.
	 */
	public Interaction basicGetInteraction() {
		return interaction;
	}

	/**
	 * Stores the field and queues a SET notification into msgs, starting the chain when msgs is
	 * null; the opposite end is left to the caller.
	 */
	public NotificationChain basicSetInteraction(Interaction newInteraction, NotificationChain msgs) {
		Interaction oldInteraction = interaction;
		interaction = newInteraction;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 7, oldInteraction, newInteraction);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Updates both ends: the old interaction drops this arrow from its feature 4, the new one adds
	 * it there, and then the field is set. Setting the same interaction again only emits a SET
	 * notification with equal values.
	 */
	public void setInteraction(Interaction newInteraction) {
		if (newInteraction != interaction) {
			NotificationChain msgs = null;
			if (interaction != null)
				msgs = ((InternalEObject)interaction).eInverseRemove(this, 4, Interaction.class, msgs);
			if (newInteraction != null)
				msgs = ((InternalEObject)newInteraction).eInverseAdd(this, 4, Interaction.class, msgs);
			msgs = basicSetInteraction(newInteraction, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 7, newInteraction, newInteraction));
	}

	/**
	 * The source box is the container, returned only when this arrow is held through feature 8;
	 * under any other containing feature the result is null.
	 */
	public Box getFrom() {
		if (eContainerFeatureID() != 8) return null;
		return (Box)eInternalContainer();
	}

	public NotificationChain basicSetFrom(Box newFrom, NotificationChain msgs) {
		msgs = eBasicSetContainer((InternalEObject)newFrom, 8, msgs);
		return msgs;
	}

	/**
	 * Moves this arrow into the new box's feature 15 after leaving its current container, and
	 * rejects a box that is this arrow or lies inside it; null only detaches the arrow.
	 */
	public void setFrom(Box newFrom) {
		if (newFrom != eInternalContainer() || (eContainerFeatureID() != 8 && newFrom != null)) {
			if (EcoreUtil.isAncestor(this, newFrom))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newFrom != null)
				msgs = ((InternalEObject)newFrom).eInverseAdd(this, 15, Box.class, msgs);
			msgs = basicSetFrom(newFrom, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 8, newFrom, newFrom));
	}

	public Box getTo() {
		return to;
	}

	public NotificationChain basicSetTo(Box newTo, NotificationChain msgs) {
		Box oldTo = to;
		to = newTo;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 9, oldTo, newTo);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Same two-sided update as setInteraction, against feature 14 of the boxes: retargeting from
	 * box A to box B removes this arrow from A, adds it to B, sets the field to B and dispatches
	 * all notifications together.
	 */
	public void setTo(Box newTo) {
		if (newTo != to) {
			NotificationChain msgs = null;
			if (to != null)
				msgs = ((InternalEObject)to).eInverseRemove(this, 14, Box.class, msgs);
			if (newTo != null)
				msgs = ((InternalEObject)newTo).eInverseAdd(this, 14, Box.class, msgs);
			msgs = basicSetTo(newTo, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 9, newTo, newTo));
	}

	public ArrowLabel getPrimaryLabel() {
		return primaryLabel;
	}

	public NotificationChain basicSetPrimaryLabel(ArrowLabel newPrimaryLabel, NotificationChain msgs) {
		ArrowLabel oldPrimaryLabel = primaryLabel;
		primaryLabel = newPrimaryLabel;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 10, oldPrimaryLabel, newPrimaryLabel);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Releases the old label's feature 2 link before attaching the new label.
	 */
	public void setPrimaryLabel(ArrowLabel newPrimaryLabel) {
		if (newPrimaryLabel != primaryLabel) {
			NotificationChain msgs = null;
			if (primaryLabel != null)
				msgs = ((InternalEObject)primaryLabel).eInverseRemove(this, 2, ArrowLabel.class, msgs);
			if (newPrimaryLabel != null)
				msgs = ((InternalEObject)newPrimaryLabel).eInverseAdd(this, 2, ArrowLabel.class, msgs);
			msgs = basicSetPrimaryLabel(newPrimaryLabel, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 10, newPrimaryLabel, newPrimaryLabel));
	}

	public ArrowType getType() {
		return type;
	}

	/**
	 * A null argument stores CURVE, so this setter never leaves type null.
	 */
	public void setType(ArrowType newType) {
		ArrowType oldType = type;
		type = newType == null ? TYPE_EDEFAULT : newType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 11, oldType, type));
	}

	public int getBgColor() {
		return bgColor;
	}

	public void setBgColor(int newBgColor) {
		int oldBgColor = bgColor;
		bgColor = newBgColor;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 12, oldBgColor, bgColor));
	}

	public Coord getStartCoord() {
		return startCoord;
	}

	/**
	 * Stores the given Coord reference as it is, then notifies when listeners exist, even if the
	 * value did not change.
	 */
	public void setStartCoord(Coord newStartCoord) {
		Coord oldStartCoord = startCoord;
		startCoord = newStartCoord;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 13, oldStartCoord, startCoord));
	}

	/**
	 * Wraps x and y in a new Coord, so (10, 20) becomes new Coord(10, 20), and notifies like the
	 * Coord form.
	 */
	public void setStartCoord(int x, int y) {
		setStartCoord(new Coord(x, y));
	}

	/**
	 * Bend points are kept as a data-type list under feature 14, so they are values held by this
	 * arrow rather than contained objects.
	 */
	public EList<Coord> getBendCoords() {
		if (bendCoords == null) {
			bendCoords = new EDataTypeEList<Coord>(Coord.class, this, 14);
		}
		return bendCoords;
	}

	public Coord getEndCoord() {
		return endCoord;
	}

	public void setEndCoord(Coord newEndCoord) {
		Coord oldEndCoord = endCoord;
		endCoord = newEndCoord;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 15, oldEndCoord, endCoord));
	}

	public void setEndCoord(int x, int y) {
		setEndCoord(new Coord(x, y));
	}

	/**
	 * Connects this arrow from the one box to the other.
	 */
	public void setFromTo(Box from, Box to) {
		// Each call dispatches its own notifications, so between the two calls listeners can see
		// the new source box paired with the old target.
		setFrom(from);
		setTo(to);
	}

	/**
	 * Removes this arrow from its boxes and from its interaction.
	 */
	@Override
	public void destroy() {
		// After super.destroy(), target and interaction are cleared through their setters, so each
		// opposite end also drops this arrow.
		super.destroy();
		setTo(null);
		setInteraction(null);
	}

	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 7:
				if (interaction != null)
					msgs = ((InternalEObject)interaction).eInverseRemove(this, 4, Interaction.class, msgs);
				return basicSetInteraction((Interaction)otherEnd, msgs);
			case 8:
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return basicSetFrom((Box)otherEnd, msgs);
			case 9:
				if (to != null)
					msgs = ((InternalEObject)to).eInverseRemove(this, 14, Box.class, msgs);
				return basicSetTo((Box)otherEnd, msgs);
			case 10:
				if (primaryLabel != null)
					msgs = ((InternalEObject)primaryLabel).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 10, null, msgs);
				return basicSetPrimaryLabel((ArrowLabel)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 7:
				return basicSetInteraction(null, msgs);
			case 8:
				return basicSetFrom(null, msgs);
			case 9:
				return basicSetTo(null, msgs);
			case 10:
				return basicSetPrimaryLabel(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		switch (eContainerFeatureID()) {
			case 8:
				return eInternalContainer().eInverseRemove(this, 15, Box.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 7:
				if (resolve) return getInteraction();
				return basicGetInteraction();
			case 8:
				return getFrom();
			case 9:
				return getTo();
			case 10:
				return getPrimaryLabel();
			case 11:
				return getType();
			case 12:
				return getBgColor();
			case 13:
				return getStartCoord();
			case 14:
				return getBendCoords();
			case 15:
				return getEndCoord();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 7:
				setInteraction((Interaction)newValue);
				return;
			case 8:
				setFrom((Box)newValue);
				return;
			case 9:
				setTo((Box)newValue);
				return;
			case 10:
				setPrimaryLabel((ArrowLabel)newValue);
				return;
			case 11:
				setType((ArrowType)newValue);
				return;
			case 12:
				// Unboxes newValue, so a null Integer throws NullPointerException.
				setBgColor((Integer)newValue);
				return;
			case 13:
				setStartCoord((Coord)newValue);
				return;
			// Replaces all bend points: clears the list, then adds everything from newValue, which
			// must be a Collection or the cast fails.
			case 14:
				getBendCoords().clear();
				getBendCoords().addAll((Collection<? extends Coord>)newValue);
				return;
			case 15:
				setEndCoord((Coord)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 7:
				setInteraction((Interaction)null);
				return;
			case 8:
				setFrom((Box)null);
				return;
			case 9:
				setTo((Box)null);
				return;
			case 10:
				setPrimaryLabel((ArrowLabel)null);
				return;
			case 11:
				setType(TYPE_EDEFAULT);
				return;
			case 12:
				setBgColor(BG_COLOR_EDEFAULT);
				return;
			case 13:
				setStartCoord(START_COORD_EDEFAULT);
				return;
			case 14:
				getBendCoords().clear();
				return;
			case 15:
				setEndCoord(END_COORD_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 7:
				return interaction != null;
			case 8:
				return getFrom() != null;
			case 9:
				return to != null;
			case 10:
				return primaryLabel != null;
			case 11:
				// type is an enum constant and never null through the setters, so an identity
				// check against CURVE is enough.
				return type != TYPE_EDEFAULT;
			case 12:
				return bgColor != BG_COLOR_EDEFAULT;
			case 13:
				return START_COORD_EDEFAULT == null ? startCoord != null : !START_COORD_EDEFAULT.equals(startCoord);
			case 14:
				return bendCoords != null && !bendCoords.isEmpty();
			case 15:
				return END_COORD_EDEFAULT == null ? endCoord != null : !END_COORD_EDEFAULT.equals(endCoord);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// Prints the fields directly; on a fresh arrow bgColor prints 0, and startCoord, the
		// never-created bendCoords list and endCoord each print null.
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (type: ");
		result.append(type);
		result.append(", bgColor: ");
		result.append(bgColor);
		result.append(", startCoord: ");
		result.append(startCoord);
		result.append(", bendCoords: ");
		result.append(bendCoords);
		result.append(", endCoord: ");
		result.append(endCoord);
		result.append(')');
		return result.toString();
	}

} //ArrowImpl
