/*
 * Keeps a workspace of iMODELER models on disk and answers requests from the JavaScript editor in
 * the embedded browser, sending each reply back as a JavaScript statement through
 * iMBrowser.execute. A JSON index file named "imms" in wsPath holds one entry per model uuid, the
 * last opened model, the preferences and the login name; each model's JSON is stored as <uuid>.imm
 * beside it, and presenter images sit in a folder named after the diagram uuid. Formula checks and
 * validation first rebuild a Model from the JSON in currentModel through createCurrentModel, which
 * also refills idMap, the uuid-to-element map that all id lookups use. Simulation runs read idMap
 * as the last rebuild left it, and their results go back to the page as JSON. Import and export
 * convert between the JSON form and the cons/cons2 Project form in both directions, and
 * transformToCons2 replaces idMap as a side effect.
 */
package com.fenmedor.imodeler.ui;

import com.fenmedor.core.base.Base64;
import com.fenmedor.core.base.Charsets;
import com.fenmedor.core.base.Joiner;
import com.fenmedor.core.base.Lists;
import com.fenmedor.core.base.Strs;
import com.fenmedor.core.base.UUID;
import com.fenmedor.core.base.io.IO;
import com.fenmedor.core.base.types.Rect;
import com.fenmedor.imodeler.ajax.ProxyBrowser;
import com.fenmedor.imodeler.exchange.AbstractExchanger;
import com.fenmedor.imodeler.exchange.CsvExchanger;
import com.fenmedor.imodeler.exchange.ExcelExchanger;
import com.fenmedor.modeler.dyn.Arrow;
import com.fenmedor.modeler.dyn.ArrowLabel;
import com.fenmedor.modeler.dyn.ArrowType;
import com.fenmedor.modeler.dyn.BlendType;
import com.fenmedor.modeler.dyn.Box;
import com.fenmedor.modeler.dyn.Diagram;
import com.fenmedor.modeler.dyn.DynFactory;
import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.FillStyle;
import com.fenmedor.modeler.dyn.FormulaType;
import com.fenmedor.modeler.dyn.Interaction;
import com.fenmedor.modeler.dyn.InteractionType;
import com.fenmedor.modeler.dyn.InterpolatorType;
import com.fenmedor.modeler.dyn.LevelResource;
import com.fenmedor.modeler.dyn.LineStyle;
import com.fenmedor.modeler.dyn.Milestone;
import com.fenmedor.modeler.dyn.Model;
import com.fenmedor.modeler.dyn.ModelElement;
import com.fenmedor.modeler.dyn.NamedElement;
import com.fenmedor.modeler.dyn.NonlevelResource;
import com.fenmedor.modeler.dyn.PMInteraction;
import com.fenmedor.modeler.dyn.Path;
import com.fenmedor.modeler.dyn.ProcessFactor;
import com.fenmedor.modeler.dyn.Project;
import com.fenmedor.modeler.dyn.ProjectFactor;
import com.fenmedor.modeler.dyn.Resource;
import com.fenmedor.modeler.dyn.ShapeType;
import com.fenmedor.modeler.dyn.Simulation;
import com.fenmedor.modeler.dyn.SubsystemElement;
import com.fenmedor.modeler.dyn.TextStyle;
import com.fenmedor.modeler.dyn.TimeUnit;
import com.fenmedor.modeler.dyn.XYSeries;
import com.fenmedor.modeler.dyn.porter.ProjectFactory;
import com.fenmedor.modeler.dyn.sim.ITerm;
import com.fenmedor.modeler.dyn.sim.ParseException;
import com.fenmedor.modeler.dyn.sim.ProcessFormulaParsing;
import com.fenmedor.modeler.sim.DateUtilities;
import com.fenmedor.modeler.sim.IModelContext;
import com.fenmedor.modeler.sim.MonteCarloExecutor;
import com.fenmedor.modeler.sim.SimulationSession;
import com.fenmedor.modeler.sim.SystemDynamics;
import com.fenmedor.modeler.validation.IValidator;
import com.fenmedor.modeler.validation.ModelValidator;
import com.fenmedor.modeler.validation.QuantificationValidator;
import com.fenmedor.modeler.validation.ValidationElement;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.apache.commons.collections15.BidiMap;
import org.apache.commons.collections15.bidimap.DualHashBidiMap;
import org.apache.commons.lang3.StringEscapeUtils;
import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.xml.sax.SAXException;

public final class iMModelManager {
    /**
     * Workspace folder: it holds the "imms" index, one <uuid>.imm file per model and one folder
     * per diagram uuid for presenter images.
     */
    private final IPath wsPath;
	private final iMBrowser iMBrowser;
	/**
	 * In-memory copy of the index. Its keys are KEY_LAST_MODEL, KEY_PREFS, "Username" and one
	 * object per model uuid with name, lastmod, description, remotely and username. Changes reach
	 * the disk only when flushImmsInfo runs.
	 */
	private JSONObject immsInfo;
	/**
	 * JSON of the model that is open in the editor. createCurrentModel reads it with no null
	 * check, so loadModel (with a stored model), openModel, newModel, cacheAndOpenRemoteModel or
	 * saveModel with updateCurrentModel must run before any validation request.
	 */
	private JSONObject currentModel;
	/**
	 * Bidirectional map from uuid to factor or interaction; both kinds share one key space. getKey
	 * gives the uuid back for an element. createCurrentModel and transformToCons2 each replace the
	 * whole map.
	 */
	private BidiMap<String, ModelElement> idMap;
	/**
	 * Optional; while it is null, addImages does nothing and importModel skips reading the image
	 * gallery.
	 */
	private ImageManager imageManager;

