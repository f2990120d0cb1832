/*
 * Prepares a Simulation for a new run and keeps one SimulationMatrix per Monte Carlo index.
 * initSimulationRun resets the simulation's flags and length, then rebuilds the range state and
 * resets every process's PMInteractions. Rebuilding the range state clears the model's
 * RangeMethods, initializes each factor's first term and registers its range terms, then
 * initializes range values. Along the way, each non-follower process's and/or formula is parsed,
 * its resource lists stored and its formula text regenerated. initMatrixArray must run before
 * setMatrixInstance or getSimulationMatrix, since the array is null until then.
 */
package com.fenmedor.modeler.sim;

import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.LevelResource;
import com.fenmedor.modeler.dyn.Model;
import com.fenmedor.modeler.dyn.ModelElement;
import com.fenmedor.modeler.dyn.PMInteraction;
import com.fenmedor.modeler.dyn.Process;
import com.fenmedor.modeler.dyn.Resource;
import com.fenmedor.modeler.dyn.Simulation;
import com.fenmedor.modeler.dyn.internal.terms.RangeTerm;
import com.fenmedor.modeler.dyn.sim.ITerm;
import com.fenmedor.modeler.dyn.sim.ProcessFormulaParsing;
import com.fenmedor.modeler.dyn.sim.TermOperations;
import com.fenmedor.modeler.sim.process.ProcessModelerFormulaBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections15.BidiMap;

public class SimulationSession {

    private Simulation simulation;
    
    /**
     * Lookup from ids to model elements, handed to the formula parser and the formula builder.
     */
    private BidiMap<String, ModelElement> idMap;
    
    private SimulationMatrix[] matrixArray; 

    public SimulationSession(Simulation sim, BidiMap<String, ModelElement> idMap) {
        this.simulation = sim;
        this.idMap = idMap;
    }

    /**
     * The steps that set flags come first because resetRangeState reads isStepwise, which is set
     * by setStepwise here.
     */
    public void initSimulationRun(int monteCarloAmount, boolean isStepwise) {

        // initialize the current x values
        this.simulation.initializeXValues();

        // set Monte Carlo amount
        this.simulation.setMonteCarloAmount(monteCarloAmount);

        // flag if stepwise simulation is running ?
        this.simulation.setStepwise(isStepwise);

        // reset ranges
        this.simulation.resetRangeState();

        this.simulation.setWrongDelays(false);

        // set the simlength for next simulation
        this.simulation.resetSimlength();
        
        this.resetRangeState();

        this.resetPMInteractions();
    }
    
   /**
    * clear must precede initializeTerms, because initializeTerms adds range terms to the same
    * per-model RangeMethods, and they would otherwise pile up across runs; init then works on the
    * freshly registered terms.
    */
   private void resetRangeState() {
       Model model = simulation.getModel();

       // Clear old data of a previous simulation runs.
       RangeMethods rangeMethods = RangeMethods.getInstance(model);
       rangeMethods.clear();

       this.initializeTerms(model);

       // Initialize the current range values
       rangeMethods.init();

       // only initialize matrix, if it is not stepwise
       if ((simulation.isStepwise() == false)
               && (simulation.getRangeAmount() > 1)) {

           // set up the range matrix
           simulation.initializeRangeMatrix(rangeMethods.getRangeTerms());
       }
   }
   
   /**
    * Resets the simulation state of each PMInteraction of every process the model reports.
    */
   private void resetPMInteractions() {
       final Model model = this.simulation.getModel();
       List<Process> processes = model.findProcesses();
       
       for (int i = 0; i < processes.size(); i++) {
           Process nextProcess = processes.get(i);
           List<PMInteraction> nextPMInteracs = nextProcess.getPMInteractions();
           for (int j = 0; j < nextPMInteracs.size(); j++) {
               nextPMInteracs.get(j).resetSimulation(); 
           }
       }
   }
    
    /**
     * Only the term at index 0 of each factor is initialized and searched for RangeTerm subterms;
     * the parser and the builder are created lazily, at most once per call, and reused for later
     * processes.
     */
    private void initializeTerms(Model model) {

        ProcessModelerFormulaBuilder processBuilder = null;
        ProcessFormulaParsing processFormulaParsing = null;

        Collection factors = model.findFactors();
        Iterator iter = factors.iterator();
        while (iter.hasNext()) {
            Factor factor = (Factor) iter.next();
            ITerm term = factor.getTerm(0);
            if (term != null) {
                // initialize the term
                term.initialize();

                // register the range terms of this term
                List<ITerm> rangeTerms = new TermOperations()
                        .getSubTermsOfClass(term, RangeTerm.class);
                if (rangeTerms != null && rangeTerms.size() > 0) {
                    final RangeMethods rangeMethods = RangeMethods.getInstance(model);
                    for (int i = 0; i < rangeTerms.size(); i++) {
                        ITerm nextTerm = rangeTerms.get(i);
                        rangeMethods.addRangeTerm((RangeTerm) nextTerm);
                    }
                }
            }

            if (factor instanceof Process) {
                if (processFormulaParsing == null) {
                    processFormulaParsing = new ProcessFormulaParsing(this.idMap);
                }

                Process nextProcess = (Process) factor;

                // follower processes are not validated
                if (nextProcess.isFollower()) {
                    // Follower processes keep their current formula text and resource lists
                    // untouched.
                    continue;
                }
                
                String[] parseResult = processFormulaParsing.parse(
                        nextProcess, nextProcess.getFormulaText());
                // A non-null parse result marks an invalid formula; the process then keeps its
                // previous resource lists and formula text, and only a console message is printed.
                if (parseResult != null) {
                    System.out.println(nextProcess.getName()
                            + " hat falsche And/or formel, bitte validieren!");
                    continue;
                }

                List<List<Resource>> resourcesList = processFormulaParsing
                        .getInterpretFormulaList(nextProcess);
                nextProcess.setResourcesList(resourcesList);

                // Set the process factor formula
                if (processBuilder == null) {
                    processBuilder = new ProcessModelerFormulaBuilder(this.idMap);
                }

                // The regenerated formula replaces the process's formula text, so the text parsed
                // on the next run is this generated one.
                String theFormula = processBuilder
                        .createProcessFactorFormula(nextProcess,
                                false,
                                0
                        );
                
                nextProcess.setFormulaText(theFormula);
            }
            // Make sure every Level resource is clean
            else if (factor instanceof Resource) {
                // Only level resources have display values reset; other resources are left as they
                // are.
                if (factor instanceof LevelResource) {
                    ((LevelResource) factor).resetDisplayValues();
                }
            }
        }
    }

    public void removeFollowerProcesses(Model model) {
        // Walking a copy means removals from the model's element collection cannot change the list
        // being iterated.
        List<Process> processes = new ArrayList<Process>(model.findProcesses());
        for (int i = 0; i < processes.size(); i++) {
            Process nextProcess = processes.get(i);
            if (nextProcess.isFollower()) {
                model.getElements().remove(nextProcess);
            }
        }
    }
    
    /**
     * Replaces any earlier matrices; valid indexes are 0 to amount minus 1, and other indexes
     * throw ArrayIndexOutOfBoundsException.
     */
    public void initMatrixArray(int amount) {
        this.matrixArray = new SimulationMatrix[amount];
    }
    
    public void setMatrixInstance(SimulationMatrix matrix, int mci) {
        this.matrixArray[mci] = matrix;
    }
    
    /**
     * Returns null for an index that setMatrixInstance has not filled.
     */
    public SimulationMatrix getSimulationMatrix(int mci) {
        return this.matrixArray[mci];
    }

}
