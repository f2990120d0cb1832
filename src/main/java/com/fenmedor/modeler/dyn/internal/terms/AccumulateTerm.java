package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.sim.IModelState;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements the accumulate function.
 */
public class AccumulateTerm extends AbstractTerm {

    private double sum, now;

    private Map<Double, Double>
        timeStamp2Val;

    @Override
    public void initialize() {
        // Operands are initialized before this term's own state.
        super.initialize();

        // a term stored for the stepwise simulation goes on with its sum
        if (this.timeStamp2Val == null) {
            this.sum = 0;
            this.timeStamp2Val = new HashMap<Double, Double>();
        }
    }

    /*
     * This is a one-input term.
     */
    public double evaluate(final IModelState modelState) {
        // initialize sum if at start.
        if (modelState.getNow() == modelState.getSimulation().getStartTime()) {
            // Reset at the start time so each run sums from zero.
            this.sum = 0;
            this.timeStamp2Val.clear();
        }

        // called again for a time already summed up: return its sum
        if (this.timeStamp2Val.containsKey(modelState.getNow())) {
            return this.timeStamp2Val.get(modelState.getNow());
        }
        // Sums are keyed by the exact boxed time, so a later call at the same now returns the
        // cached sum. Inputs 2, 3, 4 give 2, 5, 9.
        this.sum += params[0].evaluate(modelState);
        this.timeStamp2Val.put(modelState.getNow(), this.sum);
        this.now = modelState.getNow();

        // reset the sum if we are at the end of the run
        if (this.now >= modelState.getSimulation().getEndTime()) {
            // Returns the final sum while zeroing it. The cache keeps its entries until the next
            // start time.
            final double copy = this.sum;
            this.sum = 0;
            return copy;
        }

        return this.sum;
    }

    /* --------------------------------------------------- */
    public int getReturnType() {
        return RETURNS_NUMBER;
    }

    public boolean isValidArg(final int number, final int type) {
        if (number == 1 && type == RETURNS_NUMBER)
            return true;

        return false;
    }

    public int getArgNo() {
        return 1;
    }

}
