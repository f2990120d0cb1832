/*
 * Implementation of a diagram. It owns its elements and styles through two-way containment lists,
 * and holds two-way, proxy-resolving references to a subsystem and a project. Boxes, labels and
 * loop labels are views filtered from the elements list, and arrows are gathered from each box's
 * outgoing list. These four derived features have no storage of their own, so eSet and eUnset pass
 * their IDs (5 to 8) to the superclass. Each setter of a two-way reference first updates the
 * opposite object through eInverseRemove or eInverseAdd, then its own field, and dispatches the
 * collected notifications once.
 */
package com.fenmedor.modeler.dyn.impl;

import com.fenmedor.modeler.dyn.Arrow;
import com.fenmedor.modeler.dyn.Box;
import com.fenmedor.modeler.dyn.Diagram;
import com.fenmedor.modeler.dyn.DiagramElement;
import com.fenmedor.modeler.dyn.DynPackage;
import com.fenmedor.modeler.dyn.Label;
import com.fenmedor.modeler.dyn.LoopLabel;
import com.fenmedor.modeler.dyn.Project;
import com.fenmedor.modeler.dyn.Style;
import com.fenmedor.modeler.dyn.Subsystem;
import com.fenmedor.modeler.dyn.util.EMF;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.ECollections;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentWithInverseEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Diagram</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.fenmedor.modeler.dyn.impl.DiagramImpl#getSubsystem <em>Subsystem</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.DiagramImpl#getProject <em>Project</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.DiagramImpl#getElements <em>Elements</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.DiagramImpl#getBoxs <em>Boxs</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.DiagramImpl#getArrows <em>Arrows</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.DiagramImpl#getLabels <em>Labels</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.DiagramImpl#getLoopLabels <em>Loop Labels</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.DiagramImpl#getStyles <em>Styles</em>}</li>
 * </ul>
 * </p>
 */
public class DiagramImpl extends ModelElementImpl implements Diagram {

	/**
	 * Non-containment reference whose opposite is feature 10 of Subsystem; it may hold an
	 * unresolved proxy until getSubsystem is called.
	 */
	protected Subsystem subsystem;

	/**
	 * Non-containment reference whose opposite is feature 3 of Project; it may hold a proxy until
	 * getProject resolves it.
	 */
	protected Project project;

	/**
	 * Created lazily and stays null until getElements is first called; styles behaves the same
	 * way.
	 */
	protected EList<DiagramElement> elements;

	protected EList<Style> styles;

