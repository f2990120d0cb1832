package com.fenmedor.modeler.dyn.internal.terms;

/**
 * Implements the absolute value function.
 */
public final class AbsTerm extends UnaryTerm {

    /**
     * NaN stays NaN and -0.0 becomes 0.0.
     */
    protected double function(final double var) {
        return Math.abs(var);
    }

}
