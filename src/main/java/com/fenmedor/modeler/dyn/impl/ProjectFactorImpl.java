package com.fenmedor.modeler.dyn.impl;

import com.fenmedor.modeler.dyn.DynPackage;
import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.Milestone;
import com.fenmedor.modeler.dyn.ProjectFactor;
import com.fenmedor.modeler.dyn.Resource;

import java.util.List;

import org.eclipse.emf.ecore.EClass;

/**
 * <!-- begin-user-doc --> An implementation of the model object '<em><b>Project Factor</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * </p>
 *
 * @generated
 */
public class ProjectFactorImpl extends ProcessImpl implements ProjectFactor {
	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	protected ProjectFactorImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return DynPackage.Literals.PROJECT_FACTOR;
	}

	/**
	 * Get the resource to apply the completed milestones to.
	 * 
	 * @return the completed Resource
	 */
	public Resource getCompletedResource() {
		final List<Factor> facs = this.getOutgoingFactors();
		for (int i = 0; i < facs.size(); i++) {
			Factor nextFac = facs.get(i);
			if (nextFac instanceof Milestone) return (Resource) nextFac;
		}
		return null;
	}

} // ProjectFactorImpl
