/*
 * Builds a four-factor model and posts and saves it with #13 and #10 through pageWithModel, then
 * runs jobs on it. These are a normal and a stepwise simulation (#26), a formula check (#25), and
 * a CSV time series import (#37) on a fresh page. Results are read from the arguments of the popup
 * functions the page records.
 */
package com.fenmedor.imodeler.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenmedor.core.base.io.IO;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs the page posts on a saved model: the simulation (#26), the formula validation (#25) and the time series import (#37). */
class iMModelManagerTest {

	@TempDir
	File workspace;

	/**
	 * NAMES and FORMULAS are parallel: factor i uses NAMES[i] as both uuid and name, and
	 * FORMULAS[i] as its formula.
	 */
	private static final String[] NAMES = { "A", "B", "C", "D" };

	private static final String[] FORMULAS = { "2", "[A]*3 + time", "[B] + [A]", "acc([A])" };

	/**
	 * The arrow uuid joins the two factor ids, so an arrow from A to B gets "AB".
	 */
	private static JSONObject arrow(String from, String to) {
		return new JSONObject().put("@uuid", from + to).put("#from", from).put("#to", to);
	}

	/** The page with the model of the factors A to D, times 1 to 4, saved. */
	private PageHarness pageWithModel() {
		JSONArray boxes = new JSONArray();
		for (int i = 0; i < NAMES.length; i++) {
			boxes.put(new JSONObject().put("@uuid", NAMES[i]).put("@name", NAMES[i]).put("@formulatext", FORMULAS[i]));
		}
		// Time runs from 1 to 4, so each factor yields four values.
		JSONObject model = new JSONObject().put("@uuid", "diagram-sim").put("@name", "Simulated").put("@startTime", 1)
				.put("@endTime", 4).put("@timeUnit", -1).put("#boxes", boxes).put("#arrows", new JSONArray()
						.put(arrow("A", "B")).put(arrow("A", "C")).put(arrow("B", "C")).put(arrow("A", "D")));
		PageHarness page = new PageHarness(workspace);
		page.post("#13", model.toString());
		page.post("#10", model.toString());
		return page;
	}

	/**
	 * Builds the #26 request for all four factors with mcAmount 1. A stepwise request also lists
	 * the same factors in thisBoxes, with useThisBoxesActive set.
	 */
	private static String simulation(boolean isStepwise, Object currentTime) {
		JSONArray ids = new JSONArray();
		for (String name : NAMES) {
			ids.put(new JSONObject().put("id", name));
		}
		JSONObject request = new JSONObject().put("isStepwise", isStepwise).put("currentTime", currentTime)
				.put("mcAmount", 1).put("boxes", ids);
		// the stepwise view shows the values up to the current time
		return (isStepwise ? request.put("useThisBoxesActive", true).put("thisBoxes", ids) : request).toString();
	}

	@Test
	void stepwiseRunGivesTheValuesOfTheNormalRun() throws Exception {
		try (PageHarness page = pageWithModel()) {
			page.post("#26", simulation(false, JSONObject.NULL));
			JSONObject normal = new JSONObject(page.waitForCall("iMOD.popup.SimCockpitPopup.showResults", 0).getString(1));
			// D is acc([A]) with A fixed at 2, so over the times 1 to 4 it accumulates to 2, 4, 6,
			// 8.
			assertEquals("[[2,4,6,8]]", normal.getJSONArray("D").toString());

			// Each stepwise post adds one showPartialResults call, so time t waits for call number
			// t. Only the first t values are compared with the normal run.
			for (int time = 1; time <= 4; time++) {
				page.post("#26", simulation(true, time));
				JSONObject step = new JSONObject(
						page.waitForCall("iMOD.popup.SimCockpitPopup.showPartialResults", time - 1).getString(1));
				for (String name : NAMES) {
					JSONArray expected = normal.getJSONArray(name).getJSONArray(0);
					JSONArray values = step.getJSONArray(name).getJSONArray(0);
					for (int k = 0; k < time; k++) {
						assertEquals(expected.getDouble(k), values.getDouble(k), 1e-9, name + " at step " + k + ", time " + time);
					}
				}
			}
		}
	}

	@Test
	void unclosedBracketGivesTheLexicalErrorAsTip() throws Exception {
		// B reads A (A -> B): the formula's only fault is the missing "]"
		try (PageHarness page = pageWithModel()) {
			// The arguments are the factor uuid, the formula text and three false flags.
			page.post("#25", new JSONArray().put("B").put("[A] * 3 + [A").put(false).put(false).put(false).toString());
			String message = page.waitForCall("new iMOD.tip.FormulaValidationTip(...).open", 0).getString(1);
			// The tip text must end with the lexer's complaint naming the unclosed "[A" prefix.
			assertTrue(message.endsWith("after prefix \"[A\""), message);
		}
	}

	@Test
	void csvTimeSeriesKeepTheirColumnsAndReachThePage() throws Exception {
		File csv = new File(workspace, "series.csv");
		// Semicolon-separated rows with CRLF line endings. The second column is empty in the first
		// data row, and its header contains an apostrophe.
		IO.writeStringTo("Time;Bob's sales;Costs\r\n1;;3\r\n2;5;6\r\n", csv);
		try (PageHarness page = new PageHarness(workspace)) {
			page.post("#37", new JSONObject().put("[filePath]", csv.getAbsolutePath()).put("box", "b").toString());
			JSONObject series = new JSONObject(page.waitForCall("new iMOD.popup.CsvImportPopup(...).open", 0).getString(1));
			// Series are keyed by column index as text, starting at "1" after the time column.
			// Each holds the header followed by the cells as strings, and the empty cell stays ""
			// so that 5 keeps its row.
			assertEquals("[\"Bob's sales\",\"\",\"5\"]", series.getJSONArray("1").toString());
			assertEquals("[\"Costs\",\"3\",\"6\"]", series.getJSONArray("2").toString());
		}
	}
}
