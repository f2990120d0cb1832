/*
 * Implements the abstract model element that lives inside a subsystem. It keeps lazily created
 * lists of boxes and of incoming and outgoing interactions, a container link to its parent
 * subsystem, two dates and a description. Each of these lists and the parent link has an opposite
 * end, so a change here calls eInverseAdd or eInverseRemove on the other object to keep both sides
 * in step. The reflective eGet, eSet, eUnset and eIsSet switches route feature IDs 3 to 9 to the
 * typed accessors and pass other IDs to NamedElementImpl. destroy() tears down the lists and
 * detaches the element from its parent.
 */
package com.fenmedor.modeler.dyn.impl;

import com.fenmedor.modeler.dyn.Box;
import com.fenmedor.modeler.dyn.DynPackage;
import com.fenmedor.modeler.dyn.Interaction;
import com.fenmedor.modeler.dyn.Model;
import com.fenmedor.modeler.dyn.Subsystem;
import com.fenmedor.modeler.dyn.SubsystemElement;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectWithInverseEList;
import org.eclipse.emf.ecore.util.EObjectWithInverseResolvingEList;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Subsystem Element</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 * <li>{@link com.fenmedor.modeler.dyn.impl.SubsystemElementImpl#getBoxs <em>Boxs</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.SubsystemElementImpl#getIncoming <em>Incoming</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.SubsystemElementImpl#getOutgoing <em>Outgoing</em>}</li>
 * <li>
 * {@link com.fenmedor.modeler.dyn.impl.SubsystemElementImpl#getParentSubsystem <em>Parent Subsystem</em>
 * }</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.SubsystemElementImpl#getCreatedAt <em>Created At</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.SubsystemElementImpl#getUpdatedAt <em>Updated At</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.SubsystemElementImpl#getDescription <em>Description</em>}
 * </li>
 * </ul>
 */
public abstract class SubsystemElementImpl extends NamedElementImpl implements SubsystemElement {
    /**
     * The cached value of the '{@link #getBoxs() <em>Boxs</em>}' reference list.
     * 
     * @see #getBoxs()
     */
    protected EList<Box> boxs;

    /**
     * The cached value of the '{@link #getIncoming() <em>Incoming</em>}' reference list.
     * 
     * @see #getIncoming()
     */
    protected EList<Interaction> incoming;

    /**
     * The cached value of the '{@link #getOutgoing() <em>Outgoing</em>}' reference list.
     * 
     * @see #getOutgoing()
     */
    protected EList<Interaction> outgoing;

    /**
     * The default value of the '{@link #getCreatedAt() <em>Created At</em>}' attribute.
     * 
     * @see #getCreatedAt()
     */
    protected static final Date CREATED_AT_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getCreatedAt() <em>Created At</em>}' attribute.
     * 
     * @see #getCreatedAt()
     */
    protected Date createdAt = CREATED_AT_EDEFAULT;

    /**
     * The default value of the '{@link #getUpdatedAt() <em>Updated At</em>}' attribute.
     * 
     * @see #getUpdatedAt()
     */
    protected static final Date UPDATED_AT_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getUpdatedAt() <em>Updated At</em>}' attribute.
     * 
     * @see #getUpdatedAt()
     */
    protected Date updatedAt = UPDATED_AT_EDEFAULT;

    /**
     * The default value of the '{@link #getDescription() <em>Description</em>}' attribute.
     * 
     * @see #getDescription()
     */
    protected static final String DESCRIPTION_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getDescription() <em>Description</em>}' attribute.
     * 
     * @see #getDescription()
     */
    protected String description = DESCRIPTION_EDEFAULT;

    protected SubsystemElementImpl() {
        super();
    }

    @Override
    protected EClass eStaticClass() {
        return DynPackage.Literals.SUBSYSTEM_ELEMENT;
    }

    /**
     * The list is created on first access, so the field stays null until then, and eIsSet reads
     * the field directly so that it does not create it. The list resolves proxies and keeps its
     * inverse: adding a box here also calls eInverseAdd on that Box for its feature 13.
     */
    public EList<Box> getBoxs() {
        if (this.boxs == null) {
            this.boxs = new EObjectWithInverseResolvingEList<Box>(Box.class, this, 3, 13);
        }
        return this.boxs;
    }

    /**
     * A lazily built inverse list without proxy resolution. Each add or remove here updates the
     * Interaction through its feature 6. A change made from the Interaction's side comes back
     * through eInverseAdd or eInverseRemove case 4.
     */
    public EList<Interaction> getIncoming() {
        if (this.incoming == null) {
            this.incoming =
                    new EObjectWithInverseEList<Interaction>(Interaction.class, this, 4, 6);
        }
        return this.incoming;
    }

    /**
     * Built like incoming, but the opposite feature on Interaction is 5; isConnectTo walks this
     * list.
     */
    public EList<Interaction> getOutgoing() {
        if (this.outgoing == null) {
            this.outgoing =
                    new EObjectWithInverseEList<Interaction>(Interaction.class, this, 5, 5);
        }
        return this.outgoing;
    }

    /**
     * One container slot serves every containment reference. The container counts as the parent
     * subsystem only when it holds this element through feature 6; otherwise, including when there
     * is no container, the result is null.
     */
    public Subsystem getParentSubsystem() {
        if (this.eContainerFeatureID() != 6) {
            return null;
        }
        return (Subsystem) this.eInternalContainer();
    }

    /**
     * Only rewrites the container pointer and adds its notification to msgs. The old and new
     * parents' elements lists are not touched, so callers must handle them first, as
     * setParentSubsystem and eInverseAdd do.
     */
    public NotificationChain basicSetParentSubsystem(Subsystem newParentSubsystem,
            NotificationChain msgs) {
        msgs =
                this.eBasicSetContainer((InternalEObject) newParentSubsystem,
                        6, msgs);
        return msgs;
    }

    /**
     * The condition reads: the container differs, or the same object holds this element through
     * another feature and the new value is non-null. If the element already sits in subsystem S
     * under feature 6 and setParentSubsystem(S) is called, nothing moves and only a touch
     * notification with old and new both S is sent. The same applies to null when there is no
     * container.
     */
    public void setParentSubsystem(Subsystem newParentSubsystem) {
        if (newParentSubsystem != this.eInternalContainer()
                || this.eContainerFeatureID() != 6
                && newParentSubsystem != null) {
            // Rejects a parent that this element itself contains, directly or further down,
            // because moving it there would create a containment cycle.
            if (EcoreUtil.isAncestor(this, newParentSubsystem)) {
                throw new IllegalArgumentException("Recursive containment not allowed for "
                        + this.toString());
            }
            // The order matters. First leave the old container, which removes this element from
            // the old parent's elements via eBasicRemoveFromContainerFeature. Then insert into the
            // new parent's elements list (feature 11), then set the pointer. All notifications are
            // collected in one chain and dispatched once at the end.
            NotificationChain msgs = null;
            if (this.eInternalContainer() != null) {
                msgs = this.eBasicRemoveFromContainer(msgs);
            }

            if (newParentSubsystem != null) {
                msgs =
                        ((InternalEObject) newParentSubsystem).eInverseAdd(this,
                                11, Subsystem.class, msgs);
            }

            msgs = this.basicSetParentSubsystem(newParentSubsystem, msgs);
            if (msgs != null) {
                msgs.dispatch();
            }
        } else if (this.eNotificationRequired()) {
            this.eNotify(new ENotificationImpl(this,
                    Notification.SET,
                    6,
                    newParentSubsystem,
                    newParentSubsystem));
        }
    }

    public Date getCreatedAt() {
        return this.createdAt;
    }

    /**
     * A plain attribute setter: the Date is stored as given without any check. The SET
     * notification carries the previous value, so listeners can see what it was.
     */
    public void setCreatedAt(Date newCreatedAt) {
        Date oldCreatedAt = this.createdAt;
        this.createdAt = newCreatedAt;
        if (this.eNotificationRequired()) {
            this.eNotify(new ENotificationImpl(this,
                    Notification.SET,
                    7,
                    oldCreatedAt,
                    this.createdAt));
        }
    }

    public Date getUpdatedAt() {
        return this.updatedAt;
    }

    public void setUpdatedAt(Date newUpdatedAt) {
        Date oldUpdatedAt = this.updatedAt;
        this.updatedAt = newUpdatedAt;
        if (this.eNotificationRequired()) {
            this.eNotify(new ENotificationImpl(this,
                    Notification.SET,
                    8,
                    oldUpdatedAt,
                    this.updatedAt));
        }
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String newDescription) {
        String oldDescription = this.description;
        this.description = newDescription;
        if (this.eNotificationRequired()) {
            this.eNotify(new ENotificationImpl(this,
                    Notification.SET,
                    9,
                    oldDescription,
                    this.description));
        }
    }

    /**
     * Throws for any subclass that does not override it; SubsystemImpl overrides it to ask its
     * parent subsystem.
     */
    public Model getModel() {
        throw new UnsupportedOperationException();
    }

    /**
     * True only when some outgoing interaction has a getTo() identical (==) to the argument; the
     * argument itself and null return false before the loop. For example, with two outgoing
     * interactions whose getTo() are B and C, isConnectTo(C) returns true at the second one, while
     * isConnectTo(D) scans both and returns false. Incoming interactions are not searched.
     */
    public boolean isConnectTo(SubsystemElement to) {
        if (this == to)
            return false;

        if (to == null)
            return false;

        for (Interaction ia : getOutgoing()) {
            if (ia.getTo() == to)
                return true;
        }
        return false;
    }

    /**
     * Called by the other end of a two-way reference after it has changed its own side. Only this
     * side is updated, through basicAdd, which does not call back, so the pair never recurses. The
     * double cast is needed because the typed lists do not accept InternalEObject directly.
     */
    @SuppressWarnings("unchecked")
    @Override
    public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID,
            NotificationChain msgs) {
        switch (featureID) {
            case 3:
                return ((InternalEList<InternalEObject>) (InternalEList<?>) getBoxs())
                        .basicAdd(otherEnd, msgs);
            case 4:
                return ((InternalEList<InternalEObject>) (InternalEList<?>) getIncoming())
                        .basicAdd(otherEnd, msgs);
            case 5:
                return ((InternalEList<InternalEObject>) (InternalEList<?>) getOutgoing())
                        .basicAdd(otherEnd, msgs);
            // A new parent is adding this element to its elements list. The element first leaves
            // any current container, which removes it from that container's list, and then records
            // the new parent.
            case 6:
                if (this.eInternalContainer() != null) {
                    msgs = this.eBasicRemoveFromContainer(msgs);
                }
                return basicSetParentSubsystem((Subsystem) otherEnd, msgs);
        }
        return super.eInverseAdd(otherEnd, featureID, msgs);
    }

    /**
     * Mirror of eInverseAdd: the other end has already dropped this element, so only the local
     * list entry or the container pointer is cleared, with no call back.
     */
    @Override
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID,
            NotificationChain msgs) {
        switch (featureID) {
            case 3:
                return ((InternalEList<?>) getBoxs()).basicRemove(otherEnd, msgs);
            case 4:
                return ((InternalEList<?>) getIncoming()).basicRemove(otherEnd, msgs);
            case 5:
                return ((InternalEList<?>) getOutgoing()).basicRemove(otherEnd, msgs);
            case 6:
                return basicSetParentSubsystem(null, msgs);
        }
        return super.eInverseRemove(otherEnd, featureID, msgs);
    }

    /**
     * Used by eBasicRemoveFromContainer. When the container holds this element as its parent
     * subsystem, the parent is asked to remove it from its elements list (feature 11). Other
     * containment features are left to the superclass.
     */
    @Override
    public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
        switch (eContainerFeatureID()) {
            case 6:
                return eInternalContainer().eInverseRemove(this, 11,
                        Subsystem.class, msgs);
        }
        return super.eBasicRemoveFromContainerFeature(msgs);
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch (featureID) {
            case 3:
                return getBoxs();
            case 4:
                return getIncoming();
            case 5:
                return getOutgoing();
            case 6:
                return getParentSubsystem();
            case 7:
                return getCreatedAt();
            case 8:
                return getUpdatedAt();
            case 9:
                return getDescription();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    /**
     * For list features the whole content is replaced. clear() and addAll() go through the inverse
     * lists, so the opposite ends of removed and added objects are updated too. newValue must be a
     * Collection, otherwise the cast throws ClassCastException.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void eSet(int featureID, Object newValue) {
        switch (featureID) {
            case 3:
                getBoxs().clear();
                getBoxs().addAll((Collection<? extends Box>) newValue);
                return;
            case 4:
                getIncoming().clear();
                getIncoming().addAll((Collection<? extends Interaction>) newValue);
                return;
            case 5:
                getOutgoing().clear();
                getOutgoing().addAll((Collection<? extends Interaction>) newValue);
                return;
            case 6:
                setParentSubsystem((Subsystem) newValue);
                return;
            case 7:
                setCreatedAt((Date) newValue);
                return;
            case 8:
                setUpdatedAt((Date) newValue);
                return;
            case 9:
                setDescription((String) newValue);
                return;
        }
        super.eSet(featureID, newValue);
    }

    @Override
    public void eUnset(int featureID) {
        switch (featureID) {
            case 3:
                getBoxs().clear();
                return;
            case 4:
                getIncoming().clear();
                return;
            case 5:
                getOutgoing().clear();
                return;
            case 6:
                setParentSubsystem((Subsystem) null);
                return;
            case 7:
                setCreatedAt(CREATED_AT_EDEFAULT);
                return;
            case 8:
                setUpdatedAt(UPDATED_AT_EDEFAULT);
                return;
            case 9:
                setDescription(DESCRIPTION_EDEFAULT);
                return;
        }
        super.eUnset(featureID);
    }

    /**
     * A list counts as set only when it is non-empty, so a list that was created and then emptied
     * reads as unset. Fields are read directly so that asking never creates a list. The dates and
     * the description default to null, so each case reduces to a non-null check.
     */
    @Override
    public boolean eIsSet(int featureID) {
        switch (featureID) {
            case 3:
                return this.boxs != null && !this.boxs.isEmpty();
            case 4:
                return this.incoming != null && !this.incoming.isEmpty();
            case 5:
                return this.outgoing != null && !this.outgoing.isEmpty();
            case 6:
                return this.getParentSubsystem() != null;
            case 7:
                return CREATED_AT_EDEFAULT == null ? this.createdAt != null
                        : !CREATED_AT_EDEFAULT.equals(this.createdAt);
            case 8:
                return UPDATED_AT_EDEFAULT == null ? this.updatedAt != null
                        : !UPDATED_AT_EDEFAULT.equals(this.updatedAt);
            case 9:
                return DESCRIPTION_EDEFAULT == null ? this.description != null : !DESCRIPTION_EDEFAULT
                        .equals(this.description);
        }
        return super.eIsSet(featureID);
    }

    @Override
    public String toString() {
        // A proxy prints only the superclass text, since its attributes have not been loaded.
        if (this.eIsProxy()) {
            return super.toString();
        }

        StringBuffer result = new StringBuffer(super.toString());
        result.append(" (createdAt: ");
        result.append(this.createdAt);
        result.append(", updatedAt: ");
        result.append(this.updatedAt);
        result.append(", description: ");
        result.append(this.description);
        result.append(')');
        return result.toString();
    }

    /**
     * The first box in list order counts as the principal one; an element with no boxes yields
     * null. The call creates the boxes list if it was never accessed.
     */
    public Box getPrincipalBox() {

        EList<Box> boxs = getBoxs();
        return boxs.isEmpty() ? null : boxs.get(0);
    }

    /**
     * Superclass teardown runs first, then each list is passed to destroyList. Last,
     * setParentSubsystem(null) detaches the element, which also removes it from the parent's
     * elements list.
     */
    @Override
    public void destroy() {
        super.destroy();
        destroyList(getBoxs());
        destroyList(getIncoming());
        destroyList(getOutgoing());
        setParentSubsystem(null);
    }
} // SubsystemElementImpl
