package com.fenmedor.modeler.insightmatrix;

import com.fenmedor.modeler.dyn.Factor;

import java.util.List;
import java.util.Map;

/**
 * Computes insight-matrix value arrays for selected factors; setSelectedFactors must be called
 * before computeAllValues.
 */
public interface InsightMatrixQuantificator {

	void setSelectedFactors(List<Factor> selectedFactors);

	Map<Factor, double[]> computeAllValues();

	Map<Factor, List<InsightMatrixLoopData>> getLoopData();

}
