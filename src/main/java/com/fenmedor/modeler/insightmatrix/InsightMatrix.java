/*
 * Computes insight-matrix values for one factor over a list of selected factors by building a
 * quantificator, handing it the selection and returning its map of per-factor value arrays. The
 * quantificator is kept afterwards so getLoopData can delegate to it. The class also holds a cut
 * index, exposed through InsightMatrixTreeWatcher, which the tree quantificator receives by being
 * passed this instance.
 */
package com.fenmedor.modeler.insightmatrix;

import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.Model;
import com.fenmedor.modeler.dyn.loops.LoopAnalysis;
import com.fenmedor.modeler.tree.GraphUtilities;

import java.util.List;
import java.util.Map;

public class InsightMatrix implements InsightMatrixTreeWatcher {

	/**
	 * Set by each computeMatrix call; getLoopData reads it, so computeMatrix must run first or
	 * that call dereferences null.
	 */
	private InsightMatrixQuantificator quantificator;
	/**
	 * Stays -1 until a watcher caller sets it.
	 */
	private int cutIndex = -1;
	private final boolean isService;

	public InsightMatrix(boolean isService) {
		this.isService = isService;
	}
	
	public Map<Factor, double[]> computeMatrix(Model model, Factor factor, List<Factor> selectedFactors, boolean computeEndless) {

		// mode 1 uses the simulation, every other mode the tree-based analysis
		int currentMode = 0;

		// GraphUtilities.setTimeThresholdInfinity is a static call, and nothing here restores the
		// previous threshold afterwards.
		if (computeEndless) {
			GraphUtilities.setTimeThresholdInfinity();
		}
		
		Map<Factor, double[]> data = null;
		
		if (currentMode == 1) {
			quantificator = new InsightMatrixSimulationQuantificator(model, isService);
			((InsightMatrixSimulationQuantificator)quantificator).setLoopAnalysis(new LoopAnalysis(model));
			((InsightMatrixSimulationQuantificator)quantificator).setFactor(factor);
			((InsightMatrixSimulationQuantificator)quantificator).setDelaysByNeed();
	    	((InsightMatrixSimulationQuantificator)quantificator).setFormulaTexts();
	        quantificator.setSelectedFactors(selectedFactors);
	        data = quantificator.computeAllValues();
		} else {
			// Passing this lets the tree quantificator read and write the cut index through the
			// watcher interface.
			quantificator = new InsightMatrixTreeQuantificator(factor, this);
			quantificator.setSelectedFactors(selectedFactors);
			data = quantificator.computeAllValues();
		}
		
		return data;
	}

	/**
	 * Returns whatever the last quantificator returns; the simulation quantificator gives null.
	 */
	public Map<Factor, List<InsightMatrixLoopData>> getLoopData() {
		return quantificator.getLoopData();
	}
	
	public void setCutIndex(int nuIndex) {
		this.cutIndex = nuIndex;
	}

	public int getCutIndex() {
		return this.cutIndex;
	}
	
	
}
