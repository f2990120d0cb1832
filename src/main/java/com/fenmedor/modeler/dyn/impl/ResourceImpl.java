package com.fenmedor.modeler.dyn.impl;

import com.fenmedor.modeler.dyn.DynPackage;
import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.Model;
import com.fenmedor.modeler.dyn.Resource;
import com.fenmedor.modeler.dyn.sim.IModelState;

import java.util.Arrays;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Resource</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.fenmedor.modeler.dyn.impl.ResourceImpl#getCostsFactor <em>Costs Factor</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public abstract class ResourceImpl extends PMFactorImpl implements Resource {
	/**
	 * The cached value of the '{@link #getCostsFactor() <em>Costs Factor</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getCostsFactor()
	 * @generated
	 * @ordered
	 */
	protected Factor costsFactor;

	/**
	 * The amount the processes add to (or, when they use the resource, take from) the value
	 * of this resource, per Monte Carlo simulation.
	 */
	private double[] extension;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected ResourceImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return DynPackage.Literals.RESOURCE;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public Factor getCostsFactor() {
		if (costsFactor != null && costsFactor.eIsProxy()) {
			InternalEObject oldCostsFactor = (InternalEObject)costsFactor;
			costsFactor = (Factor)eResolveProxy(oldCostsFactor);
			if (costsFactor != oldCostsFactor) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 25, oldCostsFactor, costsFactor));
			}
		}
		return costsFactor;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public Factor basicGetCostsFactor() {
		return costsFactor;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setCostsFactor(Factor newCostsFactor) {
		Factor oldCostsFactor = costsFactor;
		costsFactor = newCostsFactor;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 25, oldCostsFactor, costsFactor));
	}

	/**
	 * Evaluates the costs of this resource: the value of the costs factor if there is one,
	 * the fixed costs otherwise or when the costs factor gives no number.
	 *
	 * @generated NOT
	 */
	public double evaluateCosts(IModelState ms) {
		double costsVal = getCosts();
		Factor costsFac = getCostsFactor();
		if (costsFac != null) {
			if (costsFac.isUseXYSeries()) {
				if (costsFac.isInput()) {
					costsVal = costsFac.getInputValueAtTime(ms.getNow());
				}
				else {
					double xVal = costsFac.getTerm(ms.getMonteCarloIndex()).evaluate(ms);
					costsVal = costsFac.getInputValueAtTime(xVal);
				}
			}
			else {
				costsVal = costsFac.getTerm(ms.getMonteCarloIndex()).evaluate(ms);
			}
			if (Double.isNaN(costsVal) || Double.isInfinite(costsVal)) {
				ms.addToPimNaNMap("COSTS", this);
				costsVal = getCosts();
			}
		}
		return costsVal;
	}

	/**
	 * The costs of a resource are its evaluated costs.
	 *
	 * @generated NOT
	 */
	public double getCostsValue(IModelState ms) {
		return evaluateCosts(ms);
	}

	private synchronized void lazyInitExtension() {
		Model model = this.getModel();
		if (model == null) {
			if (extension == null) {
				extension = new double[1];
			}
			return;
		}
		final int amount = model.getSimulation().getMonteCarloAmount();
		if (extension == null) {
			extension = new double[amount];
		} else if (extension.length < amount) {
			final double[] copy = extension;
			extension = new double[amount];
			for (int j = 0; j < amount; j++) {
				extension[j] = copy[0];
			}
		}
	}

	/**
	 * @param mci
	 *            Monte Carlo simulation index
	 * @return the extension of this resource for simulation mci
	 */
	public double getExtension(int mci) {
		lazyInitExtension();
		return extension[mci];
	}

	/**
	 * @param add
	 *            the amount to add to the extension of simulation mci
	 * @param mci
	 *            Monte Carlo simulation index
	 */
	public void addExtension(double add, int mci) {
		lazyInitExtension();
		extension[mci] += add;
	}

	/**
	 * @param value
	 *            the new extension of simulation mci
	 * @param mci
	 *            Monte Carlo simulation index
	 */
	public void setExtension(double value, int mci) {
		lazyInitExtension();
		extension[mci] = value;
	}

	/**
	 * Sets the extension of simulation mci back to zero.
	 *
	 * @param mci
	 *            Monte Carlo simulation index
	 */
	public void resetExtension(int mci) {
		lazyInitExtension();
		extension[mci] = 0;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 25:
				if (resolve) return getCostsFactor();
				return basicGetCostsFactor();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 25:
				setCostsFactor((Factor)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 25:
				setCostsFactor((Factor)null);
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 25:
				return costsFactor != null;
		}
		return super.eIsSet(featureID);
	}

} //ResourceImpl
