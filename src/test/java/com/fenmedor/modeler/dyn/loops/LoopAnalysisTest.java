package com.fenmedor.modeler.dyn.loops;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.fenmedor.modeler.dyn.DynFactory;
import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.Interaction;
import com.fenmedor.modeler.dyn.InteractionType;
import com.fenmedor.modeler.dyn.Model;
import com.fenmedor.modeler.dyn.Path;
import com.fenmedor.modeler.dyn.TestModels;

/** The loop search over the factor graph (Johnson's elementary cycles). */
class LoopAnalysisTest {

	private final Model model = DynFactory.eINSTANCE.createModel();

	LoopAnalysisTest() {
		model.setSimulation(DynFactory.eINSTANCE.createSimulation());
		model.getSimulation().setStepSize(1);
	}

	private Factor factor(String name) {
		return TestModels.factor(model, name);
	}

	private Interaction link(Factor from, Factor to) {
		Interaction ia = TestModels.link(model, from, to);
		ia.setPolarity(1);
		return ia;
	}

	private static boolean found(List<Path> loops, Interaction... loop) {
		for (Path p : loops) {
			if (p.samePath(Arrays.asList(loop))) {
				return true;
			}
		}
		return false;
	}

	@Test
	void modelWithTwoFeedbackLoopsHasExactlyThoseTwo() {
		Factor in = factor("In"), a = factor("A"), b = factor("B"), c = factor("C"), d = factor("D"), out = factor("Out");
		link(in, a);
		Interaction ab = link(a, b), ba = link(b, a);
		Interaction bc = link(b, c), cd = link(c, d), db = link(d, b);
		link(d, out);

		LoopAnalysis analysis = new LoopAnalysis(model);
		analysis.searchLoops();
		List<Path> loops = analysis.getLoops();

		assertEquals(2, loops.size());
		assertTrue(found(loops, ab, ba));
		assertTrue(found(loops, bc, cd, db));
		assertFalse(analysis.isDirty());
		assertTrue(analysis.getMaxLoopSize() > 0);
	}

	@Test
	void derivedInteractionClosesNoLoopAndNewInteractionMakesAnalysisDirty() {
		Factor a = factor("A"), b = factor("B");
		link(a, b);
		Interaction derived = link(b, a);
		derived.setType(InteractionType.DERIVED);

		LoopAnalysis analysis = new LoopAnalysis(model);
		assertTrue(analysis.findLoopsByJohnson(model, null, false, true, null, true).isEmpty());
		assertEquals(1, analysis.findLoopsByJohnson(model, null, false, true, null, false).size());

		analysis.markDirtyFalse();
		link(b, a);
		assertTrue(analysis.isDirty());
	}

	@Test
	void settingDelaysGivesOnlyUndelayedLoopsADelayAndReportsThem() {
		Factor a = factor("A"), b = factor("B"), c = factor("C");
		Interaction ab = link(a, b), ba = link(b, a), bc = link(b, c), cb = link(c, b);
		cb.setDelay(3);

		LoopAnalysis analysis = new LoopAnalysis(model);
		List<Path> loops = analysis.findAllLoops(model.getInteractions(), true, null);

		assertEquals(2, loops.size());
		assertEquals(3, cb.getDelay());
		assertTrue(ab.getDelay() > 0 || ba.getDelay() > 0);
		assertEquals(0, bc.getDelay());
		assertEquals(1, analysis.getChangedDelays().size());
	}

	@Test
	void cyclesThroughHomeFactorAreCorrectOnlyWithADelayOrALevel() {
		Factor a = factor("A"), b = factor("B"), c = factor("C"), d = factor("D");
		Interaction ab = link(a, b);
		link(b, a);
		link(c, d);
		link(d, c);
		Factor[] nodes = { a, b, c, d };
		boolean[][] adj = new boolean[4][4];
		adj[0][1] = adj[1][0] = adj[2][3] = adj[3][2] = true;

		CircuitsFinding.ElementaryCyclesSearch home = new CircuitsFinding().new ElementaryCyclesSearch(adj, nodes, a,
			false, false, null);
		assertEquals(1, home.getElementaryCycles().size());
		assertFalse(home.hasCorrectCycles());

		ab.setDelay(1);
		assertTrue(new CircuitsFinding().new ElementaryCyclesSearch(adj, nodes, a, false, false, null).hasCorrectCycles());

		ab.setDelay(0);
		b.setLevel(true);
		assertTrue(new CircuitsFinding().new ElementaryCyclesSearch(adj, nodes, a, false, false, null).hasCorrectCycles());
		// the loop C-D has no delay, but it does not pass the home factor
		assertFalse(new CircuitsFinding().new ElementaryCyclesSearch(adj, nodes, null, false, false, null).hasCorrectCycles());
	}
}
