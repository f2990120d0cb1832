package com.fenmedor.modeler.insightmatrix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.fenmedor.modeler.dyn.DynFactory;
import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.Interaction;
import com.fenmedor.modeler.dyn.Model;
import com.fenmedor.modeler.dyn.TestModels;

/** The insight matrix of a small model without loops. */
class InsightMatrixTest {

	private final Model model = DynFactory.eINSTANCE.createModel();

	private Factor factor(String name) {
		return TestModels.factor(model, name);
	}

	private void link(Factor from, Factor to, int polarity, double weighting) {
		Interaction ia = TestModels.link(model, from, to);
		ia.setPolarity(polarity);
		ia.setWeightingShort(weighting);
		ia.setWeightingMedium(weighting);
		ia.setWeightingLong(weighting);
	}

	@Test
	void impactsOnTheFactorHaveTheSignOfTheirChainOfInteractions() {
		model.setSimulation(DynFactory.eINSTANCE.createSimulation());
		Factor a = factor("A"), b = factor("B"), c = factor("C"), d = factor("D");
		link(a, b, 1, 50);
		link(b, c, -1, 50);
		link(d, c, 1, 80);

		Map<Factor, double[]> matrix = new InsightMatrix(false).computeMatrix(model, c, Arrays.asList(a, b, d), false);

		assertNotNull(matrix);
		assertEquals(3, matrix.size());
		for (int shortMediumLong = 0; shortMediumLong < 6; shortMediumLong += 2) {
			assertTrue(matrix.get(b)[shortMediumLong] < 0, "B lowers C");
			assertTrue(matrix.get(a)[shortMediumLong] < 0, "A raises B, which lowers C");
			assertTrue(matrix.get(d)[shortMediumLong] > 0, "D raises C");
		}
		assertTrue(Math.abs(matrix.get(a)[0]) < Math.abs(matrix.get(b)[0]), "the indirect impact is the weaker one");
	}
}
