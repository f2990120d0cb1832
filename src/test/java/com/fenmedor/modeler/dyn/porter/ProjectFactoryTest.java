package com.fenmedor.modeler.dyn.porter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.Interaction;
import com.fenmedor.modeler.dyn.InteractionType;
import com.fenmedor.modeler.dyn.Model;
import com.fenmedor.modeler.dyn.Project;
import com.fenmedor.modeler.dyn.util.ModelFactory;
import com.fenmedor.modeler.dyn.TestModels;

/** Saving and loading projects in the XML format (*.cons). */
class ProjectFactoryTest {

	@TempDir
	File dir;

	private static Factor factor(Model model, String name, String formula, double initialValue) {
		Factor f = TestModels.factor(model, name);
		f.setFormulaText(formula);
		f.setInitialValue(initialValue);
		f.setUnit("");
		return f;
	}

	private static void link(Model model, Factor from, Factor to, int polarity, double impact, double delay) {
		Interaction ia = TestModels.link(model, from, to);
		ia.setPolarity(polarity);
		ia.setStaticImpact(impact);
		ia.setDelay(delay);
		ia.setType(InteractionType.INFORMATION);
	}

	private static Project sample() {
		Project project = ModelFactory.createProject();
		Model model = project.getModel();
		model.setName("Market");
		model.getSimulation().setStepSize(1);
		Factor price = factor(model, "Price", "100", 100);
		Factor demand = factor(model, "Demand", "[Price] * 0.5 + [Stock]", 0);
		Factor stock = factor(model, "Stock", "[Demand] - 10", 20);
		stock.setLevel(true);
		link(model, price, demand, -1, 40, 0);
		link(model, stock, demand, 1, 25, 0);
		link(model, demand, stock, -1, 60, 2);
		return project;
	}

	private static String describe(Model model) {
		Map<String, String> parts = new HashMap<String, String>();
		for (Factor f : model.getAllFactors()) {
			parts.put(f.getName(), f.getFormulaText() + " | " + f.getInitialValue() + " | " + f.isLevel());
		}
		for (Interaction ia : model.getInteractions()) {
			parts.put(ia.getFrom().getName() + "->" + ia.getTo().getName(),
				ia.getPolarity() + " | " + ia.getStaticImpact() + " | " + ia.getDelay() + " | " + ia.getType());
		}
		return new TreeMap<String, String>(parts).toString();
	}

	@Test
	void savedProjectLoadsBackWithSameFactorsInteractionsAndFormulas() throws Exception {
		Project project = sample();
		String filename = new File(dir, "market.cons").getPath();

		ProjectFactory.saveProject(project, filename);
		Project loaded = ProjectFactory.loadProject(filename);

		assertEquals("Market", loaded.getModel().getName());
		assertEquals(3, loaded.getModel().getAllFactors().size());
		assertEquals(3, loaded.getModel().getInteractions().size());
		assertEquals(describe(project.getModel()), describe(loaded.getModel()));
		try (InputStream in = new FileInputStream(filename)) {
			assertEquals("7.5.0", ProjectFactory.getProjectVersion(in));
		}
	}

	@Test
	void fileOfAnOldVersionIsUpgradedOnLoad() throws Exception {
		File file = new File(dir, "old.cons");
		ProjectFactory.saveProject(sample(), file.getPath());
		String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		Files.write(file.toPath(), xml.replace("version=\"7.5\"", "version=\"2.3\"").getBytes(StandardCharsets.UTF_8));

		Project loaded = ProjectFactory.loadProject(file.getPath());

		assertEquals(describe(sample().getModel()), describe(loaded.getModel()));
	}

	@Test
	void contentWithoutProjectHasNoVersion() throws Exception {
		assertNull(ProjectFactory.getProjectVersion(new ByteArrayInputStream("no xml".getBytes(StandardCharsets.UTF_8))));
		assertNotNull(ProjectFactory.getProjectVersion(
			new ByteArrayInputStream("<project version=\"6.1\"/>".getBytes(StandardCharsets.UTF_8))));
	}
}
