/*
 * Maps the unary term's operand to its cosine, taken in radians.
 */
package com.fenmedor.modeler.dyn.internal.terms;

/**
 * Implements the cosine function.
 */
public final class CosTerm extends UnaryTerm {

    protected double function(final double var) {
        return Math.cos(var);
    }

}