	protected DiagramImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DynPackage.Literals.DIAGRAM;
	}

	public Subsystem getSubsystem() {
		// When the stored subsystem is a proxy, eResolveProxy is asked for the real object. If a
		// different object comes back, the field is replaced and a RESOLVE notification is sent. A
		// proxy that cannot be resolved comes back unchanged and stays stored.
		if (subsystem != null && subsystem.eIsProxy()) {
			InternalEObject oldSubsystem = (InternalEObject)subsystem;
			subsystem = (Subsystem)eResolveProxy(oldSubsystem);
			if (subsystem != oldSubsystem) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 2, oldSubsystem, subsystem));
			}
		}
		return subsystem;
	}

	/**
	 * Returns the stored value without proxy resolution; eGet uses it when resolve is false.
	 */
	public Subsystem basicGetSubsystem() {
		return subsystem;
	}

	/**
	 * Sets only this side and appends the SET notification to msgs, or starts a chain with it. The
	 * subsystem's own end is left to the caller.
	 */
	public NotificationChain basicSetSubsystem(Subsystem newSubsystem, NotificationChain msgs) {
		Subsystem oldSubsystem = subsystem;
		subsystem = newSubsystem;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 2, oldSubsystem, newSubsystem);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	public void setSubsystem(Subsystem newSubsystem) {
		// Compares by identity, so assigning the current subsystem again skips the inverse updates
		// and only emits a touch notification.
		if (newSubsystem != subsystem) {
			NotificationChain msgs = null;
			// The old subsystem is detached before the new one is attached, both through
			// Subsystem's feature 10, so this diagram is listed on only one side at a time.
			if (subsystem != null)
				msgs = ((InternalEObject)subsystem).eInverseRemove(this, 10, Subsystem.class, msgs);
			if (newSubsystem != null)
				msgs = ((InternalEObject)newSubsystem).eInverseAdd(this, 10, Subsystem.class, msgs);
			msgs = basicSetSubsystem(newSubsystem, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, newSubsystem, newSubsystem));
	}

	public Project getProject() {
		// Resolves a proxy project the same way getSubsystem does, with notifications on feature
		// 3.
		if (project != null && project.eIsProxy()) {
			InternalEObject oldProject = (InternalEObject)project;
			project = (Project)eResolveProxy(oldProject);
			if (project != oldProject) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 3, oldProject, project));
			}
		}
		return project;
	}

	public Project basicGetProject() {
		return project;
	}

	public NotificationChain basicSetProject(Project newProject, NotificationChain msgs) {
		Project oldProject = project;
		project = newProject;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 3, oldProject, newProject);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Moves the diagram between projects: remove it from the old project's feature 3, add it to
	 * the new one's, then set the local field, with one dispatch at the end. Passing null simply
	 * detaches it.
	 */
	public void setProject(Project newProject) {
		if (newProject != project) {
			NotificationChain msgs = null;
			if (project != null)
				msgs = ((InternalEObject)project).eInverseRemove(this, 3, Project.class, msgs);
			if (newProject != null)
				msgs = ((InternalEObject)newProject).eInverseAdd(this, 3, Project.class, msgs);
			msgs = basicSetProject(newProject, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, newProject, newProject));
	}

	public EList<DiagramElement> getElements() {
		if (elements == null) {
			// Feature 4 here, with inverse feature 2 on each element. Adding an element therefore
			// sets its diagram container, and removing it clears that container.
			elements = new EObjectContainmentWithInverseEList<DiagramElement>(DiagramElement.class, this, 4, 2);
		}
		return elements;
	}

	/**
	 * The boxes among the elements.
	 */
	public EList<Box> getBoxs() {
		return EMF.filter(getElements(), Box.class);
	}

	/**
	 * The arrows of this diagram; each arrow is contained by the box it starts from.
	 */
	public EList<Arrow> getArrows() {
		// Built fresh on every call and wrapped as unmodifiable, so adding to the result throws
		// UnsupportedOperationException. Changes must go through each box's outgoing list.
		EList<Arrow> arrows = new BasicEList<Arrow>();
		for (Box box : getBoxs()) {
			arrows.addAll(box.getOutgoing());
		}
		return ECollections.unmodifiableEList(arrows);
	}

	/**
	 * The labels among the elements.
	 */
	public EList<Label> getLabels() {
		return EMF.filter(getElements(), Label.class);
	}

	/**
	 * The loop labels among the elements.
	 */
	public EList<LoopLabel> getLoopLabels() {
		return EMF.filter(getElements(), LoopLabel.class);
	}

	public EList<Style> getStyles() {
		if (styles == null) {
			// Feature 9 here, with inverse feature 2 on Style, so a style added here records this
			// diagram as its container.
			styles = new EObjectContainmentWithInverseEList<Style>(Style.class, this, 9, 2);
		}
		return styles;
	}

	/**
	 * The elements together with the arrows of this diagram.
	 */
	public EList<DiagramElement> getAllElements() {
		// Returns a modifiable copy, elements first and then arrows; changing it leaves the
		// diagram alone. For example, with 3 elements, two of them boxes with 2 outgoing arrows
		// each, the result has 3 + 4 = 7 entries.
		EList<DiagramElement> all = new BasicEList<DiagramElement>(getElements());
		all.addAll(getArrows());
		return all;
	}

	/**
	 * Destroys all elements of this diagram and removes it from its project.
	 */
	@Override
	public void destroy() {
		// Elements are handled while the diagram is still attached to its project. Clearing the
		// project afterwards also removes this diagram from the project's side through
		// eInverseRemove, before the superclass finishes.
		destroyList(getElements());
		setProject(null);
		super.destroy();
	}

	@SuppressWarnings("unchecked")
	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		// Runs when the other end starts the change. Cases 2 and 3 detach from the previous
		// subsystem or project before storing the new one. Cases 4 and 9 use basicAdd, so no
		// inverse call is made back.
		switch (featureID) {
			case 2:
				if (subsystem != null)
					msgs = ((InternalEObject)subsystem).eInverseRemove(this, 10, Subsystem.class, msgs);
				return basicSetSubsystem((Subsystem)otherEnd, msgs);
			case 3:
				if (project != null)
					msgs = ((InternalEObject)project).eInverseRemove(this, 3, Project.class, msgs);
				return basicSetProject((Project)otherEnd, msgs);
			case 4:
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getElements()).basicAdd(otherEnd, msgs);
			case 9:
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getStyles()).basicAdd(otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		// Counterpart of eInverseAdd: it clears the reference or removes from the list without
		// calling back into the other end.
		switch (featureID) {
			case 2:
				return basicSetSubsystem(null, msgs);
			case 3:
				return basicSetProject(null, msgs);
			case 4:
				return ((InternalEList<?>)getElements()).basicRemove(otherEnd, msgs);
			case 9:
				return ((InternalEList<?>)getStyles()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 2:
				// With resolve false, a possibly unresolved proxy is returned exactly as stored.
				if (resolve) return getSubsystem();
				return basicGetSubsystem();
			case 3:
				if (resolve) return getProject();
				return basicGetProject();
			case 4:
				return getElements();
			case 5:
				return getBoxs();
			case 6:
				return getArrows();
			case 7:
				return getLabels();
			case 8:
				return getLoopLabels();
			case 9:
				return getStyles();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 2:
				setSubsystem((Subsystem)newValue);
				return;
			case 3:
				setProject((Project)newValue);
				return;
			case 4:
				// Replacing elements or styles clears the list first, so previous entries lose
				// this diagram as container before the new collection is added.
				getElements().clear();
				getElements().addAll((Collection<? extends DiagramElement>)newValue);
				return;
			case 9:
				getStyles().clear();
				getStyles().addAll((Collection<? extends Style>)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 2:
				setSubsystem((Subsystem)null);
				return;
			case 3:
				setProject((Project)null);
				return;
			case 4:
				getElements().clear();
				return;
			case 9:
				getStyles().clear();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 2:
				// Tests the raw field, so an unresolved proxy still counts as set.
				return subsystem != null;
			case 3:
				return project != null;
			case 4:
				return elements != null && !elements.isEmpty();
			case 5:
				// Derived features are computed on each call; getArrows walks every box, so
				// eIsSet(6) costs as much as building the arrow list.
				return !getBoxs().isEmpty();
			case 6:
				return !getArrows().isEmpty();
			case 7:
				return !getLabels().isEmpty();
			case 8:
				return !getLoopLabels().isEmpty();
			case 9:
				return styles != null && !styles.isEmpty();
		}
		return super.eIsSet(featureID);
	}

} //DiagramImpl
