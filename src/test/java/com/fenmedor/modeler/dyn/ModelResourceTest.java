package com.fenmedor.modeler.dyn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.File;
import java.util.List;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.fenmedor.modeler.dyn.util.DynResourceFactoryImpl;
import com.fenmedor.modeler.dyn.util.EMF;

/** A model saved and loaded through the package's XMI resource (*.cons2). */
class ModelResourceTest {

	@TempDir
	File dir;

	private static Resource resource(File file) {
		ResourceSet set = EMF.createResourceSet();
		Resource resource = new DynResourceFactoryImpl().createResource(URI.createFileURI(file.getAbsolutePath()));
		set.getResources().add(resource);
		return resource;
	}

	private static Interaction link(Model model, Factor from, Factor to, int polarity, InteractionType type) {
		Interaction ia = DynFactory.eINSTANCE.createInteraction();
		ia.setFrom(from);
		ia.setTo(to);
		ia.setPolarity(polarity);
		ia.setType(type);
		model.getInteractions().add(ia);
		return ia;
	}

	@Test
	void savedModelLoadsWithTheSameFactorsAndInteractions() throws Exception {
		DynFactory f = DynFactory.eINSTANCE;
		Model model = f.createModel();
		model.setSimulation(f.createSimulation());
		model.getSimulation().setEndTime(20);
		Factor sales = f.createFactor();
		sales.setName("Sales");
		Factor profit = f.createFactor();
		profit.setName("Profit");
		model.getElements().add(sales);
		model.getElements().add(profit);
		link(model, sales, profit, 1, InteractionType.INFORMATION);
		link(model, profit, sales, -1, InteractionType.FLOW);

		File file = new File(dir, "model.cons2");
		Resource out = resource(file);
		out.getContents().add(model);
		out.save(EMF.createSaveOptions());
		Resource in = resource(file);
		in.load(EMF.createLoadOptions());

		Model loaded = (Model) in.getContents().get(0);
		assertEquals(20, loaded.getSimulation().getEndTime());
		List<Factor> factors = loaded.findFactors();
		assertEquals("Sales", factors.get(0).getName());
		assertEquals("Profit", factors.get(1).getName());
		Interaction first = loaded.getInteractions().get(0);
		Interaction second = loaded.getInteractions().get(1);
		assertSame(factors.get(0), first.getFrom());
		assertSame(factors.get(1), first.getTo());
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
