/*
 * Boolean AND over two boolean operands, with true encoded as 1.0 and false as 0.
 */
package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.sim.IModelState;

/** Represents a Boolean And Operator */
public final class AndTerm extends AbstractTerm {

    public int getReturnType() {
        return RETURNS_BOOLEAN;
    }

    public boolean isValidArg(final int number, final int type) {
        if (number == 1 && type == RETURNS_BOOLEAN || number == 2 && type == RETURNS_BOOLEAN)
            return true;

        return false;
    }

    public int getArgNo() {
        return 2;
    }

    public double evaluate(final IModelState modelState) {
        final double param1 = this.params[0].evaluate(modelState);
        // Short-circuits: the second operand is evaluated only when the first is exactly 1.0, and
        // its value is returned as is. Any other first value, such as 0.5, yields 0.
        if (param1 == 1.0)
            return this.params[1].evaluate(modelState);
        else
            return 0;
    }

}
