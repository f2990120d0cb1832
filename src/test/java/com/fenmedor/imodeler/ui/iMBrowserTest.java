/*
 * Starts the page in a temporary workspace and checks what iMBrowser keeps there. A model posted
 * with #13 and then #10 is written as <uuid>.imm and recorded in imms. A truncated imms file makes
 * the page load empty preferences instead.
 */
package com.fenmedor.imodeler.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fenmedor.core.base.io.IO;

import java.io.File;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The start: the page, loaded by iMBrowser, posts to the Dispatcher. */
class iMBrowserTest {

	@TempDir
	File workspace;

	@Test
	void modelPostedByThePageIsSavedInTheWorkspace() throws Exception {
		JSONObject model = new JSONObject().put("@uuid", "0f8e3c52-7d1a-4b7e-9a55-2a6c1d3e4f50").put("@name", "Saved")
				.put("#boxes", new org.json.JSONArray()).put("#arrows", new org.json.JSONArray());

		try (PageHarness page = new PageHarness(workspace)) {
			page.post("#13", model.toString());
			// #10 is posted after #13 has handed over the same model; the files are read only
			// after the page is closed.
			page.post("#10", model.toString());
		}

		File saved = new File(workspace, "0f8e3c52-7d1a-4b7e-9a55-2a6c1d3e4f50.imm");
		assertEquals("Saved", new JSONObject(IO.readAsString(saved)).getString("@name"));
		JSONObject imms = new JSONObject(IO.readAsString(new File(workspace, "imms")));
		assertEquals("0f8e3c52-7d1a-4b7e-9a55-2a6c1d3e4f50", imms.getString("lastModel"));
		assertEquals("Saved", imms.getJSONObject("0f8e3c52-7d1a-4b7e-9a55-2a6c1d3e4f50").getString("name"));
	}

	@Test
	void unreadableSettingsFileStartsWithEmptySettings() throws Exception {
		// The JSON stops after the first key, so it cannot be parsed.
		IO.writeStringTo("{\"lastModel\":", new File(workspace, "imms"));

		try (PageHarness page = new PageHarness(workspace)) {
			// The second argument of the first Pref.load call is the settings text handed to the
			// page, here an empty object.
			assertEquals("{}", page.calls("iMOD.Pref.load").get(0).getString(1));
		}
	}
}