	/**
	 * Reads the index file if it exists. On an IO or JSON error the stack trace is printed and an
	 * empty index is kept, so the next flushImmsInfo overwrites the unreadable file with whatever
	 * has been stored since.
	 */
	public iMModelManager(iMBrowser iMBrowser, IPath wsPath) {
		this.iMBrowser = iMBrowser;
		this.wsPath = wsPath;
		File immsFile = this.wsPath.append("imms").toFile();
		immsInfo = new JSONObject();
		if (immsFile.exists()) {
			try {
				BufferedInputStream bis = new BufferedInputStream(new FileInputStream(immsFile));
				InputStreamReader reader = new InputStreamReader(bis, Charsets.UTF8);
				immsInfo = new JSONObject(new JSONTokener(reader));
				IO.close(reader);
			} catch (IOException ex) {
				ex.printStackTrace();
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
		}
	}
	
	public void setImageManager(ImageManager iMgr){
		imageManager = iMgr;
	}

	public JSONObject getImmsInfo() {
		return immsInfo;
	}

	/**
	 * Opens the last model in the editor, or, when getLastModelString yields null, has the page
	 * create a new model, open it and post its JSON back; in beginner mode it also opens the
	 * property popup and the new-model tip on the focused element.
	 */
	public void loadModel() {
		String modelString = getLastModelString();
		if (modelString == null) {
			iMBrowser.execute(
					"GLOBAL_EDITOR.setDiagram(iMOD.Editor.createNewModel());GLOBAL_EDITOR.open();iMOD.postRequest(\"#13\", GLOBAL_EDITOR.toJSON());if (iMOD.Pref.beginner_modus){var target = GLOBAL_EDITOR.diagram.getFocus();iMOD.showPropPopup(GLOBAL_EDITOR, target, true);new iMOD.tip.NewModelTip(GLOBAL_EDITOR).open(target); }");
		} else {
			try {
				// getLastModelString already confirmed that KEY_LAST_MODEL and its index entry
				// exist, so these lookups only fail if the entry is not a JSON object.
				String uuid = immsInfo.getString(KEY_LAST_MODEL);
				JSONObject info = immsInfo.getJSONObject(uuid);
				// Spliced in as the right side of an assignment, so it carries its own semicolon;
				// only a stored true yields "true;", and anything else assigns undefined.
				String remotely = "undefined;";
				if (info.has("remotely") && info.getBoolean("remotely")) {
					remotely = "true;";
				}
				// Set before the page call so that formula checks and validation triggered from
				// the loaded page work on this model's JSON.
				currentModel = JSON.createObject(modelString);
				// Escaped so the whole model can sit inside the single-quoted JavaScript string
				// literal passed to fromJSON.
				String replacedString = replaceSpecialCharacter(modelString);

				iMBrowser.execute("GLOBAL_EDITOR.fromJSON('" + replacedString + "');"
						+ "GLOBAL_EDITOR.diagram.remotely=" + remotely);
				// An extra painter draw is sent only when the browser reports an embedded
				// XULRunner.
				if(iMBrowser.isEmbeddedXulrunner()) {
					iMBrowser.execute("GLOBAL_EDITOR.painter.draw();");
				}
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
		}
		// A stored login name reopens the proxy browser. The callback marks the editor as logged
		// in whenever open invokes it, while the proxyURL assignment is sent right after open
		// returns.
		if (immsInfo.has("Username")) {
			try {
				final String username = immsInfo.getString("Username");
				ProxyBrowser proxyBrowser = iMBrowser.getProxyBrowser();
				proxyBrowser.open(username, new Runnable() {
					@Override
					public void run() {
						iMBrowser.execute("GLOBAL_EDITOR.setLoggedin('" + replaceSpecialCharacter(username)
								+ "', false);");
					}
				});
				iMBrowser.execute("GLOBAL_EDITOR.proxyURL = '" + ProxyBrowser.getServerUrl(username) + "';");
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Returns null at the first missing step: no KEY_LAST_MODEL key, an empty id, no index entry
	 * for that id, or no <id>.imm file. A read or JSON error also yields null, which loadModel
	 * treats as "start a new model".
	 */
	private String getLastModelString() {
		try {
			if (!immsInfo.has(KEY_LAST_MODEL)) {
				return null;
			}
			String lastModelID = immsInfo.getString(KEY_LAST_MODEL);
			if (Strs.isEmpty(lastModelID)) {
				return null;
			}
			if (!immsInfo.has(lastModelID)) {
				return null;
			}
			File modelFile = wsPath.append(lastModelID + ".imm").toFile();
			if (!modelFile.exists()) {
				return null;
			}
			return IO.readAsString(modelFile);
		} catch (JSONException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Creates an empty prefs object on first use. The object returned is the one stored inside
	 * immsInfo, so callers that put into it change the index directly and must call flushImmsInfo
	 * to persist.
	 */
	public JSONObject getPrefObject() {
		if (!immsInfo.has(KEY_PREFS)) {
			try {
				immsInfo.put(KEY_PREFS, new JSONObject());
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
		}
		return (JSONObject) JSON.get(immsInfo, KEY_PREFS);
	}

	// started by public void validateFormulaText(String arg)
	private void checkDependencies(Factor factor, String formula) {
		// get the ids from the model
		List<String> dependencyIds = getDependencyIds(factor);
		// Compares the source uuids of the factor's incoming interactions with the uuids written
		// between '[' and ']' in the formula. If either side has an id the other lacks, it throws
		// a ParseException; the exception must be unchecked, since the method declares none, and
		// validateFormulaText catches it.
		List<String> parsedIds = new ArrayList<String>();
		boolean noFactorsContained = false;
		// Text before the first '[' holds no references and is dropped; a formula with no '[' at
		// all yields no parsed ids, so any dependency then counts as missing.
		int firstIndex = formula.indexOf("[");
		if (firstIndex < 0) {
			noFactorsContained = true;
		} else {
			formula = formula.substring(firstIndex, formula.length());
		}
		// parse the formula
		if (!noFactorsContained) {
			// Example: "2*[a]+[b]" becomes "[a]+[b]", splits on '[' into "a]+" and "b]", and the
			// first piece before ']' of each gives parsedIds [a, b].
			StringTokenizer tokenizer = new StringTokenizer(formula, "[");
			while (tokenizer.hasMoreTokens()) {
				String theNext = tokenizer.nextToken();
				StringTokenizer tokenizer2 = new StringTokenizer(theNext, "]");
				int i = 0;
				while (tokenizer2.hasMoreTokens()) {
					String theNext2 = tokenizer2.nextToken();
					// Only the piece before the first ']' is an id; text after it, such as
					// operators, is ignored. An id used twice is added once, so it matches one
					// dependency.
					if (i == 0 && !parsedIds.contains(theNext2))
						parsedIds.add(theNext2);
					i++;
				}
			}
		}

		// remove the ids that are both in dependency list and formula
		List<String> copyDependencies = new ArrayList<String>(dependencyIds);
		for (int i = 0; i < copyDependencies.size(); i++) {
			String nextCopy = copyDependencies.get(i);
			if (dependencyIds.contains(nextCopy) && parsedIds.contains(nextCopy)) {
				dependencyIds.remove(nextCopy);
				parsedIds.remove(nextCopy);
			}
		}
		// no errors
		if (dependencyIds.isEmpty() && parsedIds.isEmpty()) {
			return;
		}
		// convert the ids to names!
		// get the names for the dependencyIds
		List<String> dependencyNames = new ArrayList<String>();
		for (int i = 0; i < dependencyIds.size(); i++) {
			dependencyNames.add(getFactorById(dependencyIds.get(i)).getName());
		}

		Joiner joiner = Joiner.COMMA_JOINER;

		// An empty side is reported as "''", so the message always has both slots filled.
		String misFormula = "''";
		if (dependencyIds.size() > 0) {
			misFormula = joiner.join(dependencyNames);
		}

		// get the names for the additional parsedIds
		List<String> parsedNames = new ArrayList<String>();
		for (int i = 0; i < parsedIds.size(); i++) {
			String nextParsedId = parsedIds.get(i);
			// A formula id with no factor in idMap is reported by its raw text instead of a name.
			Factor nextParsedFactor = getFactorById(parsedIds.get(i));
			if (nextParsedFactor != null) {
				parsedNames.add(nextParsedFactor.getName());
			} else {
				parsedNames.add(nextParsedId);
			}
		}

		String misDependencies = "''";
		if (parsedIds.size() > 0) {
			misDependencies = joiner.join(parsedNames);
		}

		// launch exception
		throw new ParseException(new String[] { "Messages_Wrong_Factors_In_Formula", misFormula, misDependencies });
	}

	// started by private void checkDependencies(Factor factor, String formula)
	private List<String> getDependencyIds(Factor factor) {
		// Collects the uuid of each dependency's source factor. A Process counts only
		// PMInteraction dependencies, and a Resource skips the interaction that comes from its own
		// costs factor, so neither kind must name those sources in its formula.
		List dependencies = factor.getDependencies();
		List<String> dependencyIds = new ArrayList<String>();
		for (int i = 0; i < dependencies.size(); i++) {
			Interaction nextDependancy = (Interaction) dependencies.get(i);
			Factor nextFrom = (Factor) nextDependancy.getFrom();
			String nextFromId = getIdByFactor(nextFrom);

			// exclude non PM interactions from the pm specials (costs and
			// duration factor)
			if (factor instanceof com.fenmedor.modeler.dyn.Process && !(nextDependancy instanceof PMInteraction))
				continue;
			if (factor instanceof Resource && ((Resource) factor).getCostsFactor() == nextFrom)
				continue;

			dependencyIds.add(nextFromId);
		}
		return dependencyIds;
	}

	public void validateProcessFormulaText(String arg) {
		try {
			// The argument is a JSON array [uuid, formula text, doClose, fromHide].
			JSONArray array = new JSONArray(arg);
			String theUUID = (String) array.get(0);
			String theFormulatext = (String) array.get(1);
			boolean doClose = ((Boolean) array.get(2)).booleanValue();
			// Boolean.TRUE.equals makes a JSON null or any non-true value count as false, while
			// doClose must be a real Boolean or the cast fails.
			boolean fromHide = Boolean.TRUE.equals(array.get(3));

			// Rebuilds the model and idMap from currentModel first, so the uuid below and the
			// references inside the formula resolve against the JSON the page last saved.
			createCurrentModel();
			// parse process factor
			com.fenmedor.modeler.dyn.Process theProcess = (com.fenmedor.modeler.dyn.Process) getFactorById(theUUID);
			ProcessFormulaParsing processFormulaParsing = new ProcessFormulaParsing(idMap);
			String[] result = processFormulaParsing.parse(theProcess, theFormulatext);
			// A non-null result means a parse error. Its parts are joined with '[' for the tip;
			// for example {"Key", "x", "y"} is sent as "Key[x[y".
			if (result != null) {
				// should only contain the first error
				StringBuffer possibleErrorBuffer = new StringBuffer();
				for (int i = 0; i < result.length; i++) {
					possibleErrorBuffer.append(result[i]);
					if (i < result.length - 1) {
						possibleErrorBuffer.append("[");
					}
				}
				iMBrowser.execute("new iMOD.tip.FormulaValidationTip(GLOBAL_EDITOR,\""
						+ replaceSpecialCharacter(possibleErrorBuffer.toString()) + "\").open();");
			} else {
				// On success, either all formula popups close, with the first flag fixed to false,
				// or the page moves on to the next box.
				if (doClose) {
					iMBrowser.execute("iMOD.popup.FormulaEditorPopup.closeAll(GLOBAL_EDITOR,\"" + false + "\", "
							+ fromHide + ");");
				} else {
					iMBrowser.execute("iMOD.popup.FormulaEditorPopup.changeBox(GLOBAL_EDITOR);");
				}
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

	public void validateFormulaText(String arg) {
		try {
			// The argument is a JSON array [uuid, formula text, justSecondPopup, doClose,
			// fromHide].
			JSONArray array = new JSONArray(arg);
			String theUUID = (String) array.get(0);

			createCurrentModel();

			Factor theFactor = getFactorById(theUUID);
			String theFormulatext = (String) array.get(1);
			boolean justSecondPopup = ((Boolean) array.get(2)).booleanValue();
			boolean doClose = ((Boolean) array.get(3)).booleanValue();
			boolean fromHide = Boolean.TRUE.equals(array.get(4));

			// The text is set only on the factor of the freshly rebuilt model; currentModel's JSON
			// is not changed here, so the page stays the owner of the edited text.
			theFactor.setFormulaText(theFormulatext);

			ITerm term = theFactor.getTerm(0);

			// A dependency mismatch replaces any syntax error from the term, so the user sees the
			// dependency error first; the syntax error is shown only when the references match the
			// arrows.
			String[] possibleError = term.getErrorMessage();
			try {
				checkDependencies(theFactor, theFormulatext);
			} catch (ParseException ex) {
				possibleError = ex.getParseExceptionMessage();
			}
			if (possibleError == null) {
				// With no error the popups close, passing justSecondPopup as a string and fromHide
				// as a boolean, or the page moves on to the next box.
				if (doClose) {
					iMBrowser.execute("iMOD.popup.FormulaEditorPopup.closeAll(GLOBAL_EDITOR,\"" + justSecondPopup
							+ "\", " + fromHide + ");");
				} else {
					iMBrowser.execute("iMOD.popup.FormulaEditorPopup.changeBox(GLOBAL_EDITOR);");
				}
				return;
			}

			// should only contain the first error
			StringBuffer possibleErrorBuffer = new StringBuffer();
			for (int i = 0; i < possibleError.length; i++) {
				possibleErrorBuffer.append(possibleError[i]);
				if (i < possibleError.length - 1) {
					possibleErrorBuffer.append("[");
				}
			}
			iMBrowser.execute("new iMOD.tip.FormulaValidationTip(GLOBAL_EDITOR,\""
					+ replaceSpecialCharacter(possibleErrorBuffer.toString()) + "\").open();");

		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

	public void startSimulation(String arg) {
		try {
			// The argument object holds isStepwise, currentTime, mcAmount, optional
			// pmInteractions, optional useThisBoxesActive, and the factor lists "boxes" and
			// "thisBoxes".
			JSONObject jobj = new JSONObject(arg);
			boolean isStepwise = jobj.getBoolean("isStepwise");
			Object currentTimeObj = jobj.get("currentTime");
			int monteCarloAmount = jobj.getInt("mcAmount");

			// A JSON null is JSONObject.NULL, whose equals(null) is true, so an absent time
			// becomes NaN, meaning "no explicit time"; otherwise the value's string form is
			// parsed, so numbers and numeric strings are both accepted.
			if (currentTimeObj.equals(null)) {
				currentTimeObj = Double.NaN;
			}
			double currentTime = Double.parseDouble(currentTimeObj.toString());

			// generate the model
			IModelContext mc = new eAppModelContext(this);
			Simulation sim = mc.getModel().getSimulation();

			JSONArray allPMInteracs = null;
			if (jobj.has("pmInteractions")) {
				allPMInteracs = jobj.getJSONArray("pmInteractions");
			} else {
				allPMInteracs = new JSONArray();
			}

			boolean useThisBoxesActive = jobj.has("useThisBoxesActive") && jobj.getBoolean("useThisBoxesActive");

			JSONArray allFactors = null;
			// "thisBoxes" is used when the page asks for a partial run; otherwise every box in
			// "boxes" is simulated.
			if (useThisBoxesActive) {
				allFactors = jobj.getJSONArray("thisBoxes");
			} else {
				allFactors = jobj.getJSONArray("boxes");
			}

			try {
				//when no Heap for this simulation run, try only with single factors
				JSONObject resultObject = handleSimulationRequest(jobj, isStepwise, monteCarloAmount, currentTime, mc,
						sim, allPMInteracs, useThisBoxesActive, allFactors);
				if (useThisBoxesActive) {
					iMBrowser.execute("iMOD.popup.SimCockpitPopup.showPartialResults(GLOBAL_EDITOR,'"
							+ resultObject.toString() + "');");
				} else {
					iMBrowser.execute("iMOD.popup.SimCockpitPopup.showResults(GLOBAL_EDITOR,'" + resultObject.toString()
							+ "');");
				}
			} catch (OutOfMemoryError e) {
				// Running out of memory on a partial run ends with the "too much data" popup. A
				// full run is retried once with only "thisBoxes" as a partial run, and a second
				// failure also shows the popup.
				if (useThisBoxesActive) {
					iMBrowser.execute("iMOD.popup.SimCockpitPopup.showTooMuchSimulationData(GLOBAL_EDITOR);");
				} else {
					//try only with the visible factors
					try {
						allFactors = jobj.getJSONArray("thisBoxes");
						
						JSONObject resultObject = handleSimulationRequest(jobj, isStepwise, monteCarloAmount,
								currentTime, mc, sim, allPMInteracs, true, allFactors);
						// useThisBoxesActive is still false in this branch, so the retry's result
						// goes to showResults, while the result object itself carries useThisBoxes
						// true from the partial conversion.
						if (useThisBoxesActive) {
							iMBrowser.execute("iMOD.popup.SimCockpitPopup.showPartialResults(GLOBAL_EDITOR,'"
									+ resultObject.toString() + "');");
						} else {
							iMBrowser.execute("iMOD.popup.SimCockpitPopup.showResults(GLOBAL_EDITOR,'"
									+ resultObject.toString() + "');");
						}
					} catch (OutOfMemoryError e1) {
						iMBrowser.execute("iMOD.popup.SimCockpitPopup.showTooMuchSimulationData(GLOBAL_EDITOR);");
					}
				}
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Applies per-box settings, then runs one deterministic simulation or a Monte Carlo batch,
	 * saves and reports any changed delays, removes the temporary follower processes and converts
	 * the matrices to JSON. Per-box settings are applied only when a current time is given,
	 * because a NaN time means the run starts fresh.
	 */
	private JSONObject handleSimulationRequest(JSONObject jobj, boolean isStepwise, int monteCarloAmount,
			double currentTime, IModelContext mc, Simulation sim, JSONArray allPMInteracs, boolean useThisBoxesActive,
			JSONArray allFactors) throws JSONException {
		if (!Double.isNaN(currentTime)) { // if current time is explicitly given
											// we do not want to overwrite
											// manual in progress settings!
			// execute special settings first
			for (int i = 0; i < allFactors.length(); i++) {
				JSONObject nextBoxObj = allFactors.getJSONObject(i);

				String nextUuid = nextBoxObj.getString("id");

				// Resolved through the context, which may hold a different element set than this
				// class's idMap.
				Factor nextFactor = mc.getFactorById(nextUuid);

				// Process: set start trigger and insert follower process
				if (nextFactor instanceof com.fenmedor.modeler.dyn.Process) {

					com.fenmedor.modeler.dyn.Process nextProcess = (com.fenmedor.modeler.dyn.Process) nextFactor;

					// Each Process box must carry "startTrigger" when a time is given; getInt
					// throws otherwise, and the JSONException ends the whole request in
					// startSimulation.
					Integer startTrigger = nextBoxObj.getInt("startTrigger");
					nextProcess.setStartTrigger(startTrigger, 0);
					if (nextBoxObj.has("followerData")) {
						JSONArray followerData = nextBoxObj.getJSONArray("followerData");

						// add the follower process
						ProcessFactor processFactor = DynFactory.eINSTANCE.createProcessFactor();

						Model model = nextProcess.getModel();
						model.getElements().add(processFactor);
						processFactor.setPredecessor(nextProcess);
						processFactor.setPriority(-1);
						processFactor.setName(nextProcess.getName() + "'");

						String theFormula = followerData.getString(0);
						processFactor.setFormulaText(theFormula);
					}

				}
			}
			for (int i = 0; i < allPMInteracs.length(); i++) {
				JSONObject nextPMIaObj = allPMInteracs.getJSONObject(i);

				String nextUuid = nextPMIaObj.getString("id");
				Object inProgress = nextPMIaObj.get("inProgress");
				Object savedInProgress = nextPMIaObj.get("savedInProgress");

				Interaction nextIa = mc.getInteractionById(nextUuid);
				PMInteraction nextPMIa = (PMInteraction) nextIa;

				// The JSON parser yields Integer for literals like 3 and Double for 3.5; both
				// become doubles, and anything else, such as JSON null or a string, becomes NaN.
				if (inProgress instanceof Integer) {
					nextPMIa.setInProgress(0, (double) ((Integer) inProgress).intValue());
				} else if (inProgress instanceof Double) {
					nextPMIa.setInProgress(0, (double) ((Double) inProgress));
				} else {
					nextPMIa.setInProgress(0, Double.NaN);
				}

				if (savedInProgress instanceof Integer) {
					nextPMIa.setSavedInProgress(0, (double) ((Integer) savedInProgress).intValue());
				} else if (savedInProgress instanceof Double) {
					nextPMIa.setSavedInProgress(0, (double) ((Double) savedInProgress));
				} else {
					nextPMIa.setSavedInProgress(0, Double.NaN);
				}
			}
		}

		// perform the actual mc or stepwise simulation
		SimulationSession simSession = new SimulationSession(sim, idMap);
		// The session is sized for mcAmount runs before either branch fills its matrices.
		simSession.initSimulationRun(monteCarloAmount, isStepwise);
		// An amount of 1 runs a single SystemDynamics pass into matrix slot 0; any other amount
		// hands the session to MonteCarloExecutor, which fills one matrix per run.
		if (monteCarloAmount == 1) {

			SystemDynamics sysdyn = new SystemDynamics(mc);
			sysdyn.setIdMap(idMap);
			sysdyn.performSimulation(isStepwise, currentTime, 0);
			simSession.initMatrixArray(1);
			simSession.setMatrixInstance(sysdyn.getMatrix(), 0);

			// get the changed delays and push the info to the UI
			List<Interaction> changedDelays = sysdyn.getChangedDelays();
			List<String> changedDelaysUUIDs = new ArrayList<String>();
			List<String> formulas = new ArrayList<String>();
			List<String> oldformulas = new ArrayList<String>();
			for (int i = 0; i < changedDelays.size(); i++) {
				Interaction ia = changedDelays.get(i);
				String nextUUID = getIdByInteraction(ia);
				changedDelaysUUIDs.add(nextUUID);
				String fText = ((Factor) ia.getTo()).getFormulaText();
				if (fText != null) {
					fText = fText.replaceAll("\n", "");
					formulas.add(fText);
				}
				String fTextOld = ((Factor) ia.getTo()).getOldFormulaText();
				if (fTextOld != null) {
					fTextOld = fTextOld.replaceAll("\n", "");
					oldformulas.add(fTextOld);
				}
			}
			if (changedDelaysUUIDs.size() > 0) {
				JSONArray delays = new JSONArray(changedDelaysUUIDs);
				JSONObject obj = new JSONObject();
				obj.put("delays", delays);
				obj.put("formulas", formulas);
				obj.put("oldformulas", oldformulas);

				// change the changed delays in the current model also
				for (int j = 0; j < changedDelaysUUIDs.size(); j++) {
					String nextChangedDelayId = changedDelaysUUIDs.get(j);
					JSONArray arrows = (JSONArray) JSON.get(currentModel, "#arrows");
					for (int k = 0; k < arrows.length(); k++) {
						JSONObject arrow = JSON.getJSONObject(arrows, k);
						String theUUID = JSON.getString(arrow, "@uuid");
						if (theUUID.equals(nextChangedDelayId)) {
							JSON.put(arrow, "@delay", 3);
							break;
						}
					}
				}

				String uuid = JSON.getString(currentModel, "@uuid");
				IPath modelPath = wsPath.append(uuid + ".imm");
				try {
					BufferedWriter writer = new BufferedWriter(
							new OutputStreamWriter(new FileOutputStream(modelPath.toFile()), Charsets.UTF8));
					writer.write(currentModel.toString());
					IO.close(writer);
				} catch (IOException ex) {
					ex.printStackTrace();
				}

				iMBrowser.execute("iMOD.popup.SimCockpitPopup.setDelaysByNeed(GLOBAL_EDITOR,'" + obj.toString() + "');");
			}
		} else {
			simSession.initMatrixArray(monteCarloAmount);

			MonteCarloExecutor executor = new MonteCarloExecutor(simSession, mc, idMap, 0L);
			executor.performMonteCarloSimulations();
		}

		// cleanup process followers which were created temporarily for simulation run
		simSession.removeFollowerProcesses(sim.getModel());

		// A NaN time is replaced by the simulation start time, because convertSimvalsToJSON
		// computes the current step from it.
		double ct = currentTime;
		if (Double.isNaN(currentTime)) {
			ct = sim.getStartTime();
		}

		JSONObject resultObject = convertSimvalsToJSON(simSession, jobj, mc, ct, allPMInteracs, allFactors,
				useThisBoxesActive);
		// Marks the result as partial; startSimulation chooses its popup from its own flag, not
		// from this key.
		if (useThisBoxesActive) {
			resultObject.put("useThisBoxes", true);
		}
		return resultObject;
	}

	/**
	 * Builds one object keyed by uuid. Each PM interaction gets one list per Monte Carlo run, each
	 * factor gets a stepwise slice or one full series per run, and Process factors also get a
	 * "Process_<uuid>" entry. Flags for wrong delays, Monte Carlo, range, disabled stepwise and
	 * any wrong-order or NaN maps are added at the end.
	 */
	private JSONObject convertSimvalsToJSON(SimulationSession simSession, JSONObject jobj, IModelContext mc,
			double currentTime, JSONArray pmInteracs, JSONArray factors, boolean isPartial) throws JSONException {
		JSONObject obj = new JSONObject();
		Simulation sim = mc.getModel().getSimulation();
		String nextUuid = "";
		// PM interactions: replace their info
		for (int i = 0; i < pmInteracs.length(); i++) {
			JSONObject nextPMIaObj = pmInteracs.getJSONObject(i);

			nextUuid = nextPMIaObj.getString("id");

			Interaction nextIa = mc.getInteractionById(nextUuid);
			PMInteraction nextPMIa = (PMInteraction) nextIa;

			nextPMIa.getFrom();
			List<List<Object>> jsonResults = new ArrayList<List<Object>>();
			for (int mci = 0; mci < sim.getMonteCarloAmount(); mci++) {
				List<Double> uses = null;
				uses = nextPMIa.getUse(mci);
				// A null use list is replaced by an empty one, so the two progress values still
				// appear; each run's list ends with inProgress then savedInProgress, for example
				// [u1, u2, inProgress, savedInProgress].
				if (uses == null)
					uses = new ArrayList<Double>();
				uses.add(nextPMIa.getInProgressTemp(mci));
				uses.add(nextPMIa.getSavedInProgressTemp(mci));

				jsonResults.add(handleNaN(uses));
				// for monte carlo get the results

				obj.put(nextUuid, jsonResults);
			}
		}

		// now we create an object for each factor with monte carlo values (or
		// stepwise values) attached

		for (int i = 0; i < factors.length(); i++) {
			JSONObject nextBoxObj = factors.getJSONObject(i);

			nextUuid = nextBoxObj.getString("id");

			Factor nextFac = mc.getFactorById(nextUuid);

			List<List<Object>> jsonResults = new ArrayList<List<Object>>();

			// handle stepwise values for one factor
			// or monte carlo values for one factor
			try {
				if (sim.isStepwise()) {
					List<Object> resultlist = new ArrayList<Object>();

					// A partial request returns every step from 0 to timeStep, and a full request
					// only the value at timeStep; with timeStep 4 that is five values or one.
					int timeStep = DateUtilities.getCurrentStep(sim, currentTime);

					// for the complete view we start at 0
					int start = (isPartial ? 0 : timeStep);

					for (int j = start; j <= timeStep; j++) {
						// for all values in range
						double nextVal = simSession.getSimulationMatrix(0).get(nextFac.getSimulationIndex(0), j);

						// In a full stepwise view a LevelResource shows its display value instead
						// of the raw matrix value, but only when it has a display-value array.
						if (nextFac instanceof LevelResource && !isPartial) {
							// handle resource differently
							double ourDisplayVals[] = ((LevelResource) nextFac).getDisplayValues(0);
							if (ourDisplayVals != null) {
								nextVal = ((LevelResource) nextFac).getDisplayValue(0, j);
							}
						}

						resultlist.add(nextVal);

					}

					jsonResults.add(resultlist);

					// Processes also report their start trigger and, when they have a follower,
					// the follower's formula, so the page can show what the run derived.
					if (nextFac instanceof com.fenmedor.modeler.dyn.Process) {
						com.fenmedor.modeler.dyn.Process nextProcess = (com.fenmedor.modeler.dyn.Process) nextFac;

						List<Object> jsonProcessResults = new ArrayList<Object>();
						int startTriggerTemp = nextProcess.getStartTriggerTemp(0);
						jsonProcessResults.add(startTriggerTemp); // start
																	// trigger
						if (nextProcess.isPredecessor()) {
							com.fenmedor.modeler.dyn.Process follower = nextProcess.getFollower();
							List<Object> followerData = new ArrayList<Object>();
							followerData.add(follower.getFormulaTextTemp());
							jsonProcessResults.add(followerData);
						}

						obj.put("Process_" + nextUuid, jsonProcessResults);
					}
				} else {
					// Without stepwise, each Monte Carlo run contributes the factor's whole
					// series, with NaN and infinite values made JSON-safe by handleNaN.
					for (int mci = 0; mci < sim.getMonteCarloAmount(); mci++) {
						double ourVals[] = simSession.getSimulationMatrix(mci)
								.getValues(nextFac.getSimulationIndex(mci));

						if (nextFac instanceof LevelResource) {
							// handle resource differently
							double ourDisplayVals[] = ((LevelResource) nextFac).getDisplayValues(mci);
							if (ourDisplayVals != null) {
								ourVals = ourDisplayVals;
							}
						}

						List<Double> nextMciVals = convertValues(ourVals);
						jsonResults.add(handleNaN(nextMciVals));
					}
				}

			} catch (Exception e) {
				if (!sim.isStepwise()) {
					List<Object> theResults = new ArrayList<Object>();

					// so we have no results for these factors
					for (int j = 0; j < sim.getSimulationLength(); j++) {
						theResults.add(Double.NaN);
					}
					jsonResults.add(theResults);
				} else {
					List<Object> resultlist = new ArrayList<Object>();
					resultlist.add(Double.NaN);
					jsonResults.add(resultlist);
				}
			}

			try {
				obj.put(nextUuid, jsonResults);
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
		}

		// handle wrong delays after simulation
		if (sim.hasWrongDelays()) {
			obj.put("wrongDelays", true);
		}
		// check Monte Carlo & stepwise
		boolean disableStepwise = false;
		// A Monte Carlo function with only one run disables stepwise mode, and outside stepwise
		// mode the page is also told via "monteCarlo" to ask for more runs.
		if (sim.hasMonteCarloFunction() && sim.getMonteCarloAmount() == 1) {
			// do not allow stepwise simulation then
			disableStepwise = true;
			if (!sim.isStepwise()) {
				obj.put("monteCarlo", true);
			}
		}

		// Range enabled and current monte carlo amount = 1
		if (sim.getRangeAmount() > 1 && sim.getMonteCarloAmount() == 1) {
			obj.put("range", sim.getRangeAmount());
		}
		// stepwise and range and MC enabled
		if (sim.isStepwise() && sim.getRangeAmount() > 1 && sim.getMonteCarloAmount() > 1) {
			obj.put("range", sim.getRangeAmount());
		}

		// check for wrong order of factors and factors with NaN in PIM
		// we prefer wrong ordered factors over NaN errors here!
		if (sim.getWrongFactorOrderMap() != null && sim.getWrongFactorOrderMap().keySet().size() > 0) {

			// we need to put the entire map as JSON
			Iterator<String> iter = sim.getWrongFactorOrderMap().keySet().iterator();
			while (iter.hasNext()) {
				String nextKey = iter.next();
				// Each map entry becomes a top-level key beside the uuid keys, so it shares their
				// key space.
				obj.put(nextKey, (Collection) sim.getWrongFactorOrderMap().get(nextKey));
			}
		} else if (sim.getPimNaNMap() != null && sim.getPimNaNMap().keySet().size() > 0) {
			// we need to put the entire map as JSON
			Iterator<String> iter = sim.getPimNaNMap().keySet().iterator();
			while (iter.hasNext()) {
				String nextKey = iter.next();
				obj.put(nextKey, (Collection) sim.getPimNaNMap().get(nextKey));
			}
		}

		// Range functions also disable stepwise mode, independent of the Monte Carlo check above.
		if (sim.hasRangeFunction()) {
			disableStepwise = true;
		}

		if (disableStepwise) {
			obj.put("disableStepwise", true);
		}
		return obj;
	}

	/**
	 * Boxes each double in order, so the list has the array's length.
	 */
	private List<Double> convertValues(double[] vals) {
		List<Double> retVal = new ArrayList<Double>();
		for (int i = 0; i < vals.length; i++) {
			retVal.add(vals[i]);
		}
		return retVal;
	}

	/**
	 * JSON numbers cannot hold NaN or infinity, so NaN becomes "" and either infinity becomes
	 * "INFINITY", dropping the sign: [1.0, NaN, -Infinity] gives [1.0, "", "INFINITY"].
	 */
	private List<Object> handleNaN(List<Double> yValues) {
		List<Object> converted = new ArrayList<Object>();
		for (int i = 0; i < yValues.size(); i++) {
			Double nextYVal = yValues.get(i);
			if (Double.isNaN(nextYVal)) {
				converted.add("");
			} else if (Double.isInfinite(nextYVal)) {
				converted.add("INFINITY");
			} else {
				converted.add(nextYVal);
			}
		}
		return converted;
	}

	public void saveLanguage(String arg) {
		try {
			String key = "language";
			// The argument is an object whose "language" value is stored in prefs as given; the
			// browser is refreshed only after the flush, so a reload sees the new value.
			JSONObject obj = new JSONObject(arg);
			Object theLanguage = obj.get(key);
			getPrefObject().put(key, theLanguage);
			flushImmsInfo();
			iMBrowser.refresh();
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

	public void saveColorSettings(String arg) {
		try {
			// Each array element is itself a JSON string holding one key and a string value; only
			// the first key is read. The index is flushed after every entry, so a parse failure
			// midway keeps the entries before it.
			JSONArray colorArray = new JSONArray(arg);
			for (int i = 0; i < colorArray.length(); i++) {
				JSONObject nextColorSetting = new JSONObject((String) colorArray.get(i));

				String theKey = (String) nextColorSetting.keys().next();
				String theValue = (String) nextColorSetting.get(theKey);

				getPrefObject().put(theKey, theValue);
				flushImmsInfo();
			}

		} catch (JSONException ex) {
			System.err.println("could not parse color: " + ex);
		}
	}

	public void saveModel(String modelString, Object newUUID, boolean updateCurrentModel) {
		JSONObject currentModel = JSON.createObject(modelString);
		if (newUUID instanceof String) {
			JSON.put(currentModel, "@uuid", newUUID);
		}
		String uuid = JSON.getString(currentModel, "@uuid");
		String name = JSON.getString(currentModel, "@name");

		try {
			// With updateCurrentModel the model becomes the one loadModel reopens; without it, the
			// open model and KEY_LAST_MODEL stay as they were.
			if (updateCurrentModel) {
				immsInfo.put(KEY_LAST_MODEL, uuid);
			}
			// can be null
			JSONObject oldObj = null;
			if (immsInfo.has(uuid)) {
				oldObj = immsInfo.getJSONObject(uuid);
			}
			// The index entry is rebuilt from scratch: name, lastmod in milliseconds (the model's
			// "@lastModified" or now) and an optional description. Only remotely and username are
			// carried over from the old entry; any other old key is dropped.
			JSONObject obj = new JSONObject();
			obj.put("name", name);
			// lastmod is time in milliseconds
			if (currentModel.has("@lastModified")) {
				obj.put("lastmod", currentModel.get("@lastModified"));
			} else {
				obj.put("lastmod", new Date().getTime());
			}
			// description may exist
			if (currentModel.has("@description")) {
				obj.put("description", currentModel.getString("@description"));
			}
			if (oldObj != null && oldObj.has("remotely")) {
				obj.put("remotely", oldObj.get("remotely"));
			}
			if (oldObj != null && oldObj.has("username")) {
				obj.put("username", oldObj.get("username"));
			}
			immsInfo.put(uuid, obj);
			// The index is flushed before the model file is written, so if the file write fails
			// the index already lists the uuid.
			flushImmsInfo();
			IPath modelPath = wsPath.append(uuid + ".imm");
			BufferedWriter writer = new BufferedWriter(
					new OutputStreamWriter(new FileOutputStream(modelPath.toFile()), Charsets.UTF8));
			writer.write(modelString);
			IO.close(writer);
			// The field is replaced only after the file write succeeded.
			if (updateCurrentModel) {
				this.currentModel = currentModel;
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns null when no model has been built yet, when the uuid is unknown, or when it belongs
	 * to an interaction, since both kinds share idMap.
	 */
	public Factor getFactorById(String uuid) {
		if (idMap != null) {
			ModelElement element = idMap.get(uuid);
			if (element instanceof Factor) {
				return (Factor) element;
			}
		}
		return null;
	}

	public Interaction getInteractionById(String uuid) {
		if (idMap != null) {
			ModelElement element = idMap.get(uuid);
			if (element instanceof Interaction) {
				return (Interaction) element;
			}
		}
		return null;
	}

	/**
	 * Returns "" before any model is built; for an element missing from the map, BidiMap.getKey
	 * returns null.
	 */
	public String getIdByFactor(Factor factor) {
		if (idMap != null) {
			return idMap.getKey(factor);
		}
		return "";
	}

	public String getIdByInteraction(Interaction ia) {
		if (idMap != null) {
			return idMap.getKey(ia);
		}
		return "";
	}

	/**
	 * Turns a Project into editor JSON with a fresh random uuid for the model and for each box,
	 * series and arrow. A first pass creates one box per factor box that is neither ghost nor
	 * external; a second rewrites "[Name]" references to "[uuid]". Arrows skip derived
	 * interactions, and "" is returned as soon as an arrow touches a factor without a box.
	 */
	public String transformFromCons2(Project project) throws JSONException {
		Model model = project.getModel();
		JSONObject currentModel = JSON.createObject("{}");
		currentModel.put("@uuid", UUID.generate());
		if (model.getName() != null)
			currentModel.put("@name", model.getName());
		if (project.getProblem() != null)
			currentModel.put("@description", project.getProblem());

		Simulation sim = model.getSimulation();

		currentModel.put("@startTime", sim.getStartTime());
		currentModel.put("@endTime", sim.getEndTime());
		currentModel.put("@timeUnit", sim.getTimeUnit().getValue());

		// find all factors, get their boxes (they are all normal boxes!)
		List<Factor> factors = model.findFactors();
		// the boxes for IMM
		JSONArray currentBoxes = new JSONArray();

		// we store the uuids on the factor side
		// since we need this link later and can set it later
		// in this model
		Map<SubsystemElement, String> fac2UUID = new HashMap<SubsystemElement, String>();
		// uuid2Box finds a box by its new uuid, and name2Box resolves formula names; factors with
		// the same name leave the later box in name2Box.
		Map<String, JSONObject> uuid2Box = new HashMap<String, JSONObject>();
		// we need a map for the formula conversion
		Map<String, JSONObject> name2Box = new HashMap<String, JSONObject>();

		for (int i = 0; i < factors.size(); i++) {
			Factor nextFactor = factors.get(i);
			List<Box> boxes = nextFactor.getBoxs();
			// there should be exactly one box on a normal diagram
			for (int j = 0; j < boxes.size(); j++) {
				Box nextBox = boxes.get(j);
				if (nextBox.isGhost() || nextBox.isExternal())
					continue;
				JSONObject currentBox = new JSONObject();

				// store the uuid for later linking of factor and box
				String uuid = UUID.generate();
				// If a factor has several accepted boxes, each gets a JSON box, but only the last
				// uuid is kept for the factor.
				fac2UUID.put(nextFactor, uuid);
				currentBox.put("@uuid", uuid);

				currentBox.put("@name", nextFactor.getName());
				currentBox.put("@formulatext", nextFactor.getFormulaText());

				// add xyseries
				XYSeries xyseries = nextFactor.getXyseries();
				boolean useSeries = nextFactor.isUseXYSeries() && xyseries != null;
				currentBox.put("@useXYSeries", useSeries);
				if (useSeries) {
					JSONObject currentXYSeries = new JSONObject();
					currentXYSeries.put("@uuid", UUID.generate());

					// A missing interpolator is written as 0.
					int value = xyseries.getInterpolator() != null ? xyseries.getInterpolator().getValue() : 0;
					currentXYSeries.put("@interpolator", value);

					currentXYSeries.put("@xValues", xyseries.getXValues());
					currentXYSeries.put("@yValues", xyseries.getYValues());

					currentBox.put("#xyseries", currentXYSeries);
				}

				currentBox.put("@description", nextFactor.getDescription());

				// TO DO: direction
				currentBox.put("@direction", "1");

				// Colors are stored in the Project with red in the low byte and converted to
				// "#rrggbb" by convertColorToString.
				if (nextBox.getFillStyle() != null) {
					currentBox.put("@color", convertColorToString(nextBox.getFillStyle().getBgColor()));
				}
				if (nextBox.getTextStyle() != null) {
					currentBox.put("@fontColor", convertColorToString(nextBox.getTextStyle().getColor()));
				}

				// Shape codes: rectangle and rounded rectangle both give 1, ellipse 2, triangle 3,
				// diamond 4; any other type keeps 1.
				int shape = 1;
				switch (nextBox.getType().getValue()) {
				case ShapeType.RECTANGLE_VALUE:
					shape = 1;
					break;
				case ShapeType.ROUND_RECTANGLE_VALUE:
					shape = 1;
					break;
				case ShapeType.ELLIPSE_VALUE:
					shape = 2;
					break;
				case ShapeType.DIAMOND_VALUE:
					shape = 4;
					break;
				case ShapeType.TRIANGLE_VALUE:
					shape = 3;
					break;
				}
				currentBox.put("@shape", shape);

				uuid2Box.put(uuid, currentBox);
				name2Box.put(nextFactor.getName(), currentBox);
			}

		}
		// now all boxes are written and we linked the factors to the uuids
		// now we convert the formulas
		for (int i = 0; i < factors.size(); i++) {
			Factor nextFactor = factors.get(i);
			String nextUUID = fac2UUID.get(nextFactor);
			JSONObject theBox = uuid2Box.get(nextUUID);
			// Factors whose boxes were all skipped have no uuid, so their formula is not emitted.
			if (theBox == null)
				continue;

			String theFormulatext = theBox.getString("@formulatext");

			// parse formula for all names
			StringTokenizer tokenizer = new StringTokenizer(theFormulatext, "[");
			StringBuffer nuFormulaBuffer = new StringBuffer();
			while (tokenizer.hasMoreTokens()) {
				String theNextToken = tokenizer.nextToken();
				int theIndex = theNextToken.indexOf("]");
				if (theIndex > 0) {

					String theCore = theNextToken.substring(0, theIndex);
					JSONObject theNextBox = name2Box.get(theCore);
					// An unknown name still emits its brackets around an empty uuid, keeping the
					// rest of the token.
					String theNextUUID = "";
					if (theNextBox != null) {
						theNextUUID = theNextBox.getString("@uuid");// get uuid
																	// if we get
																	// a suitable
																	// box
					} else {
						System.out.println("Es gibt keine UUID f\u00c3\u00bcr " + theNextToken);
					}

					nuFormulaBuffer.append("[");
					nuFormulaBuffer.append(theNextUUID);
					nuFormulaBuffer.append(theNextToken.substring(theIndex, theNextToken.length()));

				} else {
					nuFormulaBuffer.append(theNextToken);
				}
			}
			String resultString = nuFormulaBuffer.toString();
			// Every comma becomes ';', not only argument separators, since the editor's formulas
			// use ';' where the Project's use ','.
			resultString = resultString.replaceAll(",", ";");
			theBox.put("@formulatext", resultString);
			currentBoxes.put(theBox);
		}

		// now that all factors are in place, we need to fill also the array of
		// arrows

		currentModel.put("#boxes", currentBoxes);
		JSONArray currentArrows = new JSONArray();

		// we also need to add the arrows
		// retrieve the arrows from all interaction
		List<Interaction> interactions = model.getInteractions();

		for (int i = 0; i < interactions.size(); i++) {
			Interaction nextIa = interactions.get(i);
			if (InteractionType.DERIVED == nextIa.getType()) {
				continue;
			}
			SubsystemElement fromFac = nextIa.getFrom();
			SubsystemElement toFac = nextIa.getTo();
			String fromUUID = "";
			String toUUID = "";

			// Either endpoint missing from fac2UUID aborts the whole conversion with "", which
			// importModel then treats as a failed import.
			if (!fac2UUID.containsKey(fromFac)) {

				System.out.println("No import was possible");
				return "";
			} else {
				fromUUID = fac2UUID.get(fromFac);

			}
			if (!fac2UUID.containsKey(toFac)) {
				System.out.println("No import was possible");
				return "";
			} else {
				toUUID = fac2UUID.get(toFac);
			}

			// convert all information
			List<Arrow> nextArrows = nextIa.getArrows();
			// Only the interaction's first arrow is converted; an interaction without arrows is
			// logged and left out.
			if (nextArrows.size() > 0) {
				Arrow nextArrow = nextArrows.get(0);
				JSONObject currentArrow = new JSONObject();
				currentArrow.put("@uuid", UUID.generate());
				currentArrow.put("#from", fromUUID);
				currentArrow.put("#to", toUUID);
				int pol = nextIa.getPolarity();
				// Positive polarity becomes true; zero and negative both become false.
				if (pol > 0) {
					currentArrow.put("@polarity", true);
				} else {
					currentArrow.put("@polarity", false);
				}

				// arrow color
				int bgColor = nextArrow.getBgColor();
				currentArrow.put("@color", convertColorToString(bgColor));

				double theDelay = nextIa.getDelay();
				currentArrow.put("@delay", theDelay);

				currentArrow.put("@staticImpact", nextIa.getStaticImpact());

				currentArrow.put("@description", nextIa.getDescription());

				ArrowLabel label = nextArrow.getPrimaryLabel();
				boolean hasUserLabel = label != null && label.isUserLabel();
				currentArrow.put("@useUserLabel", hasUserLabel);
				if (hasUserLabel) {
					currentArrow.put("@userLabel", label.getText());
				}
				currentArrows.put(currentArrow);

			} else {
				System.out.println("Bug, interaction  " + nextIa + " has no arrow");
			}

		}
		currentModel.put("#arrows", currentArrows);
		// finally try to set the focus with the first box
		String focus = ((JSONObject) currentBoxes.get(0)).getString("@uuid");
		currentModel.put("#focus", focus);

		return currentModel.toString();
	}

	public Project transformToCons2(String currentModelString) {
		Project project = DynFactory.eINSTANCE.createProject();
		Model model = DynFactory.eINSTANCE.createModel();
		project.setModel(model);
		model.setSimulation(DynFactory.eINSTANCE.createSimulation());
		model.getSimulation().setStepSize(1);

		Diagram diag = DynFactory.eINSTANCE.createDiagram();
		model.setDiagram(diag);
		project.getDiagrams().add(diag);

		JSONObject currentModel = JSON.createObject(currentModelString);

		if (currentModel.has("@startTime")) {
			double starttime = JSON.getDouble(currentModel, "@startTime");
			model.getSimulation().setStartTime(starttime);
		}

		if (currentModel.has("@endTime")) {
			double endtime = JSON.getDouble(currentModel, "@endTime");
			model.getSimulation().setEndTime(endtime);
		}
		if (currentModel.has("@timeUnit")) {
			int timeUnit = JSON.getInt(currentModel, "@timeUnit");
			model.getSimulation().setTimeUnit(TimeUnit.get(timeUnit));
		}

		// description
		if (currentModel.has("@description")) {
			String desc = JSON.getString(currentModel, "@description");
			project.setProblem(desc);
		}
		if (currentModel.has("@name")) {
			String theName = JSON.getString(currentModel, "@name");
			model.setName(theName);
		}

		// create IdMap
		idMap = new DualHashBidiMap<String, ModelElement>();

		// # default styles, need to be created and added to diagram
		FillStyle defFillstyle = DynFactory.eINSTANCE.createFillStyle();
		// Default styles are created once per diagram and shared by every box that has no style of
		// its own.
		diag.getStyles().add(defFillstyle);
		LineStyle defLinestyle = DynFactory.eINSTANCE.createLineStyle();
		diag.getStyles().add(defLinestyle);
		TextStyle defTextstyle = DynFactory.eINSTANCE.createTextStyle();
		diag.getStyles().add(defTextstyle);

		// collect all JSON boxes and create factors and boxes from them
		JSONArray boxes = (JSONArray) JSON.get(currentModel, "#boxes");
		// Boxes without coordinates are stacked 10 pixels apart at 146 by 46: the first at (10,
		// 10), the next at (20, 20), and so on.
		int counter = 0;
		// we need a mapping from uuid to JSONObejct later on
		Map<String, JSONObject> uuid2JSONBox = new HashMap<String, JSONObject>();
		for (int k = 0; k < boxes.length(); k++) {
			JSONObject box = JSON.getJSONObject(boxes, k);
			// create default factor
			Factor factor = DynFactory.eINSTANCE.createFactor();
			if (box.has("@name")) {
				factor.setName(JSON.getString(box, "@name"));
			}
			if (box.has("@description")) {
				factor.setDescription(JSON.getString(box, "@description"));
			}
			String theUUID = JSON.getString(box, "@uuid");

			idMap.put(theUUID, factor);
			uuid2JSONBox.put(theUUID, box);

			try {
				if (box.has("@useXYSeries") && box.getBoolean("@useXYSeries")) {
					factor.setFormulaType(FormulaType.INPUT_SERIES);
					factor.setUseXYSeries(true);
					if (box.has("#xyseries")) {
						JSONObject xyseries = box.getJSONObject("#xyseries");
						XYSeries series = DynFactory.eINSTANCE.createXYSeries();
						if (xyseries.has("@interpolator")) {
							int interpol = xyseries.getInt("@interpolator");
							series.setInterpolator(InterpolatorType.get(interpol));
						}
						if (xyseries.has("@xValues") && xyseries.has("@yValues")) {
							JSONArray xvals = (JSONArray) xyseries.get("@xValues");
							JSONArray yvals = (JSONArray) xyseries.get("@yValues");

							// Each x value needs a y value at the same index; pairs with a JSON
							// null or a NaN value are dropped, and a shorter y array ends the loop
							// with a JSONException caught below.
							for (int i = 0; i < xvals.length(); i++) {
								Object nextObjX = xvals.get(i);
								Object nextObjY = yvals.get(i);
								if (nextObjX.equals(null) || nextObjY.equals(null)) {
									continue;
								}

								double xDouble = Double.parseDouble(nextObjX.toString());
								double yDouble = Double.parseDouble(nextObjY.toString());

								if (!Double.isNaN(xDouble) && !Double.isNaN(yDouble)) {
									series.addValue(xDouble, yDouble);
								}
							}
						}
						factor.setXyseries(series);
					}
				}
			} catch (JSONException ex) {
				ex.printStackTrace();
			}

			// store the factor in the model
			model.getElements().add(factor);

			// now we create the corresponding box
			Box cons2Box = DynFactory.eINSTANCE.createBox();
			cons2Box.setSubsystemElement(factor);
			// handle x, y, h and w
			if (box.has("@x")) {
				// Coordinates are truncated to int, and a box with "@x" must also have "@y", "@w"
				// and "@h".
				int x = (int) JSON.getDouble(box, "@x");
				int y = (int) JSON.getDouble(box, "@y");
				int w = (int) JSON.getDouble(box, "@w");
				int h = (int) JSON.getDouble(box, "@h");
				Rect bounds = new Rect(x, y, w, h);
				cons2Box.setBounds(bounds);
			} else {
				// default new Bounds
				int x = 10 + counter;
				int y = 10 + counter;
				int w = 146;
				int h = 46;
				Rect bounds = new Rect(x, y, w, h);
				cons2Box.setBounds(bounds);
				counter += 10;
			}

			// # handle style parameters
			// if the style information is available we create style types
			// we add them to the diagram and assign them to boxes.
			if (box.has("@color")) {
				String color = JSON.getString(box, "@color");
				FillStyle fillStyle = DynFactory.eINSTANCE.createFillStyle();
				int colorVal = convertColorToInt(color);
				fillStyle.setBgColor(colorVal);

				// default blend type
				fillStyle.setBlendType(BlendType.LINEAR);
				cons2Box.setFillStyle(fillStyle);
				diag.getStyles().add(fillStyle);
			}
			// fontcolor
			if (box.has("@fontColor")) {
				String color = JSON.getString(box, "@fontColor");
				TextStyle textStyle = DynFactory.eINSTANCE.createTextStyle();
				int colorVal = convertColorToInt(color);
				textStyle.setColor(colorVal);
				cons2Box.setTextStyle(textStyle);
				diag.getStyles().add(textStyle);
			}
			// shape of box
			if (box.has("@shape")) {
				int shape = JSON.getInt(box, "@shape");
				switch (shape) {
				// Code 1 maps back to a rounded rectangle, so a plain rectangle returns rounded
				// after a round trip; unknown codes keep the Box default type.
				case 1:
					cons2Box.setType(ShapeType.ROUND_RECTANGLE);
					break;
				case 2:
					cons2Box.setType(ShapeType.ELLIPSE);
					break;
				case 4:
					cons2Box.setType(ShapeType.DIAMOND);
					break;
				// the triangle IST nonstandard and needs to be rotated here!
				case 3:
					cons2Box.setRotation(5400);// in 1/100 grad == 54 grad
					cons2Box.setType(ShapeType.TRIANGLE);
					break;
				}
			}

			if (cons2Box.getFillStyle() == null) {
				cons2Box.setFillStyle(defFillstyle);
			}
			if (cons2Box.getLineStyle() == null) {
				cons2Box.setLineStyle(defLinestyle);
			}
			if (cons2Box.getTextStyle() == null) {
				cons2Box.setTextStyle(defTextstyle);
			}

			// add the box to the diagram
			diag.getElements().add(cons2Box);
		}
		// in the second step we put the formula and unit into the clean
		// factors.
		// all formulas and units can now be accessed via idMap
		// and uuid2JSONBox and getIdByFactor
		List<Factor> allFactors = model.findFactors();
		for (int k = 0; k < allFactors.size(); k++) {
			Factor factor = allFactors.get(k);
			// Each factor was created in the loop above, so its uuid always finds its JSON box.
			String boxId = getIdByFactor(factor);
			JSONObject box = uuid2JSONBox.get(boxId);

			if (box.has("@formulatext")) {
				String fText = JSON.getString(box, "@formulatext");
				// ';' is turned back into ',' before references are resolved, reversing
				// transformFromCons2; for example "[u1]*2;[u2]" ends as "[Price]*2,[Cost]".
				fText = fText.replaceAll(";", ",");

				StringTokenizer tokenizer = new StringTokenizer(fText, "[");
				StringBuffer nuFormulaBuffer = new StringBuffer();
				while (tokenizer.hasMoreTokens()) {
					String theNextToken = tokenizer.nextToken();
					int theIndex = theNextToken.indexOf("]");
					if (theIndex > 0) {

						String theCore = theNextToken.substring(0, theIndex);
						Factor theFac = getFactorById(theCore);
						String theNextFacName = "";
						if (theFac != null) {
							theNextFacName = theFac.getName();
						} else {
							System.out.println("Es gibt keinen Faktor f\u00c3\u00bcr die UUID " + theCore + ", "
									+ idMap.keySet().size());
						}

						nuFormulaBuffer.append("[");
						nuFormulaBuffer.append(theNextFacName);
						nuFormulaBuffer.append(theNextToken.substring(theIndex, theNextToken.length()));

					} else {
						nuFormulaBuffer.append(theNextToken);
					}
				}
				String resultString = nuFormulaBuffer.toString();
				factor.setFormulaText(resultString);
			}
			// unit
			if (box.has("@unit")) {
				factor.setUnit(JSON.getString(box, "@unit"));
			} else {
				// A missing unit is set to "" rather than left unset.
				factor.setUnit("");
			}
		}

		// now create all relevant interactions
		JSONArray arrows = (JSONArray) JSON.get(currentModel, "#arrows");

		for (int k = 0; k < arrows.length(); k++) {
			JSONObject arrow = JSON.getJSONObject(arrows, k);

			// create a new interaction and add it to the model
			Interaction ia = DynFactory.eINSTANCE.createInteraction();
			// set the information transfer type
			ia.setType(InteractionType.INFORMATION);
			if (arrow.has("@polarity")) {
				// true becomes polarity 1 and false becomes -1; without the key the factory
				// default remains. Weightings are stored as absolute values.
				ia.setPolarity(JSON.getBoolean(arrow, "@polarity") ? 1 : -1);
			}
			if (arrow.has("@ws")) {
				ia.setWeightingShort(Math.abs(JSON.getDouble(arrow, "@ws")));
			}
			if (arrow.has("@wm")) {
				ia.setWeightingMedium(Math.abs(JSON.getDouble(arrow, "@wm")));
			}
			if (arrow.has("@wl")) {
				ia.setWeightingLong(Math.abs(JSON.getDouble(arrow, "@wl")));
			}
			if (arrow.has("@staticImpact")) {
				ia.setStaticImpact(JSON.getDouble(arrow, "@staticImpact"));
			}
			if (arrow.has("@description")) {
				ia.setDescription(JSON.getString(arrow, "@description"));
			}

			// connect the interaction to the factors
			Factor fromFac = (Factor) idMap.get(JSON.getString(arrow, "#from"));
			ia.setFrom(fromFac);
			Factor toFac = (Factor) idMap.get(JSON.getString(arrow, "#to"));
			ia.setTo(toFac);
			// store the new interaction in a map as well
			idMap.put(JSON.getString(arrow, "@uuid"), ia);
			// add the new interaction to the model
			model.getInteractions().add(ia);

			// create an arrow and add it to the diagram
			Arrow cons2Arrow = DynFactory.eINSTANCE.createArrow();
			cons2Arrow.setInteraction(ia);
			// The arrow connects the first box of each end factor.
			cons2Arrow.setFrom(fromFac.getBoxs().get(0));
			cons2Arrow.setTo(toFac.getBoxs().get(0));
			// arrows are always straight
			cons2Arrow.setType(ArrowType.STRAIGHT);

			// handle color
			if (arrow.has("@color")) {
				String color = JSON.getString(arrow, "@color");
				int colorVal = convertColorToInt(color);
				cons2Arrow.setBgColor(colorVal);
			}

			boolean labelWasCreated = false;
			// handle label
			// handle label usage
			if (arrow.has("@useUserLabel")) {
				boolean useUserLabel = JSON.getBoolean(arrow, "@useUserLabel");
				if (useUserLabel) {
					String theLabel = JSON.getString(arrow, "@userLabel");
					ArrowLabel cons2Label = DynFactory.eINSTANCE.createArrowLabel();
					cons2Label.setUserLabel(true);
					cons2Label.setText(theLabel);
					cons2Arrow.setPrimaryLabel(cons2Label);

					labelWasCreated = true;
				}
			}
			// Every arrow gets a primary label; when no user label was given, an empty non-user
			// label is created.
			if (!labelWasCreated) {
				ArrowLabel cons2Label = DynFactory.eINSTANCE.createArrowLabel();
				cons2Label.setUserLabel(false);
				cons2Arrow.setPrimaryLabel(cons2Label);
			}
		}
		return project;
	}

	/**
	 * Integer.decode accepts "#rrggbb", "0x" and decimal forms; the low and high bytes are then
	 * swapped. Example: "#FF8000" is 0xFF8000 and becomes 0x0080FF.
	 */
	private int convertColorToInt(String hexVal) {
		int c = Integer.decode(hexVal.trim());
		return (c & 0xFF) << 16 | ((c >> 8) & 0xFF) << 8 | ((c >> 16) & 0xFF);
	}

	// tests the result
	private String convertColorToString(int c) {
		String def = "#000";
		// Swaps the low and high bytes back and writes six lowercase hex digits: 0x0080FF gives
		// "#ff8000".
		int v = (c & 0xFF) << 16 | ((c >> 8) & 0xFF) << 8 | ((c >> 16) & 0xFF);
		String hex = String.format("%06x", v);
		hex = "#" + hex;
		Pattern pattern = Pattern.compile("^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$");
		Matcher matcher = pattern.matcher(hex);
		boolean valid = matcher.matches();
		if (!valid) {
			System.out.println("not valid hex color: " + hex + ", " + valid);
			hex = def;
		}
		return hex;
	}

	/**
	 * Copies the optional start value, stop value and priority; factor references wait for
	 * postInitProcess.
	 */
	private void initProcess(com.fenmedor.modeler.dyn.Process process, JSONObject box) throws JSONException {
		if (box.has("@startValue")) {
			process.setStartValue(box.getDouble("@startValue"));
		}
		if (box.has("@stopValue")) {
			process.setStopValue(box.getDouble("@stopValue"));
		}
		if (box.has("@priority")) {
			process.setPriority(box.getInt("@priority"));
		}
	}

	/**
	 * Runs after every box is in idMap, because a process may name a factor that appears later in
	 * the box list; an unknown uuid sets null.
	 */
	private void postInitProcess(com.fenmedor.modeler.dyn.Process process, JSONObject box) throws JSONException {
		if (box.has("#startFactor")) {
			String fuuid = box.getString("#startFactor");
			process.setStartFactor((Factor) idMap.get(fuuid));
		}
		if (box.has("#stopFactor")) {
			String fuuid = box.getString("#stopFactor");
			process.setStopFactor((Factor) idMap.get(fuuid));
		}
	}

	private void initResource(Resource resource, JSONObject box) throws JSONException {
		if (box.has("@costs")) {
			resource.setCosts(box.getDouble("@costs"));
		}
	}

	/**
	 * Resolved after all boxes for the same reason as in postInitProcess.
	 */
	private void postInitResource(Resource resource, JSONObject box) throws JSONException {
		if (box.has("#costsFactor")) {
			String fuuid = box.getString("#costsFactor");
			resource.setCostsFactor((Factor) idMap.get(fuuid));
		}
	}

	private Factor createFactor(JSONObject box) {
		if (!box.has("@pmtype")) {
			return DynFactory.eINSTANCE.createFactor();
		}
		try {
			switch (box.getInt("@pmtype")) {
			case 1:
				ProcessFactor processFactor = DynFactory.eINSTANCE.createProcessFactor();
				initProcess(processFactor, box);
				return processFactor;
			case 2:
				ProjectFactor projectFactor = DynFactory.eINSTANCE.createProjectFactor();
				initProcess(projectFactor, box);
				return projectFactor;
			case 3:
				LevelResource levelResource = DynFactory.eINSTANCE.createLevelResource();
				initResource(levelResource, box);
				return levelResource;
			case 4:
				NonlevelResource nonlevelResource = DynFactory.eINSTANCE.createNonlevelResource();
				initResource(nonlevelResource, box);
				return nonlevelResource;
			case 5:
				Milestone milestone = DynFactory.eINSTANCE.createMilestone();
				initResource(milestone, box);
				return milestone;
			default:
				return DynFactory.eINSTANCE.createFactor();
			}

		} catch (JSONException ex) {
			ex.printStackTrace();
			return DynFactory.eINSTANCE.createFactor();
		}
	}

	private Interaction createInteraction(JSONObject arrow) {
		if (!arrow.has("@pmtype")) {
			return DynFactory.eINSTANCE.createInteraction();
		}
		try {
			int pmtype = arrow.getInt("@pmtype");
			if (pmtype == 6) {
				PMInteraction pmInteraction = DynFactory.eINSTANCE.createPMInteraction();
				if (arrow.has("@useInteger")) {
					pmInteraction.setUseInteger(arrow.getBoolean("@useInteger"));
				}
				if (arrow.has("@duration")) {
					pmInteraction.setDuration(arrow.getDouble("@duration"));
				}
				if (arrow.has("@need")) {
					pmInteraction.setNeed(arrow.getDouble("@need"));
				}
				if (arrow.has("#needFactor")) {
					String fuuid = arrow.getString("#needFactor");
					pmInteraction.setNeedFactor((Factor) idMap.get(fuuid));
				}
				if (arrow.has("#durationFactor")) {
					String fuuid = arrow.getString("#durationFactor");
					pmInteraction.setDurationFactor((Factor) idMap.get(fuuid));
				}
				return pmInteraction;
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return DynFactory.eINSTANCE.createInteraction();
	}

	public Model createCurrentModel() {
		Model model = DynFactory.eINSTANCE.createModel();

		Simulation sim = DynFactory.eINSTANCE.createSimulation();

		if (currentModel.has("@startTime")) {
			double starttime = JSON.getDouble(currentModel, "@startTime");
			sim.setStartTime(starttime);
		}

		if (currentModel.has("@endTime")) {
			double endtime = JSON.getDouble(currentModel, "@endTime");
			sim.setEndTime(endtime);
		}
		if (currentModel.has("@currentTime")) {
			Object currenttimeObj = JSON.get(currentModel, "@currentTime");
			if (currenttimeObj.equals(null)) {
				sim.setTime(Double.NaN);
			} else {
				sim.setTime(Double.parseDouble(currenttimeObj.toString()));
			}
		}

		if (currentModel.has("@timeUnit")) {
			int timeUnit = JSON.getInt(currentModel, "@timeUnit");
			sim.setTimeUnit(TimeUnit.get(timeUnit));
		}

		model.setSimulation(sim);

		idMap = new DualHashBidiMap<String, ModelElement>();

		JSONArray boxes = (JSONArray) JSON.get(currentModel, "#boxes");
		Map<com.fenmedor.modeler.dyn.Process, JSONObject> processes = null;
		Map<Resource, JSONObject> resources = null;
		for (int k = 0; k < boxes.length(); k++) {
			JSONObject box = JSON.getJSONObject(boxes, k);
			Factor factor = createFactor(box);

			try {
				// The type is read again here, besides in createFactor, to collect processes and
				// resources for the second pass.
				if (box.has("@pmtype")) {
					switch (box.getInt("@pmtype")) {
					case 1:
					case 2:
						if (processes == null)
							processes = new HashMap<com.fenmedor.modeler.dyn.Process, JSONObject>();
						processes.put((com.fenmedor.modeler.dyn.Process) factor, box);
						break;
					case 3:
					case 4:
					case 5:
						if (resources == null)
							resources = new HashMap<Resource, JSONObject>();
						resources.put((Resource) factor, box);
						break;
					}
				}
			} catch (JSONException jEx) {
				jEx.printStackTrace();
			}

			if (box.has("@name")) {
				factor.setName(JSON.getString(box, "@name"));
			}
			if (box.has("@formulatext")) {
				factor.setFormulaText(JSON.getString(box, "@formulatext"));
			}
			if (box.has("@analyseFactor")) {
				factor.setAnalyseFactor(JSON.getBoolean(box, "@analyseFactor"));
			}
			if (box.has("#xyseries")) {
				XYSeries xyseries = DynFactory.eINSTANCE.createXYSeries();
				JSONObject theSeries = (JSONObject) JSON.get(box, "#xyseries");
				// Values are parsed from their string form; pairs with a JSON null or NaN are
				// dropped, and a series is set on the factor even when it ends up empty.
				if (theSeries.has("@xValues") && theSeries.has("@yValues")) {
					try {
						JSONArray xvals = (JSONArray) theSeries.get("@xValues");
						JSONArray yvals = (JSONArray) theSeries.get("@yValues");

						for (int i = 0; i < xvals.length(); i++) {
							Object nextObjX = xvals.get(i);
							Object nextObjY = yvals.get(i);
							if (nextObjX.equals(null) || nextObjY.equals(null)) {
								continue;
							}

							double xDouble = Double.parseDouble(nextObjX.toString());
							double yDouble = Double.parseDouble(nextObjY.toString());

							if (!Double.isNaN(xDouble) && !Double.isNaN(yDouble)) {
								xyseries.addValue(xDouble, yDouble);
							}
						}
						if (theSeries.has("@interpolator")) {
							int interpol = theSeries.getInt("@interpolator");
							xyseries.setInterpolator(InterpolatorType.get(interpol));
						}
					} catch (JSONException ex) {
						ex.printStackTrace();
					}
				}
				factor.setXyseries(xyseries);
			}
			if (box.has("@useXYSeries")) {
				boolean useXYSeries = JSON.getBoolean(box, "@useXYSeries");
				factor.setUseXYSeries(useXYSeries);
			}

			// Every box must carry "@uuid"; it becomes the factor's key for formulas, arrows and
			// the page.
			idMap.put(JSON.getString(box, "@uuid"), factor);
			model.getElements().add(factor);
		}

		// resolve the factor references of processes and resources
		try {
			if (processes != null) {
				Iterator iter = processes.keySet().iterator();
				while (iter.hasNext()) {
					com.fenmedor.modeler.dyn.Process nextProcess = (com.fenmedor.modeler.dyn.Process) iter.next();
					JSONObject obj = processes.get(nextProcess);
					postInitProcess(nextProcess, obj);
				}
			}
			if (resources != null) {
				Iterator iter = resources.keySet().iterator();
				while (iter.hasNext()) {
					Resource nextResource = (Resource) iter.next();
					JSONObject obj = resources.get(nextResource);
					postInitResource(nextResource, obj);
				}
			}
		} catch (JSONException jEx) {
			jEx.printStackTrace();
		}

		JSONArray arrows = (JSONArray) JSON.get(currentModel, "#arrows");
		for (int k = 0; k < arrows.length(); k++) {
			JSONObject arrow = JSON.getJSONObject(arrows, k);
			Interaction ia = createInteraction(arrow);
			if (arrow.has("@polarity"))
				ia.setPolarity(JSON.getBoolean(arrow, "@polarity") ? 1 : -1);
			if (arrow.has("@ws"))
				ia.setWeightingShort(Math.abs(JSON.getDouble(arrow, "@ws")));
			if (arrow.has("@wm"))
				ia.setWeightingMedium(Math.abs(JSON.getDouble(arrow, "@wm")));
			if (arrow.has("@wl"))
				ia.setWeightingLong(Math.abs(JSON.getDouble(arrow, "@wl")));
			if (arrow.has("@staticImpact"))
				ia.setStaticImpact(JSON.getDouble(arrow, "@staticImpact"));
			// Arrow endpoints are cast to Factor, so "#from" and "#to" must name boxes rather than
			// arrows.
			ia.setFrom((Factor) idMap.get(JSON.getString(arrow, "#from")));
			ia.setTo((Factor) idMap.get(JSON.getString(arrow, "#to")));
			idMap.put(JSON.getString(arrow, "@uuid"), ia);
			model.getInteractions().add(ia);
		}

		return model;

	}
	
	/**
	 * The chosen extension selects the format: ".cons2" through iMUtil, ".cons" through
	 * ProjectFactory, and anything else as JSON with ".imm" appended when missing. Both Project
	 * formats go through transformToCons2 and so replace idMap.
	 */
	public void exportModel(JSONObject modelObject, boolean all) {
		String name = JSON.getString(modelObject, "@name");
		SaveDialog dlg = new SaveDialog(iMBrowser.getBrowser().getShell());
		String[] exts = { "*.imm", "*.cons", "*.cons2", "*.*" };
		dlg.setFilterExtensions(exts);
		String[] names = { "iMODELER model (*.imm)", "FENMEDOR model (*.cons)", "FENMEDOR2 model (*.cons2)",
				"All Files (*.*)" };
		dlg.setFilterNames(names);
		dlg.setFileName(name);
		dlg.setExtensions(new String[] { ".imm", ".cons", ".cons2" });
		String filename = dlg.open();
		if (Strs.isEmpty(filename)) {
			return;
		}
		if (filename.endsWith(".cons2")) {
			Project proj = transformToCons2(modelObject.toString());
			try {
				iMUtil.saveToCons2(proj, new File(filename));
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			System.out.println("cons2 export finished");
		} else if (filename.endsWith(".cons")) {
			Project proj = transformToCons2(modelObject.toString());
			try {
				ProjectFactory.saveProject(proj, filename);
			} catch (IOException ex) {
				ex.printStackTrace();
			} catch (TransformerException tEx) {
				tEx.printStackTrace();
			}
			System.out.println("cons export finished");
		} else {
			if (!filename.endsWith(".imm"))
				filename = filename + ".imm";
			try {
				// With all set, presenter images and the image gallery are embedded into the
				// caller's modelObject itself before it is written.
				if(all) {
					addPresenterImages(modelObject);
					addImages(modelObject);
				}
				BufferedWriter writer = new BufferedWriter(
						new OutputStreamWriter(new FileOutputStream(new File(filename)), Charsets.UTF8));
				writer.write(modelObject.toString());
				IO.close(writer);

			} catch (IOException ex) {
				ex.printStackTrace();
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * For each presenter item, the file wsPath/<diagram uuid>/<item uuid> is read into
	 * "&imageData"; items without a file are left as they are. resetModel moves this data back
	 * into files.
	 */
	public void addPresenterImages(JSONObject jsonObject) throws JSONException {
		if (!jsonObject.has("#presenterItems"))
			return;
		String diagramUUID = jsonObject.getString("@uuid");
		JSONArray pitems = jsonObject.getJSONArray("#presenterItems");
		for (int k = 0; k < pitems.length(); k++) {
			JSONObject pitem = pitems.getJSONObject(k);
			File theDir = new File(wsPath.toFile(), diagramUUID);
			File theFile = new File(theDir, pitem.getString("@uuid"));
			try {
				if (theFile.exists())
					pitem.put("&imageData", IO.readAsString(theFile));
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}

	}

	public void addImages(JSONObject jsonObject) throws JSONException, IOException {
		if (imageManager == null)
			return;
		JSONObject gallery = new JSONObject();
		JSONArray boxes = jsonObject.getJSONArray("#boxes");
		for (int k = 0; k < boxes.length(); k++) {
			JSONObject box = boxes.getJSONObject(k);
			if (box.has("@imageUuid")) {
				Object val = box.get("@imageUuid");
				if (val instanceof String) {
					String imageUUID = (String) val;
					if (!gallery.has(imageUUID)) {
						JSONObject imageDataObj = imageManager.readTheImageContent(imageUUID, false);
						JSONObject imageObj = new JSONObject();
						imageObj.put("imagedata", imageDataObj.getString("@data"));
						imageObj.put("imagename", imageDataObj.getString("@imageName"));
						gallery.put(imageUUID, imageObj);
					}
				}
			}
		}
		if (jsonObject.has("@backgroundImageUuid")) {
			String imageUUID = jsonObject.getString("@backgroundImageUuid");
			if (!gallery.has(imageUUID)) {
				JSONObject imageDataObj = imageManager.readTheImageContent(imageUUID, false);
				JSONObject imageObj = new JSONObject();
				imageObj.put("imagedata", imageDataObj.getString("@data"));
				imageObj.put("imagename", imageDataObj.getString("@imageName"));
				gallery.put(imageUUID, imageObj);
			}
		}
		if (gallery.length() > 0) {
			jsonObject.put("&gallery", gallery);
		}
	}

	/**
	 * Reads a file chosen by the user, converts Project formats to JSON, imports gallery images,
	 * then gives the model a new uuid through resetModel. With trigger "modelmanage" the model is
	 * saved and added to the manager list without opening; otherwise the page loads it and it
	 * becomes the current and last model.
	 */
	public void importModel(String trigger) {
		FileDialog dialog = new FileDialog(iMBrowser.getBrowser().getShell(), SWT.OPEN);
		String[] exts = { "*.imm", "*.cons", "*.xml", "*.con", "*.cons2", "*.*" };
		dialog.setFilterExtensions(exts);
		String[] names = { "iMODELER model (*.imm)", "FENMEDOR model (*.cons)", "FENMEDOR model (*.xml)",
				"FENMEDOR model (*.con)", "FENMEDOR2 model (*.cons2)", "All Files (*.*)" };
		dialog.setFilterNames(names);
		String filename = dialog.open();
		if (Strs.isEmpty(filename)) {
			return;
		}

		String modelString = "";
		try {
			if (filename.endsWith(".cons2")) {

				Project cons2Proj = iMUtil.loadFromCons2(new File(filename));
				try {
					modelString = transformFromCons2(cons2Proj);

				} catch (JSONException ex) {
					ex.printStackTrace();
				}
			} else if (filename.endsWith(".cons") || filename.endsWith(".xml") || filename.endsWith(".con")) {

				try {
					Project cons2Proj = ProjectFactory.loadProject(filename);
					modelString = transformFromCons2(cons2Proj);

					// A blank result, such as transformFromCons2's "" for an arrow without boxes,
					// is passed to fromJSON, and its failure shows the IMPORT_CONS_ERROR alert
					// before returning.
					if (Strs.isBlank(modelString)) {
						iMBrowser.execute("if(!GLOBAL_EDITOR.fromJSON('" + replaceSpecialCharacter(modelString)
								+ "')){" + "alert(iMOD.Strings.IMPORT_CONS_ERROR);" + "}else{"
								+ "GLOBAL_EDITOR.diagram.clearUUID();" + "}");
						return;
					}

				} catch (ParserConfigurationException ex) {
					ex.printStackTrace();
				} catch (SAXException ex) {
					ex.printStackTrace();
				} catch (JSONException ex) {
					ex.printStackTrace();
				}
			} else {

				modelString = IO.readAsString(new File(filename));
				if (Strs.isBlank(modelString)) {
					return;
				}
			}
			if(imageManager!=null) {
				readImagesFromGallery(modelString);
			}
			// Images are imported before the uuid reset, because they are read from the original
			// text.
			JSONObject modelObject = resetModel(modelString);
			// replace the uuid of the file!
			modelString = modelObject.toString();
			if ("modelmanage".equals(trigger)) {
				// open it in cache
				String uuid = modelObject.getString("@uuid");
				saveModel(modelString, uuid, false);
				// The entry is copied through its string form, so adding "key" does not change the
				// stored index entry.
				JSONObject info = new JSONObject(immsInfo.getJSONObject(uuid).toString());
				info.put("key", uuid);

				iMBrowser.execute("var This = GLOBAL_EDITOR.popup;" + "if (This && This.addToBeginning) "
						+ " This.addToBeginning('" + replaceSpecialCharacter(info.toString()) + "');");
			} else {
				iMBrowser.execute("if(!GLOBAL_EDITOR.fromJSON('" + replaceSpecialCharacter(modelString) + "')){"
						+ "alert(iMOD.Strings.IMPORT_ERROR);" + "}");

				// The page loads first; saveModel then stores the file and marks it current.
				saveModel(modelString, modelObject.getString("@uuid"), true);
			}

		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (JSONException ex) {
			ex.printStackTrace();
		}

	}
	
	/**
	 * Builds a map from image name to uuid of the images already stored. A gallery image with the
	 * same name and uuid is skipped; a name already used by another uuid is imported with "-copy"
	 * appended, so "logo" becomes "logo-copy"; an unknown name is imported under its own uuid. The
	 * page's image cache is cleared afterwards.
	 */
	private void readImagesFromGallery(String modelString) throws JSONException, IOException{
		JSONObject jobj = JSON.createObject(modelString);
		if(!jobj.has("&gallery"))
			return;
		JSONArray imageData = imageManager.getImageData();
		
		DualHashBidiMap<String, String> originalMap = new DualHashBidiMap<String, String>();
		for (int i = 0; i < imageData.length(); i++) {
			JSONObject nextImageData = imageData.getJSONObject(i);
			originalMap.put(nextImageData.getString("@imageName"), nextImageData.getString("@uuid"));
		}
		JSONObject galleryObj = jobj.getJSONObject("&gallery");
		
		Iterator it = galleryObj.keys();
		while(it.hasNext()) {
			String imageUUID = (String)it.next();
			JSONObject imageObj = galleryObj.getJSONObject(imageUUID);
			String imageName = imageObj.getString("imagename");
			String originalUUID = originalMap.get(imageName);
			// true: identical
			if (imageUUID.equals(originalUUID)) {
				if(imageName.equals(originalMap.getKey(originalUUID))) {
					continue;
				} else {
					//we import it but now with a different name
					imageUUID = UUID.generate();
				}
			} else {
				if (imageName.equals(originalMap.getKey(originalUUID))) {
					imageName = imageName + "-copy";
				}
			}
			String imageString = imageObj.getString("imagedata");
			byte [] imageBytes = Base64.decode(imageString);
			imageManager.importImage(imageUUID, imageName, imageBytes);
		}
		String cmdString = "GLOBAL_EDITOR.clearImages('');";
		iMBrowser.execute(cmdString);
	}

	/**
	 * Gives the model a new uuid, so an import never overwrites an existing <uuid>.imm. Presenter
	 * items with embedded "&imageData" have it written to the new diagram folder and removed from
	 * the JSON; items without it have their file in the old diagram folder copied under a fresh
	 * item uuid. Items with neither keep their uuid.
	 */
	public JSONObject resetModel(String modelString) throws JSONException, IOException {
		JSONObject jobj = JSON.createObject(modelString);
		String oldDiagramUUID = jobj.getString("@uuid");
		jobj.put("@uuid", UUID.generate());
		// images
		if (!jobj.has("#presenterItems"))
			return jobj;
		JSONArray pitems = jobj.getJSONArray("#presenterItems");
		if (pitems.length() == 0)
			return jobj;
		String diagramUUID = jobj.getString("@uuid");
		for (int k = 0; k < pitems.length(); k++) {
			JSONObject pitem = pitems.getJSONObject(k);
			if (pitem.has("&imageData")) {
				String imageData = pitem.getString("&imageData");
				pitem.remove("&imageData");
				File theDir = new File(wsPath.toFile(), diagramUUID);
				if (!theDir.exists()) {
					theDir.mkdirs();
				}
				File theFile = new File(theDir, pitem.getString("@uuid"));
				FileOutputStream fos = new FileOutputStream(theFile);
				BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(fos, Charsets.UTF8));
				writer.write(imageData);
				writer.close();
			} else {
				File theDir = new File(wsPath.toFile(), oldDiagramUUID);
				if (theDir.exists()) {
					String pitemUUID = pitem.getString("@uuid");
					File theFile = new File(theDir, pitemUUID);
					if (theFile.exists()) {
						pitemUUID = UUID.generate();
						File toDir = new File(wsPath.toFile(), diagramUUID);
						if (!toDir.exists()) {
							toDir.mkdir();
						}
						File toFile = new File(toDir, pitemUUID);
						IO.copy(theFile, toFile);
						pitem.put("@uuid", pitemUUID);
					}
				}
			}
		}
		return jobj;
	}

	public void newModel(String modelString) {
		// Only the in-memory model changes; nothing is written and the index is untouched.
		currentModel = JSON.createObject(modelString);
	}

	/**
	 * Deletes the model file and its presenter image folder; the index entry is left to the
	 * caller, as logout removes it first.
	 */
	public void deleteModelFiles(String uuid) {
		IPath path = wsPath.append(uuid + ".imm");
		IFileStore store = EFS.getLocalFileSystem().getStore(path);
		try {
			store.delete(EFS.NONE, null);
		} catch (CoreException ex) {
			ex.printStackTrace();
		}
		File theDir = new File(wsPath.toFile(), uuid);
		if (theDir.exists()) {
			IO.rmdir(theDir);
		}
	}

	/**
	 * Rewrites the whole index file from immsInfo; an error leaves the file as the failed write
	 * left it.
	 */
	public void flushImmsInfo() {
		try {
			BufferedWriter writer = new BufferedWriter(
					new OutputStreamWriter(new FileOutputStream(wsPath.append("imms").toFile()), Charsets.UTF8));
			immsInfo.write(writer);
			IO.close(writer);
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The uuid must have an index entry, or getJSONObject throws and nothing changes. The page
	 * loads the file before currentModel and KEY_LAST_MODEL are updated and flushed.
	 */
	public void openModel(String uuid) {
		try {
			JSONObject info = immsInfo.getJSONObject(uuid);
			String remotely = "undefined;";
			if (info.has("remotely") && info.getBoolean("remotely")) {
				remotely = "true;";
			}

			File modelFile = wsPath.append(uuid + ".imm").toFile();
			String modelString = IO.readAsString(modelFile);
			String replacedString = replaceSpecialCharacter(modelString);
			iMBrowser.execute("GLOBAL_EDITOR.fromJSON('" + replacedString + "');" + "GLOBAL_EDITOR.diagram.remotely="
					+ remotely);
			currentModel = JSON.createObject(modelString);
			immsInfo.put(KEY_LAST_MODEL, uuid);
			flushImmsInfo();
		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Open a remote model, which is written in our local cache.
	 * 
	 * @param argString
	 *            Argument array string
	 */
	public void cacheAndOpenRemoteModel(String argString) {
		// The argument holds "model", "lastmod" and an optional "user". The new index entry,
		// marked remotely, replaces any old one and becomes the last model before the file is
		// written and the page loads it.
		try {
			JSONObject argObj = new JSONObject(argString);
			JSONObject modelObj = argObj.getJSONObject("model");
			long lastmod = argObj.getLong("lastmod");

			String uuid = modelObj.getString("@uuid");
			String modelString = modelObj.toString();

			JSONObject obj = new JSONObject();
			obj.put("remotely", true);
			obj.put("name", modelObj.getString("@name"));
			obj.put("lastmod", lastmod);
			if (modelObj.has("@description")) {
				obj.put("description", modelObj.getString("@description"));
			}
			if (argObj.has("user")) {
				obj.put("username", argObj.getString("user"));
			}
			immsInfo.put(uuid, obj);
			immsInfo.put(KEY_LAST_MODEL, uuid);

			flushImmsInfo();

			IPath modelPath = wsPath.append(uuid + ".imm");

			BufferedWriter writer = new BufferedWriter(
					new OutputStreamWriter(new FileOutputStream(modelPath.toFile()), Charsets.UTF8));

			writer.write(modelString);
			IO.close(writer);

			iMBrowser.execute("GLOBAL_EDITOR.fromJSON('" + replaceSpecialCharacter(modelString) + "');"
					+ "GLOBAL_EDITOR.diagram.remotely=true;");
			// The parsed object is used directly as currentModel, without reading the file back.
			currentModel = modelObj;
		} catch (JSONException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * ECMAScript escaping keeps quotes, backslashes and newlines from ending the single-quoted
	 * JavaScript literals this class builds: "it's" becomes "it\'s".
	 */
	public static String replaceSpecialCharacter(String text) {
		return StringEscapeUtils.escapeEcmaScript(text);
	}

	public void initializePrefs() {
		// Prefs are created empty if absent, so the page always receives an object.
		String prefs = getPrefObject().toString();
		iMBrowser.execute("iMOD.Pref.load(GLOBAL_EDITOR,'" + replaceSpecialCharacter(prefs) + "');");
	}
	
	public IPath getWsPath() {
		return wsPath;
	}

	public void validateModel(String argString) {
		try {
			// "isForLoops" selects the loop search of ModelValidator, always with full search, or
			// the QuantificationValidator; either way the model is rebuilt from currentModel
			// first.
			JSONObject argObj = new JSONObject(argString);
			boolean isForLoop = argObj.getBoolean("isForLoops");
			boolean fullSearch = true;
			// generate model
			Model model = createCurrentModel();

			List<ValidationElement> errors = new ArrayList<ValidationElement>();

			ModelValidator modelValidator = null;
			if (isForLoop) {
				modelValidator = new ModelValidator(fullSearch, idMap);
				errors.addAll(modelValidator.validate(model));
			} else {
				IValidator quantValidator = new QuantificationValidator(idMap);
				errors.addAll(quantValidator.validate(model));
			}
			int realSize = errors.size();
			// cut the list after the first 1001 elements
			if (realSize > 1000) {
				// Over 1000 errors keeps the first 1001 while "amount" carries the real count:
				// 1500 errors send 1001 entries with amount 1500.
				errors = errors.subList(0, 1001);
			}

			// convert result set as JSON
			JSONObject obj = convertValidationResultsToJSON(errors, realSize);

			// call java script
			String result = replaceSpecialCharacter(obj.toString());
			// A loop search that stopped early asks the user to choose loops instead of showing
			// the results.
			if (isForLoop && modelValidator.hasStoppedSearch()) {

				iMBrowser.execute("new iMOD.question.SelectLoopsQuestion(GLOBAL_EDITOR).open('" + result + "');");
			} else {
				// show results
				iMBrowser.execute(
						"iMOD.popup.QuantitativeValidationPopup.showResults(GLOBAL_EDITOR,'" + result + "');");
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * A loop as the page takes it: its polarity letter ("R" reinforcing, "B" balancing, "?"
	 * undefined) followed by the ids of its interactions, separated by ';'.
	 */
	public String getLoopIds(Path path) {
		// Example: polarity 1 with interactions u1 and u2 gives "B;u1;u2"; a polarity 0 path with
		// no interactions gives "R;".
		List<Interaction> ias = path.getInteractions();
		StringBuffer idBuffer = new StringBuffer();
		int pol = path.getPolarity();
		if (pol == 0) {
			idBuffer.append("R");
		} else if (pol == 1) {
			idBuffer.append("B");
		} else {
			idBuffer.append("?");
		}
		idBuffer.append(';');
		for (int j = 0; j < ias.size(); j++) {
			Interaction nextIa = ias.get(j);
			idBuffer.append(getIdByInteraction(nextIa));
			if (j < ias.size() - 1) {
				idBuffer.append(';');
			}
		}
		return idBuffer.toString();
	}

	/**
	 * Each error becomes [id, class name of its context, message parts joined with '['], and a
	 * context that is not a factor, interaction or loop gets the id "".
	 */
	private JSONObject convertValidationResultsToJSON(List<ValidationElement> errors, int realSize)
			throws JSONException {
		JSONObject obj = new JSONObject();

		List<List<String>> jsonResults = new ArrayList<List<String>>();

		for (int i = 0; i < errors.size(); i++) {
			ValidationElement nextError = errors.get(i);
			String[] messages = nextError.getText();
			StringBuffer messageBuffer = new StringBuffer();
			for (int j = 0; j < messages.length; j++) {
				messageBuffer.append(messages[j]);
				if (j < messages.length - 1) {
					messageBuffer.append("[");
				}
			}

			NamedElement context = nextError.getContextElement();
			String id = "";
			if (context instanceof Factor) {
				id = getIdByFactor((Factor) context);
			} else if (context instanceof Interaction) {
				id = getIdByInteraction((Interaction) context);
			} else if (context instanceof Path) {
				// this is used for loops
				id = getLoopIds((Path) context);
			}

			String className = context.getClass().getName();

			List<String> nextErrors = new ArrayList<String>();
			nextErrors.add(id);
			nextErrors.add(className);
			nextErrors.add(messageBuffer.toString());
			jsonResults.add(nextErrors);
		}
		JSONArray results = new JSONArray(jsonResults);
		obj.put("errors", results);
		obj.put("modus", false);
		obj.put("amount", realSize);

		return obj;
	}

	public void requestExcelFileName(String arg) {
		// Only a name ending in ".xls" is passed back to the page; anything else is just logged.
		OpenDialog dlg = new OpenDialog(iMBrowser.getBrowser().getShell());
		String[] exts = { "*.xls" };
		dlg.setFilterExtensions(exts);
		String filename = dlg.open();
		if (Strs.isEmpty(filename)) {
			return;
		}
		if (filename.endsWith(".xls")) {
			// pass the fileName to the java script!
			iMBrowser.execute("iMOD.popup.DataManagerDetailsPopup.getExportFilename(GLOBAL_EDITOR,'"
					+ replaceSpecialCharacter(filename) + "');");
		} else {
			System.out.println("Seems to be wrong file format, no xls");
		}
	}

	public void exportSimulationData(String arg) {
		try {
			// The argument is an array of objects with "name" and "data". An entry named
			// "[filePath]" supplies the target path and skips the dialog, and it stays in the
			// array passed to the exchanger. Only the Excel exchanger is told the path was known.
			JSONArray array = new JSONArray(arg);
			// this part checks if an export without dialog is necessary
			JSONObject pathObj = null;
			for (int i = 0; i < array.length(); i++) {
				JSONObject nextObj = (JSONObject) array.get(i);
				String nextName = nextObj.getString("name");
				if ("[filePath]".equals(nextName)) {
					pathObj = nextObj;
					break;
				}
			}
			String filename = "";
			boolean hasPath = pathObj != null;
			if (hasPath) {
				filename = pathObj.getString("data");
			} else {
				SaveDialog dlg = new SaveDialog(iMBrowser.getBrowser().getShell());
				String[] exts = { "*.csv", "*.xls" };
				dlg.setFilterExtensions(exts);
				filename = dlg.open();
			}

			if (Strs.isEmpty(filename)) {
				return;
			}
			if (filename.endsWith(".csv")) {
				new CsvExchanger().exportSimulationData(array, filename);
			} else if (filename.endsWith(".xls")) {
				AbstractExchanger exchanger = new ExcelExchanger();
				exchanger.setHasKnownPath(hasPath);
				exchanger.exportSimulationData(array, filename);
				System.out.println("Export wurde durchgef\u00c3\u00bchrt");
			} else {
				System.out.println("Seems to be wrong file format, no csv or xls");
				return;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Always asks for the file name; the extension alone selects CSV or Excel.
	 */
	public void exportInsightmatrixData(String arg) {
		try {
			JSONArray array = new JSONArray(arg);

			SaveDialog dlg = new SaveDialog(iMBrowser.getBrowser().getShell());
			String[] exts = { "*.csv", "*.xls" };
			dlg.setFilterExtensions(exts);
			String filename = dlg.open();
			if (Strs.isEmpty(filename)) {
				return;
			}
			if (filename.endsWith(".csv")) {
				new CsvExchanger().exportInsightmatrixData(array, filename);
			} else if (filename.endsWith(".xls")) {
				new ExcelExchanger().exportInsightmatrixData(array, filename);
			} else {
				System.out.println("Seems to be wrong file format, no csv or xls");
				return;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void importTimeSeries(String arg) {
		try {
			// The path comes from the "[filePath]" key or from a dialog; an empty choice shows the
			// CSV error popup.
			JSONObject obj = new JSONObject(arg);

			// check if file path is known
			String pathStr = null;
			if (obj.has("[filePath]")) {
				pathStr = obj.getString("[filePath]");
			}
			String filename = "";
			if (pathStr == null) {
				OpenDialog dlg = new OpenDialog(iMBrowser.getBrowser().getShell());
				String[] exts = { "*.csv", "*.xls", "*.xlsx" };
				dlg.setFilterExtensions(exts);
				filename = dlg.open();
			} else {
				filename = pathStr;
			}
			if (Strs.isEmpty(filename)) {
				iMBrowser.execute("iMOD.popup.CsvImportPopup.showErrorMessage()");
				return;
			}
			if (filename.endsWith(".csv")) {
				// The exchanger receives the full argument string, not the parsed object.
				JSONObject result = new CsvExchanger().importTimeSeries(arg, filename);
				// do something with the result!
				if (result != null) {
					System.out.println("gutes Ergebnis!");
					iMBrowser.execute("new iMOD.popup.CsvImportPopup(GLOBAL_EDITOR).open('"
							+ replaceSpecialCharacter(result.toString()) + "')");
				} else {
					iMBrowser.execute("iMOD.popup.CsvImportPopup.showErrorMessage()");
				}
			} else if (filename.endsWith(".xls") || filename.endsWith(".xlsx")) {
				JSONObject result = new ExcelExchanger().importTimeSeries(arg, filename);
				String theBox = obj.getString("box");
				// An empty "box" value means a general import whose popup is chosen by
				// "isDetails", then "refresh"; otherwise the result opens the Excel import popup
				// for that box.
				boolean isGeneralImport = theBox.length() == 0;
				if (result != null) {
					System.out.println("gutes Ergebnis!");
					String resultString = replaceSpecialCharacter(result.toString());

					if (isGeneralImport) {
						if (obj.has("isDetails")) {
							iMBrowser.execute(
									"iMOD.popup.DataManagerDetailsPopup.importResults(GLOBAL_EDITOR,'" + resultString
											+ "');");
						} else if (obj.has("refresh")) {
							iMBrowser.execute(
									"iMOD.popup.DataManagerPopup.refreshResults(GLOBAL_EDITOR,'" + resultString + "');");
						} else {
							iMBrowser.execute(
									"iMOD.popup.DataManagerPopup.importResults(GLOBAL_EDITOR,'" + resultString + "');");
						}
					} else {
						iMBrowser.execute(
								"new iMOD.popup.ExcelImportPopup(GLOBAL_EDITOR).open('" + resultString + "')");
					}
				} else {
					iMBrowser.execute("iMOD.popup.ExcelImportPopup.showErrorMessage()");
				}
			} else {

				JSONObject result = null;
				System.out.println("Seems to be wrong file format, no csv or xls");
				return;
			}
		} catch (Exception e) {
			// Any exception, also on the Excel path, shows the CSV import error popup.
			iMBrowser.execute("iMOD.popup.CsvImportPopup.showErrorMessage()");
		}

	}

	/**
	 * Model entries are told apart from the reserved keys by their length matching a generated
	 * UUID.
	 */
	public boolean isModelKey(String key) {
		if (KEY_LAST_MODEL.equals(key) || KEY_PREFS.equals(key)) {
			return false;
		}
		if(key.length()==UUID.length()) {
			return true;
		}
		return false;
	}

	public void setPreference(String arg) {
		try {
			// The argument is {key, value}; any JSON value is stored in prefs as given.
			JSONObject pref = new JSONObject(arg);
			String key = pref.getString("key");
			Object value = pref.get("value");
			getPrefObject().put(key, value);
			flushImmsInfo();
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

	public void saveUsername(String username) {
		try {
			immsInfo.put("Username", username);
			flushImmsInfo();
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Removes the login and forgets the remote models of that user: entries with a name,
	 * "remotely" exactly true and a matching username. Keys are collected first, so the key
	 * iterator is not changed while in use; the index is flushed before the files are deleted.
	 */
	public void logout() {
		if (!immsInfo.has("Username"))
			return;
		try {
			String username = immsInfo.getString("Username");
			immsInfo.remove("Username");
			// delete all stored remote model files of this user
			List<String> list = Lists.newArrayList();
			Iterator it = immsInfo.keys();
			while (it.hasNext()) {
				String key = (String) it.next();
				if (KEY_LAST_MODEL.equals(key) || KEY_PREFS.equals(key) || "Username".equals(key)) {
					continue;
				}
				Object val = immsInfo.get(key);
				if (!(val instanceof JSONObject)) {
					continue;
				}
				JSONObject info = (JSONObject) val;
				if (!info.has("name") || !info.has("remotely") || !Boolean.TRUE.equals(info.get("remotely"))
						|| !info.has("username") || !username.equals(info.get("username"))) {
					continue;
				}
				list.add(key);
			}
			for (String key : list) {
				immsInfo.remove(key);
			}
			flushImmsInfo();
			for (String key : list) {
				deleteModelFiles(key);
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
		}

	}

	public void switchToLocal(String postArg) {
		try {
			JSONObject arg = new JSONObject(postArg);
			// diagramInfo has the key of the model
			JSONObject diagramInfo = arg.getJSONObject("diagramInfo");
			String key = diagramInfo.getString("key");
			// The stored entry is the page's object as given, including its "key" field; the
			// optional "diagramObj" is then written as the model file, and currentModel is not
			// changed.
			immsInfo.put(key, diagramInfo);
			flushImmsInfo();
			if (arg.has("diagramObj")) {
				JSONObject diagramObj = arg.getJSONObject("diagramObj");
				IPath modelPath = wsPath.append(key + ".imm");
				BufferedWriter writer = new BufferedWriter(
						new OutputStreamWriter(new FileOutputStream(modelPath.toFile()), Charsets.UTF8));

				writer.write(diagramObj.toString());
				IO.close(writer);
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}

	}
	/**
	 * Reserved index keys; isModelKey and logout skip them when scanning for model entries.
	 */
	public static final String KEY_PREFS = "prefs";
	public static final String KEY_LAST_MODEL = "lastModel";
}
