/*
 * Parses small project XML documents and runs VersionMaintenance.upgradeDocument on each of them
 * in place. An old document carrying attributes from several format steps must come out at version
 * 7.0 with every step applied. A document already at 7.5 returns true and stays unchanged.
 */
package com.fenmedor.modeler.dyn.internal.porter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** Raising project documents of old format versions to the current one. */
class VersionMaintenanceTest {

	private static Document parse(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
			.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}

	/**
	 * Returns null when no element has the tag, so a later attribute read on it would throw.
	 */
	private static Element first(Document d, String tag) {
		return (Element) d.getElementsByTagName(tag).item(0);
	}

	@Test
	void documentOfTheOldestVersionIsRaisedStepByStepToTheCurrentVersion() throws Exception {
		Document d = parse("<project id=\"c1\" version=\"0.4.0\"><model id=\"c2\">"
			+ "<interaction id=\"c3\" staticImpact=\"17\"/><resource id=\"c4\" allowWasting=\"true\" useInteger=\"true\"/>"
			+ "<producer id=\"c5\" name=\"P\"/></model>"
			+ "<diagram id=\"c6\"><arrow id=\"c7\" ref=\"c3\" label=\"40\" userLabel=\"false\"/></diagram></project>");

		// The arrow's label 40 must replace the interaction's staticImpact of 17 and also appear
		// as the interaction's label. The resource flags must go, the producer must get
		// stopAbsolute false, and a sign element with id c0 must be added.
		assertTrue(new VersionMaintenance().upgradeDocument(d));

		assertEquals("7.0", ElementUtil.getProjectVersion(d));
		Element resource = first(d, "resource");
		assertFalse(resource.hasAttribute("allowWasting"));
		assertFalse(resource.hasAttribute("useInteger"));
		assertEquals("false", first(d, "producer").getAttribute("stopAbsolute"));
		assertEquals("40", first(d, "interaction").getAttribute("staticImpact"));
		assertEquals("40", first(d, "interaction").getAttribute("label"));
		assertFalse(first(d, "arrow").hasAttribute("label"));
		assertEquals("c0", first(d, "sign").getAttribute("id"));
	}

	@Test
	void documentOfTheCurrentVersionStaysAsItIs() throws Exception {
		Document d = parse("<project id=\"r1\" version=\"7.5\"/>");
		assertTrue(new VersionMaintenance().upgradeDocument(d));
		assertEquals("7.5", ElementUtil.getProjectVersion(d));
		// No sign element is added when the version needs no step.
		assertEquals(0, d.getElementsByTagName("sign").getLength());
	}
}
