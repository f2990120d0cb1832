/*
 * Round-trips a two-factor model through the .cons2 format. The ajax request let/diagram/manage
 * exports it through a save dialog, and #12 imports the file through an open dialog; both dialogs
 * are answered by typing the path. The imported model, taken from the GLOBAL_EDITOR.fromJSON call,
 * is compared with the original by factor name, since the uuids need not match.
 */
package com.fenmedor.imodeler.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A model exported to .cons2 (ajax, let/diagram/manage) and imported again (#12). */
class iMUtilTest {

	@TempDir
	File workspace;

	@TempDir
	File exportDir;

	private static Map<String, JSONObject> boxesByName(JSONObject model) {
		Map<String, JSONObject> boxes = new HashMap<String, JSONObject>();
		JSONArray array = model.getJSONArray("#boxes");
		for (int i = 0; i < array.length(); i++) {
			boxes.put(array.getJSONObject(i).getString("@name"), array.getJSONObject(i));
		}
		return boxes;
	}

	@Test
	void cons2ExportThenImportGivesBackTheSameFactors() throws Exception {
		JSONObject model = new JSONObject().put("@uuid", "diagram-cons2").put("@name", "Cons2 test")
				.put("#boxes", new JSONArray()
						.put(new JSONObject().put("@uuid", "a").put("@name", "Sales").put("@formulatext", "10").put("@color", "#0000ff"))
						.put(new JSONObject().put("@uuid", "b").put("@name", "Profit").put("@formulatext", "[a]*2")))
				.put("#arrows", new JSONArray()
						.put(new JSONObject().put("@uuid", "ab").put("#from", "a").put("#to", "b").put("@polarity", true)));
		File file = new File(exportDir, "model.cons2");

		try (PageHarness page = new PageHarness(workspace)) {
			try (PageHarness.DialogAnswer answer = page.answerFileDialog(file, false)) {
				page.ajax("let/diagram/manage", "POST",
						new JSONObject().put("exportName", "Cons2 test").put("diagramString", model));
				// Waiting for ajaxcomplete makes sure the export has finished before the dialog
				// answer is closed.
				page.waitForCall("iMOD.ajaxcomplete", 0);
			}
			assertTrue(file.length() > 0);

			JSONObject imported;
			try (PageHarness.DialogAnswer answer = page.answerFileDialog(file, true)) {
				// Counting the earlier fromJSON calls makes waitForCall return the call that
				// follows #12.
				int before = page.calls("GLOBAL_EDITOR.fromJSON").size();
				page.post("#12", "");
				imported = new JSONObject(page.waitForCall("GLOBAL_EDITOR.fromJSON", before).getString(0));
			}

			Map<String, JSONObject> boxes = boxesByName(imported);
			assertEquals(boxesByName(model).keySet(), boxes.keySet());
			assertEquals("10", boxes.get("Sales").getString("@formulatext"));
			// The colour must survive the round trip along with the formula text.
			assertEquals("#0000ff", boxes.get("Sales").getString("@color"));
			// the formula refers to the imported factor
			assertEquals("[" + boxes.get("Sales").getString("@uuid") + "]*2", boxes.get("Profit").getString("@formulatext"));
		}
	}
}
