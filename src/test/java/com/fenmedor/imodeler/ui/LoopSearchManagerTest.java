/*
 * Loads a three-factor model with #13, starts the loop search with #18 and reads the result the
 * page receives through LoopSearchPopup.showResults. Each loop arrives as one semicolon-separated
 * string.
 */
package com.fenmedor.imodeler.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The loop search posted by the page (#18). */
class LoopSearchManagerTest {

	@TempDir
	File workspace;

	private static JSONObject box(String uuid, String name) {
		return new JSONObject().put("@uuid", uuid).put("@name", name).put("@formulatext", "");
	}

	private static JSONObject arrow(String uuid, String from, String to, boolean polarity) {
		return new JSONObject().put("@uuid", uuid).put("#from", from).put("#to", to).put("@polarity", polarity);
	}

	@Test
	void theOneLoopOfTheModelIsHandedToThePage() throws Exception {
		// A -> B (+), B -> A (-): one balancing loop; C -> A is in no loop
		JSONObject model = new JSONObject().put("@uuid", "diagram-loops").put("@name", "Loops")
				.put("#boxes", new JSONArray().put(box("a", "A")).put(box("b", "B")).put(box("c", "C")))
				.put("#arrows", new JSONArray().put(arrow("ab", "a", "b", true)).put(arrow("ba", "b", "a", false))
						.put(arrow("ca", "c", "a", true)));

		try (PageHarness page = new PageHarness(workspace)) {
			// The model is posted with #13 before #18 asks for the search, and each post is
			// settled before the next one.
			page.post("#13", model.toString());
			page.post("#18", "");
			// The second argument of showResults holds the loops as a JSON array of strings.
			JSONArray loops = new JSONArray(page.waitForCall("iMOD.popup.LoopSearchPopup.showResults", 0).getString(1));

			assertEquals(1, loops.length());
			// A loop string starts with a factor name, here B, followed by the uuids of its
			// arrows. The arrows are compared as a set, so their order is left open.
			String[] loop = loops.getString(0).split(";");
			assertEquals("B", loop[0]);
			assertEquals(new HashSet<String>(Arrays.asList("ab", "ba")),
					new HashSet<String>(Arrays.asList(loop).subList(1, loop.length)));
		}
	}
}
