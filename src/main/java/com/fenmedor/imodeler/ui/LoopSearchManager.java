package com.fenmedor.imodeler.ui;

import com.fenmedor.core.base.Strs;
import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.Model;
import com.fenmedor.modeler.dyn.Path;
import com.fenmedor.modeler.dyn.loops.LoopAnalysis;

import java.util.List;

import org.json.JSONArray;

/**
 * Handles the loop search of the page.
 */
public final class LoopSearchManager {

	private final iMModelManager modelMgr;

	private final iMBrowser browser;

	/**
	 * Constructor
	 * 
	 * @param browser
	 *            the <code>iMBrowser</code>
	 * @param modelMgr
	 *            the <code>iMModelManager</code>
	 */
	public LoopSearchManager(iMBrowser browser, iMModelManager modelMgr) {
		this.modelMgr = modelMgr;
		this.browser = browser;
	}

	/**
	 * Searches the loops of the model and hands them to the page, each as
	 * {@link iMModelManager#getLoopIds(Path)} gives it.
	 * 
	 * @param model
	 *            the <code>Model</code> of the current model
	 * @param arg
	 *            the id of the factor whose loops are searched; blank for all loops of the model
	 */
	public void findLoops(Model model, String arg) {
		// A blank id leaves the start factor null, so the search covers every loop of the model.
		Factor startFactor = null;
		if (!Strs.isBlank(arg)) {
			startFactor = modelMgr.getFactorById(arg);
			// An id that names no factor in the current id map ends here, and the page then gets
			// no results call at all.
			if (startFactor == null) {
				System.err.println("Unknown factor " + arg);
				return;
			}
		}

		LoopAnalysis loopAnalysis = new LoopAnalysis(model);
		List<Path> loops = loopAnalysis.findLoopsByJohnson(model, startFactor, false, true, null, true);

		JSONArray results = new JSONArray();
		for (Path loop : loops) {
			results.put(modelMgr.getLoopIds(loop));
		}
		// The results are escaped because they are placed inside a single-quoted script string.
		browser.execute("iMOD.popup.LoopSearchPopup.showResults(GLOBAL_EDITOR,'"
				+ iMModelManager.replaceSpecialCharacter(results.toString()) + "');");
	}
}
