package com.fenmedor.modeler.dyn.internal.terms.process;

import com.fenmedor.modeler.dyn.Interaction;
import com.fenmedor.modeler.dyn.PMInteraction;
import com.fenmedor.modeler.dyn.Resource;
import com.fenmedor.modeler.dyn.internal.terms.IfTerm;
import com.fenmedor.modeler.dyn.sim.IModelState;
import com.fenmedor.modeler.dyn.sim.ITerm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PMIfTerm extends IfTerm {
  
  private com.fenmedor.modeler.dyn.Process homeProcess;
  private Map<Resource, PMInteraction> resource2interaction;
  
  public double evaluate(IModelState modelState) {
    // homeProcess is taken again from homeFactor on every evaluation; homeFactor must be a
    // Process.
    homeProcess = (com.fenmedor.modeler.dyn.Process) homeFactor;
    // After the simulation's end time the term gives NaN and records no uses.
    if (modelState.getNow() > modelState.getSimulation().getEndTime())
      return Double.NaN;
    double which = params[0].evaluate(modelState);
    double retVal = Double.NaN;
    // The condition must be exactly 1 or 0; any other value, NaN included, gives NaN.
    if (which == 1) {
      // The then-value is the process min value for this Monte Carlo run, which PMMaxTerm stores
      // via setMinValue. params[1] is not evaluated. If params[1] is neither PMMinTerm nor
      // PMMaxTerm, the result stays NaN.
      if (   (params[1] instanceof PMMinTerm)
          || (params[1] instanceof PMMaxTerm)) {
        retVal = homeProcess.getMinValue(modelState.getMonteCarloIndex());
        // Uses are recorded, with resource reduction, only outside potential evaluation and only
        // when the min value is nonzero.
        if (!homeProcess.isEvaluatePotentialP(modelState.getMonteCarloIndex())
            && retVal != 0.0)
          updateUses(modelState, true);
      }
    } else if (which == 0) {
      retVal = params[2].evaluate(modelState);
      // In the else branch uses are recorded without reducing any resource.
      if (   (params[1] instanceof PMMinTerm)
          || (params[1] instanceof PMMaxTerm))
        if (!homeProcess.isEvaluatePotentialP(modelState.getMonteCarloIndex()))
          updateUses(modelState, false);
    } else
      retVal = Double.NaN;
    return retVal;
  }
  
  private void updateUses(IModelState modelState, boolean withReduction) {
    boolean isAndFormula = true;
    ITerm minTerm = params[1];
    ITerm[] minParams = minTerm.getParameters();
    int minTermCounter = 0;
    for (int i = 0; i < minParams.length; i++) {
      ITerm nextChildTerm = minParams[i];
      if (nextChildTerm instanceof PMMinTerm)
        minTermCounter++;
    }
    // The formula counts as or-linked when every child is a PMMinTerm. An empty child list also
    // counts.
    if (minTermCounter == minParams.length)
      isAndFormula = false;
    com.fenmedor.modeler.dyn.Process homeProcess =
      (com.fenmedor.modeler.dyn.Process) minTerm.getHomeFactor();
    // check for and/or links
    if (!isAndFormula) {
      List<Resource> chosenResources =
        homeProcess.getChosenResources(modelState.getMonteCarloIndex());
      List<PMInteraction> pmInteracs = homeProcess.getPMInteractions();
      boolean chosenUpdated = false;
      for (int i = 0; i < pmInteracs.size(); i++) {
        PMInteraction nextPMIa = pmInteracs.get(i);
        // Interactions not marked uses/or each record their own source resource. The chosen
        // resources are recorded once, at the first uses/or interaction met.
        if (!nextPMIa.getUsesOr()) {
          List<Resource> resources = new ArrayList<Resource>();
          resources.add((Resource) nextPMIa.getFrom());
          updateUseList(modelState, resources, withReduction);
        } else if (!chosenUpdated && chosenResources.size() > 0) {
          chosenUpdated = true;
          updateUseList(modelState, chosenResources, withReduction);
        }
      }
    } else {
      List<Resource> allResources = homeProcess.getAllResources();
      updateUseList(modelState, allResources, withReduction);
    }
  }
  
  /**
   * Resource-to-interaction cache, built lazily. A resource with no match is not cached and is
   * searched again on the next call.
   */
  private PMInteraction getPMInteraction4Resource(Resource res) {
    if (resource2interaction == null) {
      resource2interaction = new HashMap<Resource, PMInteraction>();
    }
    PMInteraction pmInterac = resource2interaction.get(res);
    if (pmInterac == null) {
      List<Interaction> deps = homeProcess.getDependencies();
      for (int i = 0; i < deps.size(); i++) {
        Interaction nextIa = deps.get(i);
        if (   nextIa instanceof PMInteraction
            && nextIa.getFrom() == res) {
          pmInterac = (PMInteraction) nextIa;
          resource2interaction.put(res, pmInterac);
          break;
        }
      }
    }
    return pmInterac;
  }
  
  private void updateUseList(IModelState modelState,
      List<Resource> chosenResources, boolean withReduction) {
    int mci = modelState.getMonteCarloIndex();
    for (int i = 0; i < chosenResources.size(); i++) {
      Resource chosenRes = chosenResources.get(i);
      PMInteraction pmInterac = getPMInteraction4Resource(chosenRes);
      if (pmInterac == null) {
        System.err.println("PMIfTerm.updateUseList: keine PMInteraction gefunden, ");
        System.err.println("bei der Ressource " + chosenRes); //$NON-NLS-1$
        System.err.println("und dem Prozess " + homeProcess); //$NON-NLS-1$
        // The first resource without an interaction ends the whole update, so the resources after
        // it record no use.
        return;
      }
      double useVal = pmInterac.evaluateNeedValue(modelState);
      int timeStep = modelState.getCurrentStep();
      pmInterac.addUse(mci, timeStep, useVal);
      if (withReduction) {
        int index = chosenRes.getSimulationIndex(modelState
            .getMonteCarloIndex());
        double currentVal = modelState.getValueAt(index);
        if (currentVal > 0) {
          double durVal = pmInterac.evaluateDurationValue(modelState);
          // The reduction per step is need / duration, with a floor of 0. For example, value 10,
          // need 6 and duration 3 give 8. Resources at 0 or below are not changed.
          double nuVal = currentVal - pmInterac.getNeed() / durVal;
          nuVal = Math.max(0, nuVal);
          modelState.setValueAt(index, nuVal);
        }
      }
    }
  }
}
