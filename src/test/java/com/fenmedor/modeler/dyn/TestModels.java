package com.fenmedor.modeler.dyn;

/** Builds the small models of the tests: factors and interactions added to a model. */
public final class TestModels {

	private TestModels() {
	}

	public static Factor factor(Model model, String name) {
		Factor f = DynFactory.eINSTANCE.createFactor();
		f.setName(name);
		model.getElements().add(f);
		return f;
	}

	public static Interaction link(Model model, Factor from, Factor to) {
		Interaction ia = DynFactory.eINSTANCE.createInteraction();
		ia.setFrom(from);
		ia.setTo(to);
		model.getInteractions().add(ia);
		return ia;
	}
}
