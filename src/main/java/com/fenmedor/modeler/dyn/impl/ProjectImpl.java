/*
 * Implements a project that holds one model, a list of diagrams, a version number and three
 * free-text fields, each reachable through typed accessors and through EMF's reflective
 * eGet/eSet/eUnset/eIsSet switches keyed by feature ID. The model and diagram links are two-sided:
 * setModel keeps the Model's end in step by calling eInverseRemove/eInverseAdd on it with the
 * Model's feature 14. The Model calls back into eInverseAdd/eInverseRemove here with feature 2,
 * which only touches the local field. Notifications are gathered in a NotificationChain and
 * dispatched once at the end. Feature IDs not handled here go to ModelElementImpl.
 */
package com.fenmedor.modeler.dyn.impl;

import com.fenmedor.modeler.dyn.Diagram;
import com.fenmedor.modeler.dyn.DynPackage;
import com.fenmedor.modeler.dyn.Model;
import com.fenmedor.modeler.dyn.Project;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectWithInverseResolvingEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Project</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.fenmedor.modeler.dyn.impl.ProjectImpl#getModel <em>Model</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.ProjectImpl#getDiagrams <em>Diagrams</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.ProjectImpl#getVersion <em>Version</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.ProjectImpl#getObjective <em>Objective</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.ProjectImpl#getBoundary <em>Boundary</em>}</li>
 * <li>{@link com.fenmedor.modeler.dyn.impl.ProjectImpl#getProblem <em>Problem</em>}</li>
 * </ul>
 * </p>
 */
public class ProjectImpl extends ModelElementImpl implements Project {

	/**
	 * Opposite end of the Model's feature 14, where the Model treats the project as its container;
	 * assigning this field directly or through basicSetModel alone leaves the Model's side out of
	 * step.
	 */
	protected Model model;

	/**
	 * Created lazily by getDiagrams; eIsSet treats a null list the same as an empty one.
	 */
	protected EList<Diagram> diagrams;

	protected static final int VERSION_EDEFAULT = 0;

	protected int version = VERSION_EDEFAULT;

	/**
	 * With null defaults, the three text fields start unset and count as set once they hold any
	 * non-null string.
	 */
	protected static final String OBJECTIVE_EDEFAULT = null;

	protected String objective = OBJECTIVE_EDEFAULT;

	protected static final String BOUNDARY_EDEFAULT = null;

	protected String boundary = BOUNDARY_EDEFAULT;

	protected static final String PROBLEM_EDEFAULT = null;

	protected String problem = PROBLEM_EDEFAULT;

	protected ProjectImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DynPackage.Literals.PROJECT;
	}

	public Model getModel() {
		return model;
	}

	/**
	 * Changes only this end of the link and adds its SET notification to msgs, or makes it the
	 * chain when msgs is null; callers must handle the Model's end and dispatch the chain.
	 */
	public NotificationChain basicSetModel(Model newModel, NotificationChain msgs) {
		Model oldModel = model;
		model = newModel;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 2, oldModel, newModel);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	public void setModel(Model newModel) {
		// Passing the current model again skips the inverse calls and only sends a notification
		// whose old and new values are the same.
		if (newModel != model) {
			NotificationChain msgs = null;
			if (model != null)
				msgs = ((InternalEObject)model).eInverseRemove(this, 14, Model.class, msgs);
			if (newModel != null)
				msgs = ((InternalEObject)newModel).eInverseAdd(this, 14, Model.class, msgs);
			msgs = basicSetModel(newModel, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, newModel, newModel));
	}

	public EList<Diagram> getDiagrams() {
		if (diagrams == null) {
			// Feature 3 here pairs with feature 3 on Diagram; the list resolves proxies on access
			// and updates each diagram's opposite end on add and remove.
			diagrams = new EObjectWithInverseResolvingEList<Diagram>(Diagram.class, this, 3, 3);
		}
		return diagrams;
	}

	public int getVersion() {
		return version;
	}

	/**
	 * Attribute setters like this one do no equality check; they always store the value and, when
	 * listened to, notify with old and new values.
	 */
	public void setVersion(int newVersion) {
		int oldVersion = version;
		version = newVersion;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, oldVersion, version));
	}

	public String getObjective() {
		return objective;
	}

	public void setObjective(String newObjective) {
		String oldObjective = objective;
		objective = newObjective;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, oldObjective, objective));
	}

	public String getBoundary() {
		return boundary;
	}

	public void setBoundary(String newBoundary) {
		String oldBoundary = boundary;
		boundary = newBoundary;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 6, oldBoundary, boundary));
	}

	public String getProblem() {
		return problem;
	}

	public void setProblem(String newProblem) {
		String oldProblem = problem;
		problem = newProblem;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 7, oldProblem, problem));
	}

	@SuppressWarnings("unchecked")
	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 2:
				// Any previous model is told to drop its end first, using the negative ID that
				// names this object's feature 2, before the field is replaced.
				if (model != null)
					msgs = ((InternalEObject)model).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 2, null, msgs);
				return basicSetModel((Model)otherEnd, msgs);
			case 3:
				// basicAdd skips the callback to the diagram, whose own end is already being
				// updated.
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getDiagrams()).basicAdd(otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 2:
				// Clears only the local field, because the Model that called in is handling its
				// own end.
				return basicSetModel(null, msgs);
			case 3:
				return ((InternalEList<?>)getDiagrams()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 2:
				return getModel();
			case 3:
				return getDiagrams();
			case 4:
				return getVersion();
			case 5:
				return getObjective();
			case 6:
				return getBoundary();
			case 7:
				return getProblem();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 2:
				setModel((Model)newValue);
				return;
			case 3:
				// Reflective set replaces the whole list: clear removes each diagram and updates
				// its opposite end before the new collection, which must hold only Diagram
				// objects, is added.
				getDiagrams().clear();
				getDiagrams().addAll((Collection<? extends Diagram>)newValue);
				return;
			case 4:
				// Unboxing means a null value throws NullPointerException.
				setVersion((Integer)newValue);
				return;
			case 5:
				setObjective((String)newValue);
				return;
			case 6:
				setBoundary((String)newValue);
				return;
			case 7:
				setProblem((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 2:
				// Goes through setModel so the Model's end is cleared too.
				setModel((Model)null);
				return;
			case 3:
				getDiagrams().clear();
				return;
			case 4:
				setVersion(VERSION_EDEFAULT);
				return;
			case 5:
				setObjective(OBJECTIVE_EDEFAULT);
				return;
			case 6:
				setBoundary(BOUNDARY_EDEFAULT);
				return;
			case 7:
				setProblem(PROBLEM_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 2:
				return model != null;
			case 3:
				return diagrams != null && !diagrams.isEmpty();
			case 4:
				// A version of zero, the default, reads as unset even when set explicitly.
				return version != VERSION_EDEFAULT;
			case 5:
				return OBJECTIVE_EDEFAULT == null ? objective != null : !OBJECTIVE_EDEFAULT.equals(objective);
			case 6:
				return BOUNDARY_EDEFAULT == null ? boundary != null : !BOUNDARY_EDEFAULT.equals(boundary);
			case 7:
				return PROBLEM_EDEFAULT == null ? problem != null : !PROBLEM_EDEFAULT.equals(problem);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// Proxies print only the inherited text, without attribute values.
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (version: ");
		result.append(version);
		result.append(", objective: ");
		result.append(objective);
		result.append(", boundary: ");
		result.append(boundary);
		result.append(", problem: ");
		result.append(problem);
		result.append(')');
		return result.toString();
	}

} //ProjectImpl
