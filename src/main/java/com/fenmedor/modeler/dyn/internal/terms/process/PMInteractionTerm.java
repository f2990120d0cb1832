/*
 * Computes the flow rate of one process/resource interaction: available resource amount divided by
 * need, optionally floored to whole units, then divided by duration. The resource amount comes
 * from the second argument but can be replaced by a LevelResource follower value or by the
 * interaction's in-progress value, depending on the home process's predecessor/follower role and
 * Monte Carlo run. Need and duration fall back to the interaction's stored values when their terms
 * evaluate to NaN or infinity; each fallback is recorded in the model state's NaN map.
 */
package com.fenmedor.modeler.dyn.internal.terms.process;

import com.fenmedor.modeler.dyn.LevelResource;
import com.fenmedor.modeler.dyn.PMInteraction;
import com.fenmedor.modeler.dyn.Process;
import com.fenmedor.modeler.dyn.Resource;
import com.fenmedor.modeler.dyn.internal.terms.AbstractTerm;
import com.fenmedor.modeler.dyn.sim.IModelState;
import com.fenmedor.modeler.sim.ModelState;

public class PMInteractionTerm extends AbstractTerm {
    
  /**
   * Overwritten on every evaluate call and read only within that call.
   */
  private PMInteraction pmInterac = null;
  
	private Process homeProcess;

  public double evaluate(IModelState modelState) {
    // The argument's text form wraps the id in one delimiter character on each side, and the
    // substring strips both.
    String iaID = String.valueOf(params[0]);
    iaID = iaID.substring(1, iaID.length() - 1);
    pmInterac = (PMInteraction) modelState.getModelContext().getInteractionById(iaID);
    homeProcess = (Process) getHomeFactor();
    // Potential evaluation applies only when the process enables it for this Monte Carlo run and
    // either has an integer level resource or follows another process.
    boolean evalPotp = homeProcess.isEvaluatePotentialP(modelState.getMonteCarloIndex()) &&
    		(homeProcess.hasLevelResourceWithInt() || homeProcess.isFollower());
    double resource = params[1].evaluate(modelState);
    String resID = String.valueOf(params[1]);
    resID = resID.substring(1, resID.length() - 1);
    Resource resFac = (Resource) 
        modelState.getModelContext().getFactorById(resID);
    // A NaN follower value leaves the evaluated amount unchanged.
    if (resFac instanceof LevelResource 
        &&  (evalPotp || ((LevelResource) resFac).isCompletedResource())) {
      double val = ((LevelResource) resFac).getFollowerValue(modelState, homeProcess);
      if (!Double.isNaN(val))
        resource = val;
    }
    boolean usesPStrich = homeProcess.isPredecessor() || homeProcess.isFollower();
    // This override runs after the follower substitution, so it wins whenever both conditions
    // hold.
    if (!evalPotp && usesPStrich &&
        pmInterac.isUseInteger() && pmInterac.getFrom() instanceof LevelResource &&
        !Double.isNaN(pmInterac.getInProgress(modelState.getMonteCarloIndex()))) {
      resource = pmInterac.getInProgress(modelState.getMonteCarloIndex());
    }
    
    double need = params[2].evaluate(modelState);
    if (Double.isNaN(need) || Double.isInfinite(need)) {
      modelState.addToPimNaNMap(ModelState.NEED_KEY, pmInterac);
      need = pmInterac.getNeed();
    }
    double dur = params[3].evaluate(modelState);
    if (Double.isNaN(dur) || Double.isInfinite(dur)) {
      modelState.addToPimNaNMap(ModelState.DUR_KEY, pmInterac);
      dur = pmInterac.getDuration();
    }
    double useInt = params[4].evaluate(modelState);
    double retVal = resource;
    // An epsilon of e^-10 (about 4.5e-5) snaps near-integers to whole values before flooring; e.g.
    // resource 2.99999, need 2, useInt 1, dur 4 gives 3, then 1.5, then 1, then 0.25.
    double epsilon = Math.exp(-10);
    if (Math.ceil(resource) - resource < epsilon)
      retVal = Math.ceil(resource);
    // For an exact integer both checks agree; otherwise at most one of them is within epsilon, and
    // retVal stays the raw amount.
    if (resource - Math.floor(resource) < epsilon)
      retVal = Math.floor(resource);
    retVal = retVal / need;
    if (useInt == 1)
      retVal = Math.floor(retVal);
    retVal = retVal / dur;
    return retVal;
  }

  public int getReturnType() {
    return RETURNS_NUMBER;
  }
  
  public boolean isValidArg(int position, int returnType) {
    // Accepts numeric arguments in the five positions: interaction, resource, need, duration and
    // integer flag.
    if ((position == 1 && returnType == RETURNS_NUMBER) ||
        (position == 2 && returnType == RETURNS_NUMBER) ||
        (position == 3 && returnType == RETURNS_NUMBER) ||
        (position == 4 && returnType == RETURNS_NUMBER) ||
        (position == 5 && returnType == RETURNS_NUMBER)
        )
      return true;
    return false;
  }

  public int getArgNo() {
    return 5;
  }
}
