package com.fenmedor.modeler.validation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.fenmedor.modeler.dyn.DynFactory;
import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.Interaction;
import com.fenmedor.modeler.dyn.Model;
import com.fenmedor.modeler.dyn.Path;
import com.fenmedor.modeler.dyn.TestModels;

/** Loops must contain a delay. */
class ModelValidatorTest {

	private final Model model = DynFactory.eINSTANCE.createModel();

	private Factor factor(String name) {
		return TestModels.factor(model, name);
	}

	private Interaction link(Factor from, Factor to) {
		return TestModels.link(model, from, to);
	}

	@Test
	void loopWithoutDelayIsReportedUntilOneOfItsInteractionsHasADelay() {
		Factor a = factor("A"), b = factor("B");
		Interaction ab = link(a, b), ba = link(b, a);

		List<ValidationElement> errors = new ModelValidator(true, null).validate(model);
		assertEquals(1, errors.size());
		assertEquals("ModelerDynText_Invalid_Loop", errors.get(0).getText()[0]);
		assertTrue(((Path) errors.get(0).getContextElement()).samePath(Arrays.asList(ab, ba)));

		ba.setDelay(1);
		ModelValidator validator = new ModelValidator(true, null);
		assertTrue(validator.validate(model).isEmpty());
		assertFalse(validator.hasStoppedSearch());
	}

	@Test
	void delayInOneLoopDoesNotValidateAnotherLoopBesideIt() {
		Factor a = factor("A"), b = factor("B"), c = factor("C");
		Interaction ab = link(a, b), ba = link(b, a), bc = link(b, c), cb = link(c, b);
		ab.setDelay(2);

		List<ValidationElement> errors = new ModelValidator(true, null).validate(model);

		assertEquals(1, errors.size());
		assertTrue(((Path) errors.get(0).getContextElement()).samePath(Arrays.asList(bc, cb)));
		assertFalse(((Path) errors.get(0).getContextElement()).samePath(Arrays.asList(ab, ba)));
	}
}
