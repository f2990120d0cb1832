package com.fenmedor.imodeler.ui;

import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.InsightmatrixMode;
import com.fenmedor.modeler.dyn.Interaction;
import com.fenmedor.modeler.dyn.Model;
import com.fenmedor.modeler.insightmatrix.InsightMatrix;
import com.fenmedor.modeler.insightmatrix.InsightMatrixLoopData;
import com.fenmedor.modeler.tree.Tree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the IMOD insight matrix activity.
 * 
 */
public final class InsightMatrixManager {

	private iMModelManager modelMgr;
		
	private iMBrowser browser;
	
	
	/**
	 * Constructor 
	 * 
	 * @param browser
	 *            the <code>iMBrowser</code>
	 * @param modelMgr
	 *            the <code>iMModelManager</code>
	 */
	public InsightMatrixManager(iMBrowser browser, iMModelManager modelMgr) {
		this.modelMgr = modelMgr;
		this.browser = browser;
	}
	

	/**
	 * Computes the insight matrix. The according javascript is called.
	 * 
	 * @param model
	 *            the <code>Model</code> of the current simulation model
	 * @param arg
	 *            the <code>String</code> with factor ids and optionally the endless flag -
	 *            structured as <code>JSONArray</code>
	 */
	public void computeInsightMatrix(Model model, String arg) {

		try {
            boolean computeEndless = false;
			// The diagram's tree limit is read from the page so the model computes with the same
			// value the diagram shows.
			Double maxTree = (Double)browser.evaluate("return GLOBAL_EDITOR.diagram.maxTree;");
			System.out.println("-------------from javascript, we get "+maxTree);
			model.setMaxTree(maxTree.intValue());

            JSONArray array = new JSONArray(arg);
            // The first element is always the cut factor's id. Later strings are comparison factor
            // ids, and any other element is read as the endless flag, so the last such element
            // wins.
            Factor factor0 = modelMgr.getFactorById((String) array.get(0));
            List<Factor> factorArray = new ArrayList<Factor>();
            if (array.length() > 1) {
                for (int i = 1; i < array.length(); i++) {
                    Object theNext = array.get(i);
                    if (theNext instanceof String) {
                        factorArray.add(modelMgr.getFactorById((String) theNext));
                    } else {
                        computeEndless = (Boolean) theNext;
                    }
                }
            }

            int cutIndex = -1;
			Map<Factor, double[]> results;
            Map<Factor, List<InsightMatrixLoopData>> factor2LoopData;
			
			// Without comparison factors nothing is computed, and the popup gets only a CUT_INDEX
			// of -1 with no rows or loops.
			if (factorArray.size()>0) {
				InsightMatrix matrix = new InsightMatrix(false);
				results = matrix.computeMatrix(model, factor0, factorArray, computeEndless);
				cutIndex = matrix.getCutIndex();
                factor2LoopData = matrix.getLoopData();
            } else {
				results = new HashMap<Factor, double[]>();
                factor2LoopData = new HashMap<Factor, List<InsightMatrixLoopData>>();
            }
			
			// The model's tree limit is written back so the diagram holds the value the model ends
			// up with.
			browser.execute("GLOBAL_EDITOR.diagram.maxTree="+model.getMaxTree()+";");
			
			JSONObject resultObject = convertToJSON(results, cutIndex, factor2LoopData);
			
			// The JSON text goes inside a single-quoted JavaScript literal, so a quote, backslash
			// or line break in it would end the literal early without escaping.
			browser.execute("new iMOD.popup.InsightMatrixPopup(GLOBAL_EDITOR).open('"+escapeJsString(resultObject.toString())+"');");
			
			return;
		}
		catch (JSONException ex) {
			// On a JSON error the popup is not opened and the error is only logged.
			ex.printStackTrace();
		}
	}


	/**
	 * Converts the computed insight matrix and its loop data to <code>JSONObject</code>.
	 * 
	 * @param theMatrix
	 *            the computed matrix with impact values
     * @param cutIndex
     *            the 'cut factor' index
     * @param factor2LoopData
     *            maps factors to a list with loop representations
	 * @return the computed information as <code>JSONObject</code>
	 * @throws JSONException
	 */
	private JSONObject convertToJSON(Map<Factor, double[]> theMatrix, int cutIndex,
            Map<Factor, List<InsightMatrixLoopData>> factor2LoopData) throws JSONException {
		JSONObject obj = new JSONObject();

		// A null matrix yields an object with only CUT_INDEX set to 0.
		if (theMatrix==null) {
			obj.put("CUT_INDEX", 0);
			return obj;
		}

		obj.put("CUT_INDEX", cutIndex);
		for (Factor factor : theMatrix.keySet()) {
			double[] vals = theMatrix.get(factor);
			JSONArray arr= new JSONArray();
			// NaN is sent as 0.0 because org.json rejects NaN numbers.
			for (double val : vals) {
				if (!Double.isNaN(val))
					arr.put(val);
				else
					arr.put(0.0);
			}

            String id = modelMgr.getIdByFactor(factor);
            // Add to object
            obj.put(id, arr);
        }

        // Each "loops_<id>" entry lists one array per loop: short, medium and long impacts doubled
        // and turned into strings, then the interaction ids of its trees. For example, impacts
        // 0.25, 0.5 and 1.0 give "0.5", "1.0" and "2.0".
        for (Factor factor : factor2LoopData.keySet()) {
            // Add loop information
            String key = "loops_" + modelMgr.getIdByFactor(factor);

            // Create array to put into JSON
            List<List<String>> jsonResults = new ArrayList<List<String>>();

            // Iterate through data, for every loop put first the impacts then
            // the interaction ids of the trees
            List<InsightMatrixLoopData> loopData = factor2LoopData.get(factor);
            for (int i = 0; i < loopData.size(); i++) {
                InsightMatrixLoopData nextLoopData = loopData.get(i);

                List<String> nextIas = new ArrayList<String>();
                nextIas.add(String.valueOf(nextLoopData.getImpact(InsightmatrixMode.SHORT)
                        * 2.0));
                nextIas.add(String.valueOf(nextLoopData.getImpact(InsightmatrixMode.MEDIUM)
                        * 2.0));
                nextIas.add(String.valueOf(nextLoopData.getImpact(InsightmatrixMode.LONG)
                        * 2.0));

                List<Tree> nextTrees = nextLoopData.getTrees();
                for (int j = 0; j < nextTrees.size(); j++) {
                    Tree nextTree = nextTrees.get(j);
                    Interaction nextTreeIa = nextTree.getInteraction();
                    nextIas.add(modelMgr.getIdByInteraction(nextTreeIa));
                }

                jsonResults.add(nextIas);
            }

            JSONArray loops = new JSONArray(jsonResults);
            obj.put(key, loops);
        }

		return obj;
	}


	/**
	 * Escapes the given text for use inside a single-quoted JavaScript string literal.
	 */
	private static String escapeJsString(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '\'': sb.append("\\'"); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			// U+2028 and U+2029 end a line inside a JavaScript string literal, just as \n does.
			case '\u2028': sb.append("\\u2028"); break;
			case '\u2029': sb.append("\\u2029"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

}
