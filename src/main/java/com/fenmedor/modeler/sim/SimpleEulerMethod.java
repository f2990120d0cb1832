/*
 * Advances the model one explicit Euler step: the future state takes the present step size and
 * levels, then adds the present rates, summed into an array sized by the factor count, times the
 * step size, and is marked initialized.
 */
package com.fenmedor.modeler.sim;

public class SimpleEulerMethod {

    private SystemDynamics.SimulationRunnable simulationRunnable;

    public SimpleEulerMethod(SystemDynamics.SimulationRunnable simulationRunnable) {
        this.simulationRunnable = simulationRunnable;
    }

    public void step(ModelState presentState, ModelState futureState) {
        presentState.maximize();
        futureState.setStepSize(presentState.getStepSize());

        presentState.getSimulation();

        futureState.copyLevels(presentState);
        double[] rates = new double[simulationRunnable.getNumberOfFactors()];
        presentState.addUpRates(rates, 1d);

        futureState.addToLevels(rates, presentState.getStepSize());

        futureState.setState(ModelState.INITIALIZED_MODELSTATE);
    }
}
