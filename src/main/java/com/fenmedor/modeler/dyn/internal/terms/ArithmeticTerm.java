/*
 * Base for numeric operators that take a variable number of numeric operands.
 */
package com.fenmedor.modeler.dyn.internal.terms;

/**
 * Abstract class for all the arithmetic terms implementations.
 */
public abstract class ArithmeticTerm extends AbstractTerm {

    public int getReturnType() {
        return RETURNS_NUMBER;
    }

    public boolean isValidArg(final int number, final int type) {
        if (number >= 1 && type == RETURNS_NUMBER)
            return true;

        return false;
    }

    /**
     * Accepts any count above one. getArgNo returning 0 is therefore never used to check the count
     * here.
     */
    public boolean isValidNoArgs(final int number) {
        if (number > 1)
            return true;

        return false;
    }

    public int getArgNo() {
        return 0;
    }

}
