package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.Resource;
import com.fenmedor.modeler.dyn.sim.IModelState;
import com.fenmedor.modeler.dyn.sim.ITerm;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The abstract base class for all formula terms.
 */
public abstract class AbstractTerm implements ITerm {

    /**
     * The whole operator is matched against the function token pattern. A match means prefix
     * notation, anything else counts as infix.
     */
    private static Pattern
        functionRegexp = Pattern.compile('^' + IFormulaParsing.REGEXPS[IFormulaParsing.FUNCTION_TOKENTYPE] + '$');

    protected ITerm[] params;

    protected String operator;

    protected Factor
        homeFactor;

    /**
     * Initializes operands recursively. Overriding subclasses call super first, as AccumulateTerm
     * does.
     */
    public void initialize() {
        // std implementation:
        if (this.params != null) {
            for (int k = 0; k < params.length; k++) {
                params[k].initialize();
            }
        }
        return;
    }

    public void setHomeFactor(final Factor nuHomeFactor) {
        this.homeFactor = nuHomeFactor;
    }

    public Factor getHomeFactor() {
        return this.homeFactor;
    }

    // -----------------------------------

    /**
     * Evaluates and returns the value of this term.
     *
     * @param modelState
     *
     * @return
     */
    public abstract double evaluate(IModelState modelState);

    /**
     * tells the type of the return value.
     *
     * @return int type of return value
     */
    public abstract int getReturnType();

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
    public double evaluate(
        final com.fenmedor.modeler.dyn.Simulation sim,
        final Factor[] factors,
        final double[] values,
        final double now) {
        // Returns 0 unless a subclass overrides this overload.
        return 0;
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
    public double evaluate(
        final com.fenmedor.modeler.dyn.Simulation sim,
        final Factor[] factors,
        final double[] values,
        final double now,
        final boolean refresh) {
        return 0;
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
    public double evaluate(
        final com.fenmedor.modeler.dyn.Simulation sim,
        final double now) {
        return 0;
    }

    /**
     * Evaluates this term.
     *
     * @return the value of an argument-free term.
     */
    public double evaluate() {
        return 0;
    }

    /** Terms instances for holding the constant. */
    protected static ConstTerm[]
        terms = {(new ConstTerm()),
                 (new ConstTerm()),
                 (new ConstTerm()),
                 (new ConstTerm()),
                 (new ConstTerm()) };

    /**
     * Final: the numeric arguments are always dropped and evaluation goes to
     * evaluate(IModelState).
     */
    public final double evaluate(final IModelState modelState, final double... ignored) {
        return evaluate(modelState); // ignore any number-args passed by term
                                        // sub-classes
    }

    /**
     * Constructor
     *
     * @param operator
     * @param params
     */
    public AbstractTerm(
        final String operator,
        final ITerm[] params) {
        init(operator, params);
    }

    /** Default constructor */
    public AbstractTerm() {
        // nothing to do
    }

    /**
     * Initializes this term.
     *
     * @param operator
     * @param params
     */
    public void init(
        final String operator,
        final ITerm[] params) {
        // A null operator clears the field and throws. params keeps its previous value.
        if (operator == null) {
            this.operator = null;
            throw new RuntimeException("Error initializing " + operator);
        } else {
            this.operator = operator;
            this.params = params;
        }
    }

    /**
     * Test.
     *
     * @return
     */
    public boolean hasInfixNotation() {
        // operator must have been set by init. The default constructor leaves it null.
        final Matcher m = functionRegexp.matcher(this.operator);
        return !(m.matches());
    }

    /**
     * Test.
     *
     * @return
     */
    public boolean hasPrefixNotation() {
        return (!hasInfixNotation());
    }

    /**
     * Checks if f is the argument of one of this Term's operands.
     *
     * @param f
     *
     * @return
     */
    public boolean isArgument(final Factor f) {
        // A term without operands is never reported as an argument.
        if (params == null)
            return false;

        for (int i = 0; i < params.length; i++) {
            final ITerm p = params[i];
            if (p.isArgument(f))
                return true;
        }
        return false;
    }

    /**
     * Collects the unknown factor ids reported by this term's operands,
     * without duplicates.
     *
     * @param factors
     *
     * @return
     */
    public List<String> checkFactors(final List factors) {
        final List<String> bugs = new ArrayList<String>();

        if (params == null)
            return bugs;

        // Keeps the first-seen order of the ids and drops later duplicates.
        for (int i = 0; i < params.length; i++) {
            final ITerm p = params[i];
            final List<String> nuBugs = p.checkFactors(factors);
            for (int j = 0; j < nuBugs.size(); j++) {
                final String nextNuBug = nuBugs.get(j);
                if (!bugs.contains(nextNuBug))
                    bugs.add(nextNuBug);
            }
        }
        return bugs;
    }

    /**
     * @return
     */
    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * @return
     */
    public ITerm[] getParameters() {
        return this.params;
    }

    /**
     * Error message
     */
    public String[] getErrorMessage() {
        return null;
    }

    /**
     * checks, if the argument of the type at number is valid in this class.
     *
     * @param number
     * @param type
     *
     * @return
     */
    public abstract boolean isValidArg(int number, int type);

    /**
     * number of arguments.
     *
     * @return int number of arguments
     */
    public abstract int getArgNo();

    /**
     * checks, if this class is valid with the given number of arguments.
     *
     * @param number
     *
     * @return
     */
    public boolean isValidNoArgs(final int number) {
        // Requires the exact count. ArithmeticTerm overrides this to accept any count above one.
        if (number == getArgNo()) {
            return true;
        }
        return false;
    }

    /**
     * equals(obj)
     *
     * @param obj
     *
     * @return
     */
    @Override
    // $codepro.audit.disable hashCodeMethod
    public boolean equals(final Object obj) {
        // Equality is by class and toString. If a subclass keeps Object.toString, two distinct
        // instances are never equal.
        if (obj.getClass() == this.getClass() && this.toString().equals(obj.toString()))
            return true;
        else
            return false;
    }

    /**
     * checks if the value is to be extended by any resource extensions
     *
     * @param val
     * @param modelState
     *
     * @return adapted value
     */
    protected double checkResourceExtension(
        final double val,
        final IModelState modelState) {
        double ret = val;
        final int mci = modelState.getMonteCarloIndex();

        // resource involved?
        if (this.homeFactor instanceof Resource && this.homeFactor.getTerm(mci) == this) {
            final Resource res = (Resource) this.homeFactor;

            final double extensionVal = res.getExtension(mci);

            // Clamped at zero: val 3 with extension -5 gives 0.
            ret = Math.max(0, val + extensionVal);
        }

        return ret;
    }
}
