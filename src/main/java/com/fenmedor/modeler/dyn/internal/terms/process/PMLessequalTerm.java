/*
 * Compares a value against a process stop value and returns 1.0 when the value is less than or
 * equal to the stop value, else 0.0. When the stop-value term is NaN or infinite, the process
 * named by the third argument is recorded under the stop key in the model state's NaN map, and the
 * process's own evaluated stop value is used instead.
 */
package com.fenmedor.modeler.dyn.internal.terms.process;

import com.fenmedor.modeler.dyn.Process;
import com.fenmedor.modeler.dyn.internal.terms.AbstractTerm;
import com.fenmedor.modeler.dyn.sim.IModelState;
import com.fenmedor.modeler.sim.ModelState;

public class PMLessequalTerm extends AbstractTerm {

  public double evaluate(IModelState modelState) {
    double first = params[0].evaluate(modelState);
    double stopVal = params[1].evaluate(modelState);
    if (Double.isNaN(stopVal) || Double.isInfinite(stopVal)) {
      // The process id is read only in the fallback path, with its surrounding delimiter
      // characters stripped.
      String processID = String.valueOf(params[2]);
      processID = processID.substring(1, processID.length() - 1);
      Process process = (Process) 
          modelState.getModelContext().getFactorById(processID);
      modelState.addToPimNaNMap(ModelState.STOP_KEY, process);
      stopVal = process.evaluateStopValue(modelState);
    }
    // A NaN first value makes the comparison false, giving 0.0; e.g. first 3 with fallback stop
    // value 5 gives 1.0.
    return first <= stopVal ? 1.0 : 0.0;
  }

  public int getReturnType() {
    return RETURNS_BOOLEAN;
  }

  public boolean isValidArg(int position, int returnType) {
    if (
        (position == 1 || position == 2 || position == 3)
        && returnType == RETURNS_NUMBER)
      return true;
    return false;
  }
  
  public int getArgNo() {
    return 3;
  }
}
