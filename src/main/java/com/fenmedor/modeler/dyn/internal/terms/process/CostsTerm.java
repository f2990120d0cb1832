/*
 * Computes the cost of the factor named by this term's single variable argument. The factor is
 * looked up in the model context, and its cost value is read for the current model state; a factor
 * that is not a PMFactor yields NaN.
 */
package com.fenmedor.modeler.dyn.internal.terms.process;

import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.PMFactor;
import com.fenmedor.modeler.dyn.internal.terms.AbstractTerm;
import com.fenmedor.modeler.dyn.internal.terms.VariableTerm;
import com.fenmedor.modeler.dyn.sim.IModelState;

public class CostsTerm extends AbstractTerm {
  
  public double evaluate(IModelState modelState) {
    VariableTerm varTerm = (VariableTerm) params[0];
    String varId = varTerm.getVariable();
    Factor paramFac = modelState.getModelContext().getFactorById(varId);
    if (!(paramFac instanceof PMFactor))
      return Double.NaN;
    PMFactor pmFac = (PMFactor) paramFac;
    
    return pmFac.getCostsValue(modelState);
  }
  
  public int getReturnType() {
    return RETURNS_NUMBER;
  }
  
  public boolean isValidArg(int position, int returnType) {
    // This reads params[0], so the parameters must be assigned before validation is asked for;
    // otherwise only a numeric first argument is accepted.
    if (!(params[0] instanceof VariableTerm))
      return false;
    if ((position == 1 && returnType == RETURNS_NUMBER) )
      return true;
    return false;
  }
  
  public int getArgNo() {
    return 1;
  }
}
