package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.Simulation;
import com.fenmedor.modeler.dyn.sim.IModelState;

/** Represents a constant factor. */
public class ConstTerm extends AbstractTerm {

    /** Constant's value. */
    private final double
        value;

    /** Default constructor. */
    public ConstTerm() {
        // The no-argument form yields a constant of 0.
        this(0);
    }

    /**
     * Constructor.
     *
     * @param value
     */
    public ConstTerm(final double value) {
        this.value = value;
    }

    /**
     * Evaluates this term.
     *
     * @param modelState
     *
     * @return evaluated value for term
     */
    @Override
    // $codepro.audit.disable unnecessaryOverrideAnnotation
    public final double evaluate(final IModelState modelState) {
        // Only this overload passes the value through checkResourceExtension with the model state;
        // the other evaluate overloads return the stored value unchanged.
        double result = evaluate();
        result = checkResourceExtension(result, modelState);
        return result;
    }

    /**
     * Evaluates this term.
     *
     * @param sim
     * @param now
     *            the simulation time in milliseconds
     *
     * @return the value of the term
     */
    @Override
    public final double evaluate(final Simulation sim, final double now) {
        // Simulation and time are ignored, so the value is the same at every step.
        return evaluate();
    }

    /**
     * Evaluates and returns the value of this term.
     *
     * @param sim
     * @param factors
     * @param values
     * @param now
     *
     * @return
     */
    @Override
    public final double evaluate(
        final com.fenmedor.modeler.dyn.Simulation sim,
        final Factor[] factors,
        final double[] values,
        final double now) {
        return evaluate();
    }

    /**
     * Evaluates and returns the value of this term.
     *
     * @param sim
     * @param factors
     * @param values
     * @param now
     * @param refresh
     *
     * @return
     */
    @Override
    public final double evaluate(
        final com.fenmedor.modeler.dyn.Simulation sim,
        final Factor[] factors,
        final double[] values,
        final double now,
        final boolean refresh) {
        return evaluate();
    }

    /**
     * Evaluates and returns the value of this (zero-argument) term.
     *
     * @return the value of this term
     */
    @Override // $codepro.audit.disable nameAbbreviation
    public final double evaluate() {
        return this.value;
    }

    /**
     * @return
     */
    @Override
    // $codepro.audit.disable toStringMethod
    public String toString() {
        // The text form is the plain double, e.g. 2.5 prints as "2.5" and 3 as "3.0".
        return Double.toString(this.value);
    }

    @Override
    public int getReturnType() {
        return RETURNS_NUMBER;
    }

    @Override
    public boolean isValidArg(final int number, final int type) {
        // A constant is a leaf: no argument position is accepted, matching getArgNo of 0.
        return false;
    }

    @Override
    public int getArgNo() {
        return 0;
    }

}
