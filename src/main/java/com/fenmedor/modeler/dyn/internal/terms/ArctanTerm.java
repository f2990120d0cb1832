package com.fenmedor.modeler.dyn.internal.terms;

/**
 * Implement the arc tangent function.
 */
public final class ArctanTerm extends UnaryTerm {

    /**
     * Result is in radians, between -pi/2 and pi/2.
     */
    protected double function(final double var) {
        return Math.atan(var);
    }

}
