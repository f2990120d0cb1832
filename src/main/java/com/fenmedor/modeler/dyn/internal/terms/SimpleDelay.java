/*
 * Returns a referenced factor's value delayed by a number of steps. The first argument gives the
 * delay, and the second must be a VariableTerm that names the factor. A zero delay first runs a
 * cycle search over the model's interaction graph, flags the simulation when the loops are not
 * correct, and then returns the variable's current value. Any other delay reads the factor's value
 * at the current step minus the delay.
 */
package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.Interaction;
import com.fenmedor.modeler.dyn.InteractionType;
import com.fenmedor.modeler.dyn.Model;
import com.fenmedor.modeler.dyn.Simulation;
import com.fenmedor.modeler.dyn.loops.CircuitsFinding;
import com.fenmedor.modeler.dyn.sim.IModelState;

import java.util.List;

/**
 * Fuehrt berechnung nicht ueber container durch. Es wird ein simpler
 * loopkorrekteitsprueftest durchgefuehrt.
 * 
 * @hidden
 * 
 * 
 */
public class SimpleDelay extends AbstractTerm {

	@Override
	public void initialize() {
		super.initialize();
	}

	@Override
	public double evaluate(IModelState modelState) {

		// NaN is returned when the referenced factor cannot be found.
		double retVal = Double.NaN;

		Simulation sim = modelState.getSimulation();
		modelState.getNow();
		sim.getTimeUnit();

		double delayval = params[0].evaluate(modelState);

		// With no step lag, the loop structure is checked; an incorrect result only marks the
		// simulation as having wrong delays and does not stop evaluation.
		if (delayval == 0) {
			boolean correct = areLoopsCorrect();
			if (!correct) {
				modelState.getSimulation().setWrongDelays(true);
			}
		}

		// The cast requires the second argument to be a VariableTerm, and isValidArg rejects
		// anything else there.
		VariableTerm varTerm = (VariableTerm) params[1];
		String varId = varTerm.getVariable();
		Factor otherFac = modelState.getModelContext().getFactorById(varId);
		if (otherFac == null) {
			return retVal;
		}

		if (delayval == 0) {
			return varTerm.evaluate(modelState);
		}

		// The delay is truncated to whole steps; for example, at step 10 a delay of 2.7 reads step
		// 8.
		int beforeStep = modelState.getCurrentStep() - (int) delayval;
		retVal = modelState.getYValueWithStep(otherFac, beforeStep);

		return retVal;

	}

	@Override
	public int getReturnType() {
		return RETURNS_NUMBER;
	}

	@Override
	public boolean isValidArg(int position, int returnType) {
		if (!(params[1] instanceof VariableTerm)) {
			return false;
		}
		if (position <= 2 && returnType == RETURNS_NUMBER) {
			return true;
		}
		return false;
	}

	@Override
	public int getArgNo() {
		return 2;
	}

	// ================================================= PRIVATE METHODS

	private boolean areLoopsCorrect() {
		// Builds a directed adjacency matrix over all model factors and asks the cycle search,
		// given the home factor, whether its cycles are correct; a home factor with no model
		// counts as incorrect.
		boolean correct = true;
		Factor homeFactor = getHomeFactor();

		// Graph speichern und zykel finden
		Model model = homeFactor.getModel();

		if (model == null) {
			return false;
		}

		List allFactors = model.findFactors();
		List interactions = model.getInteractions();
		int factorSize = allFactors.size();
		CircuitsFinding cf = new CircuitsFinding();
		Factor[] nodes = new Factor[factorSize];

		boolean[][] adjMatrix = new boolean[factorSize][factorSize];
		for (int i = 0; i < factorSize; i++) {
			Factor fac = (Factor) allFactors.get(i);
			// Overwrites each factor's Tarjan index with its list position so that interaction
			// endpoints map to matrix rows and columns.
			fac.setTarjanIndex(i);
			nodes[i] = fac;
		}

		for (int i = 0; i < interactions.size(); i++) {
			Interaction ia = (Interaction) interactions.get(i);
			// Interactions of type DERIVED are left out of the graph.
			if (InteractionType.DERIVED != ia.getType()) {
				Factor from = (Factor) ia.getFrom();
				Factor to = (Factor) ia.getTo();
				adjMatrix[from.getTarjanIndex()][to.getTarjanIndex()] = true;
			}
		}

		CircuitsFinding.ElementaryCyclesSearch ecs = cf.new ElementaryCyclesSearch(adjMatrix,
			nodes, homeFactor, false, false, null);

		ecs.stopSorting();
		try {
			correct = ecs.hasCorrectCycles();
		} catch (RuntimeException re) {
			// A RuntimeException from the search counts as correct, so a failing search never
			// flags the simulation.
			correct = true;
		}
		return correct;
	}
}
