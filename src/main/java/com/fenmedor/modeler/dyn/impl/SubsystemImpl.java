/*
 * Implements a subsystem, which is itself a subsystem element and also contains further elements,
 * so subsystems form a tree. It owns a containment list of elements, whose opposite is each
 * element's parent-subsystem link (feature 6), plus a two-way reference to a Diagram. Direct
 * children are also exposed as cached, class-filtered views: factors, subsystems, processes and
 * resources. An adapter added to this object together with the elements list clears the factor and
 * subsystem caches whenever feature 11 changes. The find and iterate methods instead walk the
 * whole tree depth first, starting with this subsystem itself, so their results include nested
 * elements.
 */
package com.fenmedor.modeler.dyn.impl;

import com.fenmedor.core.base.Its;
import com.fenmedor.core.base.Predicates;
import com.fenmedor.modeler.dyn.Diagram;
import com.fenmedor.modeler.dyn.DynPackage;
import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.Model;
import com.fenmedor.modeler.dyn.Process;
import com.fenmedor.modeler.dyn.Project;
import com.fenmedor.modeler.dyn.Resource;
import com.fenmedor.modeler.dyn.Subsystem;
import com.fenmedor.modeler.dyn.SubsystemElement;
import com.fenmedor.modeler.dyn.util.EMF;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.common.util.AbstractTreeIterator;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.UniqueEList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentWithInverseEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Subsystem</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 * <li>{@link com.fenmedor.modeler.dyn.impl.SubsystemImpl#getDiagram <em>Diagram</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.SubsystemImpl#getElements <em>Elements</em>}</li>
 * </ul>
 */
public class SubsystemImpl extends SubsystemElementImpl implements Subsystem {
    /**
     * The cached value of the '{@link #getDiagram() <em>Diagram</em>}' reference.
     * 
     * @see #getDiagram()
     */
    protected Diagram diagram;

    /**
     * The cached value of the '{@link #getElements() <em>Elements</em>}' containment reference list.
     * 
     * @see #getElements()
     */
    protected EList<SubsystemElement> elements;

    /**
     * Cached view of the direct elements that are Factors. The adapter in getElements sets it to
     * null when feature 11 changes, and the next getFactors() rebuilds it.
     */
    private EList<Factor> factors;

    /**
     * Cached view of the direct Subsystem elements, cleared and rebuilt the same way through
     * getSubsystems().
     */
    private EList<Subsystem> subsystems;

    /**
     * Cached direct Process elements. The adapter does not clear this one; it is only recomputed
     * by rebuildProcesses().
     */
    private List<Process> processes;
    private List<Resource> resources;

    protected SubsystemImpl() {
        super();
    }

    @Override
    protected EClass eStaticClass() {
        return DynPackage.Literals.SUBSYSTEM;
    }

    /**
     * An unresolved proxy in the field is resolved and stored back. A RESOLVE notification is sent
     * only when resolution produced a different object, and a proxy that cannot be resolved is
     * returned as it is.
     */
    public Diagram getDiagram() {
        if (this.diagram != null && this.diagram.eIsProxy()) {
            InternalEObject oldDiagram = (InternalEObject) this.diagram;
            this.diagram = (Diagram) this.eResolveProxy(oldDiagram);
            if (this.diagram != oldDiagram) {
                if (this.eNotificationRequired()) {
                    this.eNotify(new ENotificationImpl(this,
                            Notification.RESOLVE,
                            10,
                            oldDiagram,
                            this.diagram));
                }
            }
        }
        return this.diagram;
    }

    public Diagram basicGetDiagram() {
        return this.diagram;
    }

    /**
     * Sets the field without updating the Diagram side. The SET notification is added to msgs, or
     * becomes the chain when msgs is null, so the caller dispatches everything together.
     */
    public NotificationChain basicSetDiagram(Diagram newDiagram, NotificationChain msgs) {
        Diagram oldDiagram = this.diagram;
        this.diagram = newDiagram;
        if (this.eNotificationRequired()) {
            ENotificationImpl notification =
                    new ENotificationImpl(this,
                            Notification.SET,
                            10,
                            oldDiagram,
                            newDiagram);
            if (msgs == null) {
                msgs = notification;
            } else {
                msgs.add(notification);
            }
        }
        return msgs;
    }

    /**
     * Keeps both ends consistent: the old diagram is told to drop this subsystem through its
     * feature 2, the new one to record it, and only then does the field change, with one dispatch
     * for the whole chain. Passing the current diagram changes nothing and sends only a touch
     * notification.
     */
    public void setDiagram(Diagram newDiagram) {
        if (newDiagram != this.diagram) {
            NotificationChain msgs = null;
            if (this.diagram != null) {
                msgs =
                        ((InternalEObject) this.diagram).eInverseRemove(this,
                                2, Diagram.class, msgs);
            }
            if (newDiagram != null) {
                msgs =
                        ((InternalEObject) newDiagram).eInverseAdd(this,
                                2, Diagram.class, msgs);
            }
            msgs = basicSetDiagram(newDiagram, msgs);
            if (msgs != null) {
                msgs.dispatch();
            }
        } else if (this.eNotificationRequired()) {
            this.eNotify(new ENotificationImpl(this,
                    Notification.SET,
                    10,
                    newDiagram,
                    newDiagram));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID,
            NotificationChain msgs) {
        switch (featureID) {
            case 10:
                // The diagram side now points at this subsystem, so the previous diagram, if any,
                // is released first to keep it from holding a stale link to this one.
                if (this.diagram != null) {
                    msgs =
                            ((InternalEObject) this.diagram).eInverseRemove(this,
                                    2, Diagram.class, msgs);
                }
                return basicSetDiagram((Diagram) otherEnd, msgs);
            // An element is joining from its own setParentSubsystem; basicAdd inserts it without
            // calling back.
            case 11:
                return ((InternalEList<InternalEObject>) (InternalEList<?>) getElements())
                        .basicAdd(otherEnd, msgs);
        }
        return super.eInverseAdd(otherEnd, featureID, msgs);
    }

    @Override
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID,
            NotificationChain msgs) {
        switch (featureID) {
            case 10:
                return basicSetDiagram(null, msgs);
            case 11:
                return ((InternalEList<?>) getElements()).basicRemove(otherEnd, msgs);
        }
        return super.eInverseRemove(otherEnd, featureID, msgs);
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch (featureID) {
            case 10:
                // With resolve false the stored value is returned, possibly still a proxy, without
                // triggering resolution.
                if (resolve)
                    return getDiagram();
                return basicGetDiagram();
            case 11:
                return getElements();
            // Subsystems (12) and factors (13) are derived from elements; eSet and eUnset have no
            // case for them, so those calls go to the superclass.
            case 12:
                return getSubsystems();
            case 13:
                return getFactors();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void eSet(int featureID, Object newValue) {
        switch (featureID) {
            case 10:
                setDiagram((Diagram) newValue);
                return;
            case 11:
                getElements().clear();
                getElements().addAll((Collection<? extends SubsystemElement>) newValue);
                return;
        }
        super.eSet(featureID, newValue);
    }

    @Override
    public void eUnset(int featureID) {
        switch (featureID) {
            case 10:
                setDiagram((Diagram) null);
                return;
            case 11:
                getElements().clear();
                return;
        }
        super.eUnset(featureID);
    }

    @Override
    public boolean eIsSet(int featureID) {
        switch (featureID) {
            case 10:
                return this.diagram != null;
            case 11:
                return this.elements != null && !this.elements.isEmpty();
            // Asking whether 12 or 13 is set builds the cached view if needed. The answer is true
            // when at least one direct element has that type.
            case 12:
                return !getSubsystems().isEmpty();
            case 13:
                return !getFactors().isEmpty();
        }
        return super.eIsSet(featureID);
    }

    /**
     * Only direct elements are filtered, not nested ones. getElements() runs before the cache is
     * stored, so the clearing adapter is always installed before any cache exists.
     */
    public EList<Factor> getFactors() {
        if (this.factors == null) {
            this.factors = EMF.filter(getElements(), Factor.class);
        }
        return this.factors;
    }

    public EList<Subsystem> getSubsystems() {
        if (this.subsystems == null) {
            this.subsystems = EMF.filter(getElements(), Subsystem.class);
        }
        return this.subsystems;
    }

    /**
     * Needs a parent subsystem. Without one, getParentSubsystem() returns null and this call fails
     * with a NullPointerException, unless a subclass overrides it.
     */
    public Project getProject() {
        return getParentSubsystem().getProject();
    }

    public EList<SubsystemElement> getElements() {
        if (this.elements == null) {
            // The containment list makes each added element's parent-subsystem link (feature 6)
            // point here and moves the element out of any previous container. The adapter is
            // created with the list, so it is registered only once. Inserting it at position 0
            // makes it run before other adapters, which then see cleared caches when they react to
            // the same change.
            this.elements =
                    new EObjectContainmentWithInverseEList<SubsystemElement>(
                            SubsystemElement.class, this, 11, 6);
            // Drop the cached factor and subsystem views whenever the elements change
            eAdapters().add(0, new AdapterImpl() {

                @Override
                public void notifyChanged(Notification msg) {
                    // The feature ID is translated into Subsystem's numbering. Only changes to
                    // elements (11) clear the caches; other changes, such as a new description,
                    // leave them in place.
                    int featureID = msg.getFeatureID(Subsystem.class);
                    switch (featureID) {
                        case 11:
                            factors = null;
                            subsystems = null;
                            break;
                    }
                }

            });
        }
        return this.elements;
    }

    public Model getModel() {
        return getParentSubsystem().getModel();
    }

    public Iterable<SubsystemElement> findElementIterable() {
        return iterateAllElements();
    }

    public EList<SubsystemElement> findElements() {
        return getAllElements();
    }

    public Iterable<Factor> findFactorIterable() {
        return iterateAllFactors();
    }

    public List<Factor> findFactors() {
        return getAllFactors();
    }

    public List<Process> findProcesses() {
        return getAllProcesses();
    }

    /**
     * Replaces the cached process list with a fresh filter of the direct elements. This method and
     * getAllProcesses both lock this object, so a rebuild and the lazy creation do not interleave.
     */
    public synchronized void rebuildProcesses() {
        this.processes = Collections.synchronizedList(EMF.filter(getElements(), Process.class));
    }

    public List<Resource> findResources() {
        return getAllResources();
    }

    public Iterable<Subsystem> findSubsystemIterable() {
        return iterateAllSubsystems();
    }

    public EList<Subsystem> findSubsystems() {
        return getAllSubsystems();
    }

    /**
     * Builds a new list on each call: this subsystem first, then every nested subsystem in
     * depth-first order. UniqueEList drops any duplicate.
     */
    public EList<Subsystem> getAllSubsystems() {
        EList<Subsystem> systems = new UniqueEList();
        for (Subsystem subsystem : findSubsystemIterable()) {
            systems.add(subsystem);
        }
        return systems;
    }

    /**
     * Builds a new synchronized list on each call, holding factors found anywhere in the tree, not
     * only the direct ones that getFactors() returns.
     */
    public List<Factor> getAllFactors() {
        List<Factor> factors = Collections.synchronizedList(new UniqueEList());

        for (Factor factor : findFactorIterable()) {
            factors.add(factor);
        }
        return factors;
    }

    /**
     * Unlike getAllFactors, this filters only direct elements. The list is built once under this
     * object's lock and reused until rebuildProcesses() replaces it.
     */
    private synchronized List<Process> getAllProcesses() {
        if (this.processes == null) {
            this.processes =
                    Collections.synchronizedList(EMF.filter(getElements(), Process.class));
        }
        return this.processes;
    }

    /**
     * Built lazily from direct Resource elements under this object's lock, then returned on every
     * later call.
     */
    private synchronized List<Resource> getAllResources() {
        if (this.resources == null) {
            this.resources = Collections.synchronizedList(EMF.filter(getElements(), Resource.class));
        }
        return this.resources;
    }

    public Iterable<Subsystem> iterateAllSubsystems() {
        return Its.filter(findElementIterable(), Predicates.instanceOf(Subsystem.class));
    }

    public Iterable<Factor> iterateAllFactors() {
        return Its.filter(findElementIterable(), Predicates.instanceOf(Factor.class));
    }

    private Iterable<Process> iterateAllProcesses() {
        return Its.filter(findElementIterable(), Predicates.instanceOf(Process.class));
    }

    private Iterable<Resource> iterateAllResources() {
        return Its.filter(findElementIterable(), Predicates.instanceOf(Resource.class));
    }

    /**
     * Iterates over this subsystem itself and, depth first, over all elements it contains,
     * descending into nested subsystems.
     */
    public Iterable<SubsystemElement> iterateAllElements() {
        // Each iterator() call creates a fresh tree iterator, so the Iterable can be walked more
        // than once and reflects the tree as it is at that moment. For S holding factor F1 and
        // subsystem T, where T holds factor F2, the walk visits S, F1, T, F2. getAllSubsystems
        // therefore gives [S, T] and getAllFactors gives [F1, F2].
        return new Iterable<SubsystemElement>() {
            public Iterator<SubsystemElement> iterator() {
                return new AbstractTreeIterator(SubsystemImpl.this, true) {
                    @SuppressWarnings({
                            "cast", "unchecked", "unused"
                    })
                    public Iterator getChildren(Object object) {
                        // Only subsystems have children; every other element is a leaf and yields
                        // an empty iterator.
                        if (object instanceof Subsystem) {
                            Subsystem subsystem = (Subsystem) object;
                            return subsystem.getElements().iterator();
                        }
                        return Its.EMPTY;
                    }
                };
            }
        };
    }

    public EList<SubsystemElement> getAllElements() {
        EList<SubsystemElement> elements = new UniqueEList();
        for (SubsystemElement element : findElementIterable()) {
            elements.add(element);
        }
        return elements;
    }

    @Override
    public void destroy() {
        super.destroy();
        // The walk includes this subsystem itself, so its own diagram is destroyed along with the
        // diagrams of all nested subsystems. Subsystems without a diagram are skipped.
        for (Subsystem subsystem : findSubsystemIterable()) {
            Diagram subsystemDiagram = subsystem.getDiagram();
            if (subsystemDiagram != null) {
                subsystemDiagram.destroy();
            }
        }
    }
} // SubsystemImpl
