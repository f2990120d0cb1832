package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.sim.IModelState;

/**
 * Implements a term for the dates used for the onchange functions and the
 * table.
 */
public class DateTerm extends AbstractTerm {

    /**
     * Returns the string form of the date argument.
     *
     * @return the date argument as string
     */
    @Override
    public String toString() {
        // String concatenation renders the single argument through its own toString.
        return this.params[0] + "";
    }

    @Override
    public int getReturnType() {
        return RETURNS_NUMBER;
    }

    @Override
    public boolean isValidArg(final int number, final int type) {
        return number == 1 ? true : false;
    }

    @Override
    public double evaluate(final IModelState modelState) {
        // The date comes from the argument's zero-argument evaluate, so the model state does not
        // affect it.
        return this.params[0].evaluate();
    }

    @Override
    public boolean isValidNoArgs(final int number) {
        return number == 1 ? true : false;
    }

    @Override
    public int getArgNo() {
        return 1;
    }
}
