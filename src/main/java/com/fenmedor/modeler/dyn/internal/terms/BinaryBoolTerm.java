/*
 * Shared validation for two-operand boolean operators that take numeric operands and return a
 * boolean.
 */
package com.fenmedor.modeler.dyn.internal.terms;

/**
 * Common base class for Boolean term: "and" and "or"
 */
public abstract class BinaryBoolTerm extends AbstractTerm {
    public final static String
        AND_OPERATOR = "and()";

    public final static String
        OR_OPERATOR = "or()";

    /**
     * A separate field from the inherited operator set by init. setOperator and getOperator touch
     * only this one.
     */
    private String
        operator;

    public BinaryBoolTerm() {
        super();
    }

    public void setOperator(final String op) {
        this.operator = op;
    }

    public String getOperator() {
        return this.operator;
    }

    public int getReturnType() {
        return RETURNS_BOOLEAN;
    }

    /**
     * Only positions 1 and 2 are accepted, and only when the operand returns a number.
     */
    public boolean isValidArg(final int number, final int type) {
        if (!((number == 1) || (number == 2)) || (!(type == RETURNS_NUMBER))) {
            return false;
        }
        return true;
    }

    public int getArgNo() {
        return 2;
    }

}
