package com.fenmedor.modeler.sim;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.fenmedor.modeler.dyn.DynFactory;
import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.Interaction;
import com.fenmedor.modeler.dyn.Model;
import com.fenmedor.modeler.dyn.ModelElement;
import com.fenmedor.modeler.dyn.Simulation;
import com.fenmedor.modeler.dyn.TimeUnit;
import com.fenmedor.modeler.dyn.internal.terms.ErrorTerm;
import com.fenmedor.modeler.dyn.TestModels;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections15.bidimap.DualHashBidiMap;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Formulas parsed for factors and simulated with the simple Euler method.
 * Times run from 0 to 3 in steps of 1 without a time unit, so step k is time k.
 */
class FormulaSimulationTest {

	private Model model;

	private final Map<String, Factor> factors = new HashMap<String, Factor>();

	@BeforeEach
	void createModel() {
		model = DynFactory.eINSTANCE.createModel();
		Simulation sim = DynFactory.eINSTANCE.createSimulation();
		sim.setStartTime(0);
		sim.setEndTime(3);
		sim.setStepSize(1);
		sim.setTimeUnit(TimeUnit.NOUNIT);
		model.setSimulation(sim);
	}

	private Factor factor(String name, String formula) {
		Factor factor = TestModels.factor(model, name);
		factor.setFormulaText(formula);
		factors.put(name, factor);
		return factor;
	}

	private void link(Factor from, Factor to) {
		TestModels.link(model, from, to);
	}

	private SystemDynamics simulate() {
		IModelContext context = new IModelContext() {
			public Model getModel() {
				return model;
			}

			public Factor getFactorById(String id) {
				return factors.get(id);
			}

			public Interaction getInteractionById(String id) {
				return null;
			}
		};
		SystemDynamics sysdyn = new SystemDynamics(context, true);
		// formulas refer to the factors by name
		sysdyn.setIdMap(new DualHashBidiMap<String, ModelElement>(factors));
		sysdyn.performSimulation(false, Double.NaN, 0);
		return sysdyn;
	}

	private static double[] steps(SystemDynamics sysdyn, Factor factor) {
		double[] values = new double[4];
		for (int k = 0; k < values.length; k++) {
			values[k] = sysdyn.getValueFromMatrixWithStep(factor, k);
		}
		return values;
	}

	@Test
	void formulasAreEvaluatedWithPrecedence() {
		Factor a = factor("A", "time");
		Factor b = factor("B", "[A] * 2 + 1");
		Factor c = factor("C", "(1 + 2) * 3 ^ 2 / 9 - -1");
		link(a, b);

		SystemDynamics sysdyn = simulate();

		assertArrayEquals(new double[] { 1, 3, 5, 7 }, steps(sysdyn, b), 1e-9);
		assertArrayEquals(new double[] { 4, 4, 4, 4 }, steps(sysdyn, c), 1e-9);
	}

	@Test
	void levelIsFedByItsFlow() {
		Factor a = factor("A", "time");
		// flow of 3 before time 2, then 1
		Factor flow = factor("F", "if([A] < 2, 3, 1)");
		Factor level = factor("L", null);
		level.setLevel(true);
		level.setInitialValue(10);
		link(a, flow);
		link(flow, level);

		SystemDynamics sysdyn = simulate();

		assertArrayEquals(new double[] { 3, 3, 1, 1 }, steps(sysdyn, flow), 1e-9);
		// L(k+1) = L(k) + 1 * F(k)
		assertArrayEquals(new double[] { 10, 13, 16, 17 }, steps(sysdyn, level), 1e-9);
	}

	@Test
	void loopWithoutDelayIsDelayedInTheFormulaOfItsTarget() {
		Factor a = factor("A", "3");
		Factor b = factor("B", "[A] * 2");
		link(a, b);
		link(b, a);

		SystemDynamics sysdyn = simulate();

		// B reads A one step late
		assertEquals("delay0(1;[A]) * 2", b.getFormulaText());
		assertArrayEquals(new double[] { 6, 6, 6 }, Arrays.copyOfRange(steps(sysdyn, b), 1, 4), 1e-9);
	}

	@Test
	void syntaxErrorGivesErrorTerm() {
		factor("A", "1");
		Factor b = factor("B", "[A] * (2 +");

		ErrorTerm term = assertInstanceOf(ErrorTerm.class, b.getTerm(0));
		assertEquals("ModelerDynText_ParseException_initialise", term.getErrorMessage()[0]);
	}

	@Test
	void leftOverInputGivesErrorTerm() {
		factor("A", "1");
		Factor b = factor("B", "[A] * 2 3");

		ErrorTerm term = assertInstanceOf(ErrorTerm.class, b.getTerm(0));
		assertArrayEquals(new String[] { "ModelerDynText_FormulaText_error", "B" }, term.getErrorMessage());
	}
}
