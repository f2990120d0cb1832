/*
 * Quantifies the insight matrix by simulation. Preparation rewrites each factor's formula text as
 * a weighted sum of its dependencies and adds a delay to any loop that has none. computeAllValues
 * then rewrites every formula so each factor adds to its previous value, and inputs become 0. For
 * each selected factor it uses valuebefore(1) in place of valuebefore(0), runs a full simulation
 * and samples the tracked factor at four time points. setLoopAnalysis and setFactor must be called
 * beforehand, and the model's formula texts stay rewritten after the run.
 */
package com.fenmedor.modeler.insightmatrix;

import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.FormulaType;
import com.fenmedor.modeler.dyn.Interaction;
import com.fenmedor.modeler.dyn.InteractionType;
import com.fenmedor.modeler.dyn.Model;
import com.fenmedor.modeler.dyn.Path;
import com.fenmedor.modeler.dyn.Simulation;
import com.fenmedor.modeler.dyn.loops.LoopAnalysis;
import com.fenmedor.modeler.sim.SystemDynamics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class InsightMatrixSimulationQuantificator implements InsightMatrixQuantificator {

	private Factor factor;



	private Model model;

	private LoopAnalysis loopAnalysis;
	private final boolean isService;
	List<Factor> selectedFactors;

	public InsightMatrixSimulationQuantificator(Model model) {
		this(model, false);
	}

	public InsightMatrixSimulationQuantificator(Model model, boolean isService) {
		this.model = model;
		this.isService = isService;
	}

	public void setLoopAnalysis(LoopAnalysis loopAnalysis) {
		this.loopAnalysis = loopAnalysis;
	}

	public void setFactor(Factor factor) {
		this.factor = factor;
	}

	/**
	 * Levels are cleared first, so setFormulaTexts skips no factor and setDelaysByNeed sees no
	 * level-based delay; loopAnalysis must already be set.
	 */
	public void quantify() {

		unsetAllLevels();
		setFormulaTexts();
		setDelaysByNeed();
	}

	private void unsetAllLevels() {

		List<Factor> factors = model.findFactors();
		for (Factor factor : factors) {
			factor.setLevel(false);
		}
	}

	/**
	 * Derived interactions are dropped so loop search runs only over the remaining ones.
	 */
	private List<Interaction> filterDerivedInteractions(List<Interaction> allIas) {
		List<Interaction> noDerived = new ArrayList<Interaction>();
		for (Interaction ia : allIas) {
			if (InteractionType.DERIVED != ia.getType()) {
				noDerived.add(ia);
			}
		}
		return noDerived;
	}

	public void setDelaysByNeed() {

		List<Interaction> interactionList = model.getInteractions();


		// filter derived:
		interactionList= this.filterDerivedInteractions(interactionList);

		// The cached loops are reused unless the analysis is dirty; in that case loops are
		// recomputed from the non-derived interactions and the flag is cleared.
		List<Path> foundLoops = this.loopAnalysis.getLoops();

		if (loopAnalysis.isDirty()) {
			foundLoops = loopAnalysis.findAllLoops(interactionList);
			loopAnalysis.markDirtyFalse();
		}



		Simulation sim = model.getSimulation();
		Iterator<Path> foundLoopsIter = foundLoops.iterator();

		// Without a simulation there is no step size, so no delays are added.
		if (sim != null) {

			while (foundLoopsIter.hasNext()) {
				Path loop = foundLoopsIter.next();

				Interaction edge = null;
				boolean hasDelay = false;
				Iterator it = loop.getInteractions().iterator();

				while (it.hasNext()) {

					edge = (Interaction) it.next();

					// A loop counts as delayed if any of its interactions has a positive delay or
					// starts at a level factor.
					boolean hasDelayFlag = edge.getDelay() > 0
							|| ((Factor) edge.getFrom()).isLevel();

					if (hasDelayFlag) {
						hasDelay = true;
					}
				}

				// a loop without any delay gets one on its last interaction
				if (!hasDelay && edge != null) {

					// The last interaction iterated gets the delay; for example, a step size of
					// 0.25 gives a delay of 0.5.
					double delay = 2.0 * sim.getStepSize();
					edge.setDelay(delay);
				}
			}
		}
	}


	public void setFormulaTexts() {

		List<Factor> factors = model.findFactors();

		for (Factor factor : factors) {

			if (factor.isLevel()) {
				continue;
			}

			if (factor.isInput()) {

				FormulaType formulaType = factor.getFormulaType();

				// Non-series inputs get the constant "1", while series inputs fall through and are
				// built from their dependencies like any other factor.
				boolean useSeries = FormulaType.INPUT_SERIES == formulaType;
				if (!useSeries) {

					factor.setFormulaText("1");
					continue;
				}
			}

			StringBuffer buf = new StringBuffer();

			List<Interaction> dependencies = factor.getDependencies();

			for (int i = 0; i < dependencies.size(); i++) {

				Interaction ia = dependencies.get(i);
				int pol = ia.getPolarity();
				// The static impact is treated as a percentage; 50 becomes 0.5.
				double staticImpact = ia.getStaticImpact()/100.0;
				Factor from = (Factor) ia.getFrom();

				// Example: +50 from X and then -30 from Y yields "0.5*[X] - 0.3*[Y]". Polarity 0
				// counts as negative, and a negative first term starts the text with " - ".
				if (pol > 0) {
					if (i > 0) {
						buf.append(" + ");
					}
				} else {
					buf.append(" - ");
				}

				buf.append(String.valueOf(staticImpact));
				buf.append("*");
				buf.append("[");
				buf.append(from.getID());
				buf.append("]");
			}

			String nuFormula = buf.toString();
			factor.setFormulaText(nuFormula);
		}
	}


	@Override
	public void setSelectedFactors(List<Factor> selectedFactors) {
		this.selectedFactors = selectedFactors;
	}
	@Override
	public Map<Factor, double[]> computeAllValues() {

		Map result = new HashMap<Factor, double[]>();
		SystemDynamics systemDynamics = new SystemDynamics(null, isService);

		Simulation simu = model.getSimulation();

		List<Factor> allFactors = model.findFactors();
		
		double startTime = simu.getStartTime();
		
		Map<Factor, String> factor2formula = new HashMap<Factor, String>();
		
		Factor nextFactor2;
		String formularText;
		String toAppend;
		Object nextObj2;
		// Original texts are snapshotted first. A non-input's "0.5*[X]" becomes "valuebefore(0)  +
		// 0.5*[X]", a text starting with "-" is appended as it stands, and an empty text leaves
		// "valuebefore(0) ".
		for (Iterator iterator = allFactors.iterator(); iterator.hasNext();) {
			nextObj2 = iterator.next();
			nextFactor2 = (Factor) nextObj2;
			formularText = nextFactor2.getFormulaText();
			factor2formula.put(nextFactor2, formularText);
        	if (!nextFactor2.isInput()) {
        		toAppend = formularText.trim().length() == 0 ?  "" : " + " + formularText;
        		toAppend = formularText.trim().startsWith("-") ? formularText : toAppend;
        		nextFactor2.setFormulaText("valuebefore(0) " + toAppend);
        	} else {
        		nextFactor2.setFormulaText("0");
        	}
			
		}

		for (Object nextObj : selectedFactors) {
			Factor selectedFactor = (Factor) nextObj;
			// This is the already rewritten valuebefore(0) text, restored after the run so later
			// selected factors' simulations see it unchanged.
			String savedFormulaText = selectedFactor.getFormulaText();
			String originalFormulaText = factor2formula.get(selectedFactor);
			double[] values = new double[6];
			for (int i = 0; i < 6; i++) {
				values[i] = Double.NaN;
			}
			if (selectedFactor.isInput()) {
				selectedFactor.setFormulaText("valuebefore(1) + 0");
			} else {
		    	toAppend = originalFormulaText.trim().length() == 0 ?  "" : " + " + originalFormulaText;
		    	toAppend = originalFormulaText.trim().startsWith("-") ? originalFormulaText : toAppend;
				selectedFactor.setFormulaText("valuebefore(1) " + toAppend);
			}
			// The loop below polls the simulation state every 100 ms until it reaches
			// COMPLETE_STATE. An interrupt is ignored and polling continues.
			systemDynamics.runSimulation(false, 0);
			
			// wait until the simulation has finished
			while(simu.getState() < Simulation.COMPLETE_STATE) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
			}
			
			double stepSize = simu.getStepSize();
			double firstStep = Double.NaN;
			double secondStep = Double.NaN;
			double thirdStep = Double.NaN;
			double fourthStep = Double.NaN;
			
			// Samples at the start time and 2, 4 and 6 steps later; start 0 with step 0.5 gives
			// times 0, 1, 2 and 3.
			int second = 2, third = 4, fourth = 6;
			
			firstStep = startTime;
			secondStep = startTime + second * stepSize;
    	 	thirdStep = startTime + third * stepSize;
    	 	fourthStep = startTime + fourth * stepSize;

    	 	// Values are read for the tracked factor, not the selected one, and a missing value
    	 	// (NaN) counts as 0.
    	 	double firstValue = systemDynamics.getValueFromMatrix(factor, firstStep);
    	 	double secondValue = systemDynamics.getValueFromMatrix(factor, secondStep);
    	 	double thirdValue = systemDynamics.getValueFromMatrix(factor, thirdStep);
    	 	double fourthValue = systemDynamics.getValueFromMatrix(factor, fourthStep);
    	 	if (Double.isNaN(firstValue)) {
    	 		firstValue = 0;
    	 	}
    	 	if (Double.isNaN(secondValue)) {
    	 		secondValue = 0;
    	 	}
    	 	if (Double.isNaN(thirdValue)) {
    	 		thirdValue = 0;
    	 	}
    	 	if (Double.isNaN(fourthValue)) {
    	 		fourthValue = 0;
    	 	}
    	 	// Even slots hold sampled values times 100 and odd slots the change to the next
    	 	// sample; values 0.2 then 0.5 give 20, 30, 50.
    	 	values[0] = firstValue*100.0;
    	 	values[1] = (secondValue - firstValue)*100.0;
    	 	values[2] = secondValue*100.0;
    	 	values[3] = (thirdValue - secondValue)*100.0;
    	 	values[4] = thirdValue*100.0;
    	 	values[5] = (fourthValue - thirdValue)*100.0;
	    	result.put(selectedFactor, values);
			selectedFactor.setFormulaText(savedFormulaText);
		}
		return result;
	}

	@Override
	public Map<Factor, List<InsightMatrixLoopData>> getLoopData() {
		// The simulation approach produces no loop data.
		return null;
	}


}
