package com.fenmedor.modeler.dyn.impl;

import com.fenmedor.modeler.dyn.DynPackage;
import com.fenmedor.modeler.dyn.LevelResource;

import org.eclipse.emf.ecore.EClass;

/**
 * <!-- begin-user-doc --> An implementation of the model object '
 * <em><b>Level Resource</b></em>'. <!-- end-user-doc -->
 * <p>
 * </p>
 * 
 * @generated
 */
public class LevelResourceImpl extends CumulateResourceImpl implements LevelResource {
    private double[][] displayValues;

    protected LevelResourceImpl() {
        super();
    }

    @Override
    protected EClass eStaticClass() {
        return DynPackage.Literals.LEVEL_RESOURCE;
    }

    private synchronized void lazyInitDisplayValues() {
        if (displayValues == null) {
            int simulationLength = getModel().getSimulation().getSimulationLength();
            int amount = getModel().getSimulation().getMonteCarloAmount();
            displayValues = new double[amount][simulationLength];
            for (int i = 0; i < amount; i++) {
                for (int j = 0; j < simulationLength; j++) {
                    displayValues[i][j] = Double.NaN;
                }
            }
        }
    }

    @Override
    public double getDisplayValue(int mci, int currentStep) {
        lazyInitDisplayValues();
        if (currentStep >= 0 && currentStep < getModel().getSimulation().getSimulationLength()) {
            return displayValues[mci][currentStep];
        }
        return Double.NaN;
    }

    @Override
    public void setDisplayValue(double displayValue, int mci, int currentStep) {
        lazyInitDisplayValues();
        if (currentStep >= 0 && currentStep < getModel().getSimulation().getSimulationLength()) {
            displayValues[mci][currentStep] = displayValue;
        }
    }

    @Override
    public double[] getDisplayValues(int mci) {
        if (displayValues == null)
            return null;
        return displayValues[mci];
    }

    @Override
    public void resetDisplayValues() {
        displayValues = null;
    }

} // LevelResourceImpl
