/*
 * Builds a project with two factors linked in both directions, saves it with iMUtil.saveToCons2
 * and loads it back with loadFromCons2. It then checks the end time, the factor order, the link
 * ends, each factor's incoming and outgoing lists, and the polarity and type of each link.
 * assertSame on the ends shows that the loaded interactions point to the loaded factor objects.
 */
package com.fenmedor.modeler.dyn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.fenmedor.imodeler.ui.iMUtil;
import com.fenmedor.modeler.dyn.util.ModelFactory;

/** A model saved and loaded through the package's XMI resource (*.cons2). */
class ModelResourceTest {

	@TempDir
	File dir;

	/**
	 * Adds a link through TestModels, then sets its polarity and type, the two attributes the
	 * round trip checks.
	 */
	private static Interaction link(Model model, Factor from, Factor to, int polarity, InteractionType type) {
		Interaction ia = TestModels.link(model, from, to);
		ia.setPolarity(polarity);
		ia.setType(type);
		return ia;
	}

	@Test
	void savedModelLoadsWithTheSameFactorsAndInteractions() throws Exception {
		Project project = ModelFactory.createProject();
		Model model = project.getModel();
		model.getSimulation().setEndTime(20);
		Factor sales = TestModels.factor(model, "Sales");
		Factor profit = TestModels.factor(model, "Profit");
		link(model, sales, profit, 1, InteractionType.INFORMATION);
		// The reverse link makes each factor both a source and a target, so both its incoming and
		// outgoing lists are filled.
		link(model, profit, sales, -1, InteractionType.FLOW);

		File file = new File(dir, "model.cons2");
		iMUtil.saveToCons2(project, file);

		Model loaded = iMUtil.loadFromCons2(file).getModel();
		assertEquals(20, loaded.getSimulation().getEndTime());
		List<Factor> factors = loaded.findFactors();
		assertEquals("Sales", factors.get(0).getName());
		assertEquals("Profit", factors.get(1).getName());
		Interaction first = loaded.getInteractions().get(0);
		Interaction second = loaded.getInteractions().get(1);
		assertSame(factors.get(0), first.getFrom());
		assertSame(factors.get(1), first.getTo());
		// Each list holds exactly one interaction, so an interaction attached twice or to the
		// wrong end would fail here.
		assertEquals(List.of(first), factors.get(0).getOutgoing());
		assertEquals(List.of(first), factors.get(1).getIncoming());
		assertEquals(List.of(second), factors.get(1).getOutgoing());
		assertEquals(List.of(second), factors.get(0).getIncoming());
		assertEquals(1, first.getPolarity());
		assertEquals(InteractionType.INFORMATION, first.getType());
		assertEquals(-1, second.getPolarity());
		assertEquals(InteractionType.FLOW, second.getType());
	}
}
