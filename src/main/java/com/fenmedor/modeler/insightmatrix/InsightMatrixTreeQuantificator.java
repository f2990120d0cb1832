/*
 * Quantifies, for one analysed factor, how strongly each selected factor influences it in three
 * delay modes, using the cause tree that GraphUtilities builds for the current mode. For each
 * mode, getImpactMap walks the tree to sum indirect impacts per selected factor, records every
 * node per factor and marks feedback loops. performComputation then climbs from each recorded node
 * to the root, assembling a '+'/'*' formula string whose parsed value is the loop contribution.
 * Modes must run short, medium, long, because each later mode derives its x values from the
 * previous mode's maps. If a pass exceeds the time threshold, the model's tree depth is cut and
 * the mode is retried; the long pass finally packs x and y values into one six-slot array per
 * factor.
 */
package com.fenmedor.modeler.insightmatrix;

import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.InsightmatrixMode;
import com.fenmedor.modeler.dyn.Interaction;
import com.fenmedor.modeler.dyn.Model;
import com.fenmedor.modeler.dyn.SubsystemElement;
import com.fenmedor.modeler.tree.GraphUtilities;
import com.fenmedor.modeler.tree.Tree;
import com.fenmedor.modeler.tree.TreeLoop;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class InsightMatrixTreeQuantificator implements InsightMatrixQuantificator {

	/**
	 * Impacts on tree nodes are percentages; dividing by this turns them into fractions, so an
	 * impact of 40 becomes 0.4.
	 */
	private static final double PERCENT_VAL = 100.0;
	private InsightMatrixTreeWatcher matrixWatcher;
	private Factor factor;
	private Map<Factor,Double> impacts;//Initial impacts
	/**
	 * One map per delay mode, indexed by InsightmatrixMode.getValue(): the summed indirect impact
	 * of each selected factor in that mode's cause tree.
	 */
	private Map<Factor,Double> []impactMap;
	/**
	 * Per-mode x values; the short entry is the impact map itself, later modes add the impact
	 * change and twice the previous mode's loop contribution.
	 */
	private Map<Factor,Double> []xvalues;
	/**
	 * Per-mode y values: slot 0 holds medium minus short x, slot 1 long minus medium x, slot 2
	 * twice the long loop contribution.
	 */
	private Map<Factor,Double> []yvalues;
	/**
	 * Per-mode loop contribution of each factor as returned by computeImpactsOfLoops; NaN for a
	 * factor whose climb ran out of time.
	 */
	private Map<Factor,Double> []loopDiff;
	/**
	 * Every node of the current cause tree whose element is the key factor and whose depth is
	 * within the model's limit; rebuilt by each getImpactMap call.
	 */
	private Map<Factor,List<Tree>> factor2Subtrees;
	/**
	 * Most recent loop-free node met while climbing; its accumulated impact leads the next loop
	 * term, and it is cleared after a node with loops.
	 */
	private Tree absoluteStartTree;
	private boolean matchedLoop = false;
	/**
	 * Loops still waiting to be matched on the current climb; seeded from the first node's loops.
	 */
	private List<TreeLoop> currentTreeLoops;
	/**
	 * Formula of the current subtree, built across all climbUpTreeChain steps and parsed once the
	 * root is reached.
	 */
	private StringBuffer bigFormulaBuffer;
	/**
	 * childImpacts[d] is the product of the signed impact fractions of the nodes from depth d down
	 * to the node the climb started at; untouched slots stay 1.0.
	 */
	private double[] childImpacts;
	
	/**
	 * Six slots per factor: x and y for short, medium and long at indices 2*mode and 2*mode+1;
	 * kept across calls.
	 */
	private Map<Factor,double[]> result;
	/**
	 * Loop contributions recorded per factor, one entry per distinct loop id.
	 */
	private Map<Factor,List<InsightMatrixLoopData>> factor2LoopData;
	List<Factor> selectedFactors;
	/**
	 * Mode of the pass in progress; getImpactMap and loop recording read it, so computeValues sets
	 * it first.
	 */
	private InsightmatrixMode delayMode;
	
	private static final boolean logIt = false;
	/**
	 * Cleared when a climb times out; computeValues uses it to decide whether to retry with a
	 * shallower tree.
	 */
	private boolean wasPerformed = true;
	
	/**
	 * Depth limits tried in decreasing order when a pass runs out of time.
	 */
	private final int TREE_CUT_LEVEL_7 = 7;
	private final int TREE_CUT_LEVEL_5 = 5;
	private final int TREE_CUT_LEVEL_4 = 4;
	private final int TREE_CUT_LEVEL_3 = 3;

    public InsightMatrixTreeQuantificator(
            final Factor factor, final InsightMatrixTreeWatcher watcher) {
        this.factor = factor;
		matrixWatcher = watcher;
        // Each per-mode array has three slots, one per mode value; result and loop data live as
        // long as the object so the long pass can combine all modes.
        impactMap = new Map[3];

        impactMap[0] = new HashMap<Factor, Double>(); //Short
        impactMap[1] = new HashMap<Factor, Double>(); //Medium
        impactMap[2] = new HashMap<Factor, Double>(); //Long

        xvalues = new Map[3];
		xvalues[0] = new HashMap<Factor, Double>();//Short
		xvalues[1] = new HashMap<Factor, Double>();//Medium
		xvalues[2] = new HashMap<Factor, Double>();//Long
		
		yvalues = new Map[3];
		yvalues[0] = new HashMap<Factor, Double>();//Short
		yvalues[1] = new HashMap<Factor, Double>();//Medium
		yvalues[2] = new HashMap<Factor, Double>();//Long
		
		loopDiff = new Map[3];
		loopDiff[0] = new HashMap<Factor, Double>();//Short
		loopDiff[1] = new HashMap<Factor, Double>();//Medium
		loopDiff[2] = new HashMap<Factor, Double>();//Long
		
		result = new HashMap<Factor, double[]>();
		factor2LoopData = new HashMap<Factor,List<InsightMatrixLoopData>>();
	}
	
	public void setSelectedFactors(final List<Factor> selectedFactors) {
		this.selectedFactors = selectedFactors;
	}
	
	/**
	 * Runs the modes in the order their dependencies need and stops at the first failure,
	 * returning null then; otherwise returns the shared result map, which is filled during the
	 * long pass.
	 */
	public Map<Factor,double[]> computeAllValues() {
		boolean ok = computeValues(InsightmatrixMode.SHORT);
		if (ok) {
		    ok = computeValues(InsightmatrixMode.MEDIUM);
		}
		
		if (ok) {
		    ok = computeValues(InsightmatrixMode.LONG);
		}
		
		return ok ? result : null;
	}

    public boolean computeValues(InsightmatrixMode mode) {
		delayMode = mode;
		int delayModeVal = mode.getValue();
		// The first attempt may change the model's tree depth limit (second argument true);
		// retries pass false.
		impactMap[delayModeVal] = getImpactMap(factor,true);
		// impacts is a copy, but this mode's xvalues entry is that same copy, so later updates of
		// xvalues[1] or xvalues[2] also change impacts.
		impacts = new HashMap<Factor,Double>(impactMap[delayModeVal]);
		xvalues[delayModeVal] = impacts;
		final Model model = factor.getModel();
		
		// All factors share one start time, so the threshold bounds the whole pass, not each
		// factor.
		performComputation(GraphUtilities.TIME_THRESHOLD);
		
        // Each retry runs only if the model limit is still unset or deeper than its level; a level
        // that does not apply leaves wasPerformed false, so the next, shallower level is tried.
        if (!wasPerformed) {
            triggerComputation(model, TREE_CUT_LEVEL_7);

            if (!wasPerformed) {
                triggerComputation(model, TREE_CUT_LEVEL_5);
            }

            if (!wasPerformed) {
                triggerComputation(model, TREE_CUT_LEVEL_4);
            }

            if (!wasPerformed) {
                triggerComputation(model, TREE_CUT_LEVEL_3);
            }

            if (!wasPerformed) {
                // Zero lifts the depth limit again, since buildImpactSums treats any value up to
                // zero as unlimited.
                model.setMaxTree(0);
                return false;
            }
		}
		
        if (InsightmatrixMode.MEDIUM == mode || InsightmatrixMode.LONG == mode) {
            // Each key must be present in all previous-mode maps, otherwise unboxing the missing
            // value throws a NullPointerException; hence the fixed mode order.
            for (final Factor nextFactor : impacts.keySet()) {
                if (InsightmatrixMode.MEDIUM == mode) {
                    final Map<Factor, Double> xMap = xvalues[0];
					final double oldx = xMap.get(nextFactor).doubleValue();
					
					final Map<Factor,Double>lMap = loopDiff[0];
					final double oldLoop = lMap.get(nextFactor).doubleValue();
					
					final Map<Factor,Double>impactsOld = impactMap[0];
					final double oldImpactx = impactsOld.get(nextFactor).doubleValue();
					
					final Map<Factor,Double>impactsNu = impactMap[1];
					final double nuImpactx = impactsNu.get(nextFactor).doubleValue();
					
					// Example: previous x 0.5, impact rising from 0.5 to 0.7 and previous loop
					// contribution 0.1 give 0.5 + 0.2 + 2*0.1 = 0.9.
					final double nux = oldx + (nuImpactx - oldImpactx) + 2*oldLoop;
					xvalues[1].put(nextFactor,Double.valueOf(nux));
                } else if (InsightmatrixMode.LONG == mode) {
                    //Long
					final Map<Factor,Double>xMap = xvalues[1];
					final double oldx = xMap.get(nextFactor).doubleValue();
					
					final Map<Factor,Double>lMap = loopDiff[1];
					final double oldLoop = lMap.get(nextFactor).doubleValue();
					
					final Map<Factor,Double>impactsOld = impactMap[1];
					final double oldImpactx = impactsOld.get(nextFactor).doubleValue();
					
					final Map<Factor,Double>impactsNu = impactMap[2];
					final double nuImpactx = impactsNu.get(nextFactor).doubleValue();
					
					final double nux = oldx + (nuImpactx - oldImpactx) + 2*oldLoop;
					xvalues[2].put(nextFactor,Double.valueOf(nux));
				}
			}
		}
		
		computeYValues(mode);
		
		// Only after the long pass are all three modes' x and y values available, so the result
		// arrays are filled then.
		if (mode.getValue() == InsightmatrixMode.LONG_VALUE) {
            structureData(InsightmatrixMode.SHORT);
            structureData(InsightmatrixMode.MEDIUM);
            structureData(InsightmatrixMode.LONG);
        }
        return true;
    }

    /**
     * Returns the live map, which later passes keep changing.
     */
    public Map<Factor, List<InsightMatrixLoopData>> getLoopData() {
        return factor2LoopData;
    }

    /**
     * Derives y values from the x values of two consecutive modes; the short pass has no earlier
     * mode to compare with, so it stores nothing.
     */
    private void computeYValues(InsightmatrixMode mode) {
        int delayMode = mode.getValue();
        if (delayMode == InsightmatrixMode.SHORT_VALUE) {
            return;
        }

        if (delayMode == InsightmatrixMode.MEDIUM_VALUE) {
            //Medium Impacts
            Iterator<Factor> allFacsIter = xvalues[1].keySet().iterator();
            while (allFacsIter.hasNext()) {
                Factor nextFac = allFacsIter.next();
                if (xvalues[1].containsKey(nextFac)) {
                    // Example: medium x 0.9 and short x 0.5 give a short y of 0.4.
                    double diff = xvalues[1].get(nextFac).doubleValue() - xvalues[0].get(nextFac).doubleValue();
                    yvalues[0].put(nextFac, Double.valueOf(diff));
                } else {
                    System.out.println("Scheisse, " + nextFac.getName()
                            + " fehlt in xValues[short]");
                }
            }
            return;
        }

        if (delayMode == InsightmatrixMode.LONG_VALUE) {
            //Long Impacts
            Iterator<Factor> allFacsIter = xvalues[1].keySet().iterator();
            while (allFacsIter.hasNext()) {
                Factor nextFac = allFacsIter.next();
                if (xvalues[2].containsKey(nextFac)) {
                    double diff = xvalues[2].get(nextFac).doubleValue() - xvalues[1].get(nextFac).doubleValue();
					yvalues[1].put(nextFac,Double.valueOf(diff));
                } else {
					System.out.println("Scheisse, "+nextFac.getName()+" fehlt in xValues[long]");
				}
				
                // The long y value has no following mode, so it comes from the long loop
                // contribution alone.
                if (loopDiff[2].containsKey(nextFac)) {
                    yvalues[2].put(nextFac,
                                   Double.valueOf(2 * (loopDiff[2].get(nextFac).doubleValue())));
                } else {
					System.out.println("Scheisse, "+nextFac.getName()+" fehlt in xValues[long]");
				}
			}
            return;
        }
    }

    /**
     * Limits the model's tree depth to level and reruns the current mode from scratch, rebuilding
     * the impact map, x values and loop contributions.
     */
    private void triggerComputation(final Model model, final int level) {
        if (model.getMaxTree() == -1 || model.getMaxTree() > level) {
            model.setMaxTree(level);
            if (matrixWatcher != null) {
                matrixWatcher.setCutIndex(level);
            }
            // In the short mode no earlier mode's values need keeping, so all loop data is
            // dropped.
            if (delayMode == InsightmatrixMode.SHORT) {
                factor2LoopData.clear();
            } else {
                // keep the impacts of the modes before, this mode's impacts are computed again
                for (final List<InsightMatrixLoopData> loopDataArray : factor2LoopData.values()) {
                    for (final InsightMatrixLoopData loopData : loopDataArray) {
                        loopData.addImpact(delayMode, -loopData.getImpact(delayMode));
                    }
                }
            }
            // false keeps the depth limit just set.
            impactMap[delayMode.getValue()] = getImpactMap(factor, false);
            impacts = new HashMap<Factor, Double>(impactMap[delayMode.getValue()]);
            xvalues[delayMode.getValue()] = impacts;
            performComputation(GraphUtilities.TIME_THRESHOLD);
        }
    }

    /**
     * Stops at the first factor that times out, so later factors get no loop contribution in this
     * pass.
     */
    private void performComputation(final int whichThreshold) {
        // Always true, so every subtree's formula is parsed even when no loop was met.
        final boolean startFactorIsInLoop = true;
        final int delayModeVal = delayMode.getValue();
        final long starttime = new Date().getTime();
        for (final Factor nextFactor : impacts.keySet()) {
            final double value = computeImpactsOfLoops(
                    nextFactor, startFactorIsInLoop, starttime, whichThreshold);
            loopDiff[delayModeVal].put(nextFactor, Double.valueOf(value));
            if (!wasPerformed) {
                break;
            }
        }
    }

    /**
     * Copies this mode's x and y values into each factor's result array at slots 2*mode and
     * 2*mode+1, for the medium mode slots 2 and 3. Factors without a loop contribution for the
     * mode are skipped, and new arrays start as NaN so unfilled slots stay recognisable.
     */
    private Map<Factor,double[]> structureData(InsightmatrixMode mode) {
		int delayVal = mode.getValue();
		Iterator<Factor>keyIter = impacts.keySet().iterator();
		while (keyIter.hasNext()) {
			Factor nextFac = keyIter.next();
			if (!loopDiff[delayVal].containsKey(nextFac))
				continue;
			
			double[] theVals = result.get(nextFac);
			if (theVals == null) {
				theVals = new double[6];
				for (int i = 0; i < 6; i++) {
					theVals[i] = Double.NaN;
				}
			}
			
			theVals[2*delayVal] = xvalues[delayVal].get(nextFac).doubleValue();
			theVals[2*delayVal+1] = yvalues[delayVal].get(nextFac).doubleValue();
			result.put(nextFac,theVals);
		}
		
		return result;
	}
	
	/**
	 * Sums the parsed loop formulas of every recorded occurrence of theFactor. Returns 0.0 when
	 * the factor has no recorded nodes, and NaN with wasPerformed cleared when a climb exceeds
	 * whichThreshold milliseconds since starttime.
	 */
	private double computeImpactsOfLoops(Factor theFactor, boolean startFactorIsInLoop, long starttime, int whichThreshold) {
		double retVal = 0.0;
		// Cleared once per factor; between subtrees it is reset only by climbUpTreeChain.
		absoluteStartTree = null;
		Map<Tree,List<TreeLoop>> branches2TreeLoops = initBranches2TreeLoops(theFactor);
		List subtrees = factor2Subtrees.get(theFactor);
		if (subtrees == null)
			return retVal;
		
		for (int i=0; i<subtrees.size(); i++) {
			double subVal = Double.NaN;
			// Per-subtree state read and written by climbUpTreeChain.
			currentTreeLoops = new ArrayList<TreeLoop>();
			matchedLoop = false;
			bigFormulaBuffer = new StringBuffer();
			Tree nextTree = (Tree) subtrees.get(i);
			// One slot per depth from the root down to this node, so the node's own depth is the
			// last index.
			childImpacts = new double[nextTree.getCurrentDepth()+1];
			for (int j=0; j<childImpacts.length; j++)
				childImpacts[j] = 1.0;
			
			// Each step handles one node and returns where to continue, or null on timeout; the
			// climb ends at the root.
			Tree nextParent = climbUpTreeChain(nextTree, theFactor, branches2TreeLoops, starttime, whichThreshold);
			if (nextParent == null) {
				wasPerformed = false;
				return Double.NaN;
			}
			else {
				if ((new Date().getTime() - starttime) > whichThreshold) {
					wasPerformed = false;
					return Double.NaN;
				}
				while (nextParent != null && !nextParent.isRoot()) {
					if ((new Date().getTime() - starttime) > whichThreshold) {
						wasPerformed = false;
						return Double.NaN;
					}
					nextParent = climbUpTreeChain(nextParent, theFactor, branches2TreeLoops, starttime, whichThreshold);
					if (nextParent == null) {
						wasPerformed = false;
						return Double.NaN;
					}
				}
			}
				
			wasPerformed = true;
			if (matchedLoop || startFactorIsInLoop) {
				String subvalString = bigFormulaBuffer.toString();
				
				if (subvalString.endsWith("+") || subvalString.endsWith("*")){
					String nusubvalString = subvalString.substring(0, subvalString.length() -1);
					subvalString = nusubvalString;
					bigFormulaBuffer = new StringBuffer(subvalString);
				}
				
				// A leading '*' would make the first term unparseable, since parseSubvalString
				// splits a term on '*' only when the '*' comes after its first character.
				if (subvalString.startsWith("+") || subvalString.startsWith("*")){
					String nusubvalString = subvalString.substring(1, subvalString.length());
					subvalString = nusubvalString;
					bigFormulaBuffer = new StringBuffer(subvalString);
				}
				
				// An empty formula parses to 0.0; a parse failure makes this subtree NaN, which
				// turns the whole sum NaN.
				try {
					subVal = parseSubvalString(subvalString);	
				} catch (NumberFormatException e) {
					System.err.println("could not parse "+subvalString);
					subVal = Double.NaN;
				}
			}
			else
				subVal = 0.0;
			
			retVal += subVal;
		}
		
		return retVal;
	}

    /**
     * Gives each distinct branch (the tree just below the parent of a recorded node) an empty
     * list. climbUpTreeChain adds to it the loops containing the factor that the branch has
     * already credited, so another node in the same branch does not add that loop's term again.
     */
    private Map<Tree, List<TreeLoop>> initBranches2TreeLoops(final Factor factor) {
        final Map<Tree, List<TreeLoop>> map = new HashMap<Tree, List<TreeLoop>>();
        final List subtrees = factor2Subtrees.get(factor);
        if (subtrees == null) {
            return map;
        }

        for (int i = 0; i < subtrees.size(); i++) {
            Tree nextTree = (Tree) subtrees.get(i);
            Tree below = nextTree.getTreeBelowParent();
            if (!map.containsKey(below)) {
                map.put(below, new ArrayList<TreeLoop>());
            }
        }
        return map;
    }
	
	/**
	 * Evaluates a flat formula of '+'-joined terms, each a number or a '*'-joined product.
	 * Example: "0.5*0.3+0.2" gives 0.15 + 0.2 = 0.35, and an empty string gives 0.0. Splitting on
	 * '+' works because Double.toString never writes a '+' in an exponent, and negative signs
	 * appear as factors such as "*-1.0".
	 */
	private double parseSubvalString(String subval) throws NumberFormatException {
		double retVal = 0.0;
		
		StringTokenizer tok = new StringTokenizer(subval,"+");
		while (tok.hasMoreTokens()) {
			String nextTok = tok.nextToken().trim();
			
			if (nextTok.indexOf("*") >0) {
				double nextMultipVal = 1.0;
				StringTokenizer multipTokenizer = new StringTokenizer(nextTok,"*");
				while (multipTokenizer.hasMoreTokens()) {
					String nextMultipToken = multipTokenizer.nextToken();
					// Double.parseDouble ignores the space left by "* " separators.
					nextMultipVal *= Double.parseDouble(nextMultipToken);
				}
				retVal += nextMultipVal;
			}
			else {
				retVal += Double.parseDouble(nextTok);
			}
		}
		
		return retVal;
	}

	/**
	 * Processes one node of a climb: appends the node's loop terms to bigFormulaBuffer, updates
	 * childImpacts for its depth and returns the node to continue from, or null when the time
	 * threshold is exceeded. A node with loops may climb on through ancestors itself; a loop-free
	 * node becomes absoluteStartTree and, directly under a root with loops, finishes the formula
	 * with the root's loops.
	 */
	private Tree climbUpTreeChain(Tree nextTree, Factor theFactor, Map<Tree,List<TreeLoop>> branches2TreeLoops, long starttime, int whichThreshold) {
		StringBuffer nextFormulaBuffer = new StringBuffer();
		
		Interaction nextIa = nextTree.getInteraction();
		int pol = 1;
		if (nextIa != null) {
			pol = (nextIa.getPolarity() < 0) ? -1:1;
		}
		
		List<TreeLoop> treeLoops = nextTree.getTreeLoops();
		List<TreeLoop> matchedTreeLoops = new ArrayList<TreeLoop>();
		// The first node of a climb seeds the pending loops; later nodes only match against what
		// is left.
		if (currentTreeLoops.size() == 0) {
			currentTreeLoops.addAll(treeLoops);
		}
		Tree parent = null;
		if (treeLoops != null && treeLoops.size() > 0) {
			matchedLoop = true;
			for (int j=0; j<treeLoops.size(); j++) {
				TreeLoop currentTreeLoop = treeLoops.get(j);
				// Only closed loops that are still pending and not yet handled at this node
				// produce a term.
				if (currentTreeLoop.isClosed() && currentTreeLoops.contains(currentTreeLoop) && !matchedTreeLoops.contains(currentTreeLoop)) {
					double lowestLoopVal = Math.abs(currentTreeLoop.getLowestIndirectLoopVal());
					int loopStart = nextFormulaBuffer.length();
					if (j != 0)
						nextFormulaBuffer.append("+");
					
					double value = lowestLoopVal;
					
					Tree nextTreeBelow = nextTree.getTreeBelowParent();
					// A loop containing the factor is credited once per branch; later nodes in the
					// same branch skip its term but still mark it matched.
					if (!branches2TreeLoops.get(nextTreeBelow).contains(currentTreeLoop)) {
						if (absoluteStartTree != null) {
							// The term is led by the accumulated impact from the last loop-free
							// node, or by that node's own direct impact while the slot still holds
							// 1.0.
							double directVal = childImpacts[absoluteStartTree.getCurrentDepth()];
							if (childImpacts[absoluteStartTree.getCurrentDepth()] == 1.0)
								directVal = Double.valueOf(createDirectImpactVal(absoluteStartTree)).doubleValue();
							
							nextFormulaBuffer.append(directVal);
							nextFormulaBuffer.append("*");
						}
							
						nextFormulaBuffer.append(value);
						// The stored loop impact is parsed before the sign factors below are
						// appended, so it excludes them.
						double valToSave = parseSubvalString(nextFormulaBuffer.substring(loopStart));
						List<InsightMatrixLoopData> loopDataArray = factor2LoopData.get(theFactor);
						if (loopDataArray != null) {
							// Loop data is keyed by an id built from the factor and the loop's
							// trees; an existing entry receives this mode's value, otherwise a new
							// entry is created.
							int currentId = InsightMatrixLoopData.constructId(theFactor, currentTreeLoop.getTrees());
							boolean found = false;
							for (int i=0; i<loopDataArray.size(); i++) {
								InsightMatrixLoopData nextLoopData = loopDataArray.get(i);
								int theId = nextLoopData.getId();
								if (theId == currentId) {
									nextLoopData.addImpact(delayMode, valToSave);
									found = true;
									break;
								}
							}
							
							if (!found) {
								InsightMatrixLoopData loopData = new InsightMatrixLoopData(theFactor, currentTreeLoop.getTrees());
								loopData.addImpact(delayMode, valToSave);
								loopDataArray.add(loopData);
								factor2LoopData.put(theFactor, loopDataArray);
							}
						}
						else {
							loopDataArray = new ArrayList<InsightMatrixLoopData>();
							InsightMatrixLoopData loopData = new InsightMatrixLoopData(theFactor, currentTreeLoop.getTrees());
							loopData.addImpact(delayMode, valToSave);
							loopDataArray.add(loopData);
							factor2LoopData.put(theFactor, loopDataArray);
						}
						
						double indirSign = (nextTree.getIndirectImpact() < 0.0)? -1.0:1.0;
						if (-1.0 == indirSign) {
							nextFormulaBuffer.append("*");
							nextFormulaBuffer.append(indirSign);
						}
						
						double loopPol = currentTreeLoop.getPolarity();
						if (-1.0 == loopPol) {
							nextFormulaBuffer.append("*");
							nextFormulaBuffer.append(loopPol);
						}
						
						matchedLoop = true;	
					}
					
					currentTreeLoops.remove(currentTreeLoop);
					matchedTreeLoops.add(currentTreeLoop);
					if (currentTreeLoop.containsFactor(theFactor))
						branches2TreeLoops.get(nextTreeBelow).add(currentTreeLoop);
					
					double nuDirectVal = Math.abs(nextTree.getImpact())/PERCENT_VAL;
					nextIa = nextTree.getInteraction();
					pol = 1;
					if (nextIa != null) {
					    pol = (nextIa.getPolarity() < 0) ? -1:1;
					}
					nuDirectVal = nuDirectVal * pol;
					
					double savedVal = 1;
					if (childImpacts.length > nextTree.getCurrentDepth()+1)
						savedVal = childImpacts[nextTree.getCurrentDepth()+1];
					// Example: a start node at depth 2 with impact 40 and positive interaction,
					// with no deeper slot, stores 1 * 0.4 = 0.4; a parent at depth 1 with impact
					// 50 and negative interaction then stores 0.4 * -0.5 = -0.2.
					childImpacts[nextTree.getCurrentDepth()] = savedVal * nuDirectVal;
					
					parent = nextTree.getParent();
					Tree thisTree = nextTree;
					
					// Once entered, this runs until parent is the root, because every ancestor
					// loop added to currentTreeLoops is removed again in the same iteration; each
					// unseen ancestor loop adds a term "+lowest[*-1.0][*-1.0]*direct".
					while (!parent.isRoot() && currentTreeLoops.isEmpty()) {
						List<TreeLoop> parentLoops = parent.getTreeLoops();
						
						for (int i=0; i<parentLoops.size(); i++) {
							if ((new Date().getTime() - starttime) > whichThreshold)
								return null;
							
							TreeLoop nextParentLoop = parentLoops.get(i);
							if (!currentTreeLoops.contains(nextParentLoop) && !matchedTreeLoops.contains(nextParentLoop)) {
								currentTreeLoops.add(nextParentLoop);
								lowestLoopVal = Math.abs(nextParentLoop.getLowestIndirectLoopVal());
								nextFormulaBuffer.append("+");
								value = lowestLoopVal;
								nextFormulaBuffer.append(value);
								
								double indirSign = (parent.getIndirectImpact() < 0.0)? -1.0:1.0;
								if (-1.0 == indirSign) {
									nextFormulaBuffer.append("*");
									nextFormulaBuffer.append(indirSign);
								}
								
								double loopPol = nextParentLoop.getPolarity();
								if (-1.0 == loopPol) {
									nextFormulaBuffer.append("*");
									nextFormulaBuffer.append(loopPol);
								}
								
								nextFormulaBuffer.append("*");
								nuDirectVal = Math.abs(nextTree.getImpact())/PERCENT_VAL;
								nextIa = nextTree.getInteraction();
								pol = 1;
								if (nextIa != null) {
								    pol = (nextIa.getPolarity() < 0) ? -1:1;
								}
								nuDirectVal = nuDirectVal * pol;
								
								double directVal = nuDirectVal;
								// On the first ancestor thisTree and nextTree are the same node,
								// so its own signed impact is used unless it differs from
								// absoluteStartTree; otherwise the accumulated product is used.
								if (!((Object) thisTree.getModelElement()).equals(nextTree.getModelElement()))
									directVal = childImpacts[nextTree.getCurrentDepth()];
								else if (absoluteStartTree != null && !((Object) nextTree.getModelElement()).equals(absoluteStartTree.getModelElement()))
									directVal = childImpacts[nextTree.getCurrentDepth()];
								nextFormulaBuffer.append(directVal);
							}
						
							currentTreeLoops.remove(nextParentLoop);
							matchedTreeLoops.add(nextParentLoop);
						}
						
						thisTree = nextTree;
						nextTree = parent;
						parent = parent.getParent();
						
						double directChildImpact = Math.abs(nextTree.getImpact())/PERCENT_VAL;
						nextIa = nextTree.getInteraction();
						pol = 1;
						if (nextIa != null) {
						    pol = (nextIa.getPolarity() < 0) ? -1:1;
						}
						directChildImpact = directChildImpact * pol;
						
						savedVal = 1;
						if (childImpacts.length > nextTree.getCurrentDepth()+1)
							savedVal = childImpacts[nextTree.getCurrentDepth()+1];
						childImpacts[nextTree.getCurrentDepth()] = savedVal * directChildImpact;
					}
				}
			}
			
			
			// Without a '+', a formula starting with a minus sign would fuse with the previous
			// number, e.g. "0.2-0.1", which the '+' tokenizer cannot split.
			if (nextFormulaBuffer.toString().trim().startsWith("-")) 
				bigFormulaBuffer.append("+");			
			// The loop terms have used up the direct path, so the next loop-free node starts a new
			// one.
			absoluteStartTree = null;
		}
		else {
			double directChildImpact = Math.abs(nextTree.getImpact())/PERCENT_VAL;
			nextIa = nextTree.getInteraction();
			pol = 1;
			if (nextIa != null) {
			    pol = (nextIa.getPolarity() < 0) ? -1:1;
			}
			directChildImpact = directChildImpact * pol;
			
			double savedVal = 1;
			if (childImpacts.length > nextTree.getCurrentDepth()+1)
				savedVal = childImpacts[nextTree.getCurrentDepth()+1];
			childImpacts[nextTree.getCurrentDepth()] = savedVal * directChildImpact;
			
			double value = Double.valueOf(createDirectImpactVal(nextTree)).doubleValue();
			
			// Remembered as the direct path into the next loop met higher up.
			absoluteStartTree = nextTree;
			if ((new Date().getTime() - starttime) > whichThreshold)
				return null;
			
			parent = nextTree.getParent();
			// Directly below a root with loops, each closed root loop adds a term of the
			// accumulated direct impact times its signed lowest loop value, and the root is
			// returned so the climb ends.
			if (parent != null && parent.isRoot() && parent.getTreeLoops().size() > 0) {
				for (int i=0; i<parent.getTreeLoops().size(); i++) {
					StringBuffer tempBuffer = new StringBuffer();
					if (i != 0)
						tempBuffer.append("+ ");
					
					if (absoluteStartTree != null) { //Korrekter Wert
						double directVal = childImpacts[absoluteStartTree.getCurrentDepth()];
						if (childImpacts[absoluteStartTree.getCurrentDepth()] == 1.0)
							directVal = Double.valueOf(createDirectImpactVal(absoluteStartTree)).doubleValue();
						
						tempBuffer.append(directVal);
					}
					else
						tempBuffer.append(value);
					
					TreeLoop nextTreeLoop = (TreeLoop) parent.getTreeLoops().get(i);
					if (nextTreeLoop.isClosed()) {
						nextFormulaBuffer.append(tempBuffer);
						double lowestLoopVal = nextTreeLoop.getLowestIndirectLoopVal();
						double loopVal = lowestLoopVal;
						nextFormulaBuffer.append("* "+loopVal);
					}
				}
				
				bigFormulaBuffer.append(nextFormulaBuffer);
				return parent;
			}
		}
		
		// Still null when the node has loops but none was both pending and closed; the climb then
		// moves to the direct parent.
		if (parent == null) {
			parent = nextTree.getParent();
		}

		bigFormulaBuffer.append(nextFormulaBuffer);
		return parent;
	}
	
	/**
	 * Returns the node's impact as a fraction whose sign comes from the interaction's polarity,
	 * not from the impact: impact -30 with positive polarity gives "0.3". The node must have an
	 * interaction.
	 */
	private String createDirectImpactVal(Tree nextTree) {
		double nextImpact = Math.abs(nextTree.getImpact());
		double value = nextImpact/PERCENT_VAL;
		Interaction interaction = nextTree.getInteraction();
		int polarity = (interaction.getPolarity() < 0) ? -1:1;
		value = value * polarity;
		return String.valueOf(value);
	}

    /**
     * Rebuilds factor2Subtrees and the loop markings for the current delayMode's cause tree, so
     * delayMode must be set first; only the root's descendants are summed, not the root.
     */
    private Map<Factor, Double> getImpactMap(Factor factor, boolean willChangeMaxTree) {
        Map<Factor, Double> result = new HashMap<Factor, Double>();
        factor2Subtrees = new HashMap<Factor, List<Tree>>();
        Tree<Factor> tree = GraphUtilities.getCauseTree(factor, delayMode, willChangeMaxTree);
        Iterator<Tree<Factor>> it = tree.getSubTrees();
        while (it.hasNext()) {
            Tree nextTree = it.next();
            buildImpactSums(nextTree, result);
        }
        return result;
    }

    /**
	 * @param tree
	 * @param impacts map for summing impacts
	 */
	private void buildImpactSums(Tree<Factor> tree, Map<Factor,Double>impacts) {
		Factor treefac = tree.getModelElement();

		fillTreeLoop(tree, treefac);
		int maxTreeDepth = -1;
		Model m = treefac.getModel();
		maxTreeDepth = m.getMaxTree();
		// A limit up to zero means no limit.
		if (maxTreeDepth <= 0) {
			maxTreeDepth = Integer.MAX_VALUE;
		}
			
		// Every occurrence adds its indirect impact, even below the depth limit; occurrences with
		// 0.3 and -0.1 sum to 0.2.
		double sum = tree.getIndirectImpact();
		if (factor2Subtrees.containsKey(treefac)) {
			if (tree.getCurrentDepth() <= maxTreeDepth) {
				List<Tree> treeList = factor2Subtrees.get(treefac);
				treeList.add(tree);
				factor2Subtrees.put(treefac, treeList);
			}
		}
		else {
			if (tree.getCurrentDepth() <= maxTreeDepth) {
				List<Tree> treeList = new ArrayList<Tree>();
				treeList.add(tree);
				factor2Subtrees.put(treefac, treeList);
			}
		}
		
		if (impacts.containsKey(treefac)) {
			sum += impacts.get(treefac).doubleValue();
		}
		
		// Only selected factors are stored, so only they accumulate; selectedFactors must be set
		// before any computation.
		if (selectedFactors.contains(treefac)) {
			impacts.put(treefac,sum);
		}
		Iterator it = tree.getSubTrees();
		while (it.hasNext()) {
			Tree nextTree = (Tree) it.next();
			buildImpactSums(nextTree, impacts);
		}
	}

	/**
	 * Compares by reference, not with equals().
	 */
	private boolean isSameModelElement(Factor elem1, Factor elem2) {
		if (elem1 == elem2)
			return true;
		
		return false;
	}
	
	/**
	 * Returns the indirect impact of a leaf that is a non-input factor, where a loop ends; NaN for
	 * every other node.
	 */
	private static double getLowestIndirectLoopVal(Tree tree) {
		double retVal = Double.NaN;
		if (!tree.hasSubTrees()) {
			SubsystemElement me = tree.getModelElement();
			if (me instanceof Factor && !((Factor)me).isInput()) {
				retVal = tree.getIndirectImpact();
			}
		}
		
		return retVal;
	}
	
	/**
	 * Creates a loop for a node where one ends, or for any occurrence of the analysed factor, and
	 * attaches it to the node and its ancestors. Ancestors are added to the loop until one's
	 * interaction points to the loop's start factor, which closes it. The walk stops at the root
	 * or at the first ancestor whose element is the same instance as fac, which still receives the
	 * loop because the do-while tests only after each step.
	 */
	private void fillTreeLoop(Tree<Factor> tree, Factor fac) {
		double indirLoopVal = getLowestIndirectLoopVal(tree);

		if (!Double.isNaN(indirLoopVal) || isSameModelElement(tree.getModelElement(),factor)) {
			TreeLoop treeLoop = new TreeLoop();
			treeLoop.setLowestIndirectLoopVal(indirLoopVal);
			treeLoop.addTree(tree);
			tree.addTreeLoop(treeLoop);
			// The node must have a parent; the first pass uses it directly, later passes step one
			// level up.
			Tree parent = tree.getParent();

			// walk up the parents until the root or the factor itself is reached
			int counter = 0;
			do {
				if (counter != 0) {
					parent = parent.getParent();
				}
				parent.addTreeLoop(treeLoop);
				if (!treeLoop.isClosed()) {
					treeLoop.addTree(parent);
				}
				
				SubsystemElement startFac = treeLoop.getStartFactor();
				if (startFac != null) {
					Interaction ia = parent.getInteraction();
					if (ia != null) {
					    SubsystemElement to = ia.getTo();
					    if (startFac.equals(to)) {
					        treeLoop.setClosed(true);
					    }
					}
				}
				if (parent.isRoot())
					break;
				counter++;
			} while (parent.getModelElement() != fac);
		}
	}
}
