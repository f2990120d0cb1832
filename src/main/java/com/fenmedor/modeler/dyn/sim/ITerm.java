package com.fenmedor.modeler.dyn.sim;

import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.Simulation;

import java.util.List;

/**
 * This interface defines the methods for ModelTerms
 * 
 */
public interface ITerm
{

    /**
     * The "magic" number used to indicate that this term returns a number when
     * evaluated.
     */
    public static final int RETURNS_NUMBER = 1;

    /**
     * "Magic" number used to indicate that this term returns a boolean when
     * evaluated.
     */
    public static final int RETURNS_BOOLEAN = 4;

    /**
     * Double value that represents a True value.
     */
    public final static double TRUE = 1.0D;

    /**
     * Double value that represents a False value.
     */
    public final static double FALSE = 0.0D;

    /**
     * This interface does not fix when initialize runs relative to init(String, ITerm[]) or the
     * evaluate methods. Implementations decide that order.
     */
    void initialize();

    /**
     * Get the type that this term returns. This can be {@link #RETURNS_NUMBER}
     * or {@link #RETURNS_BOOLEAN}.
     * 
     * @return the type, <i>RETURNS_NUMBER</i> or <i>RETURNS_BOOLEAN</i>.
     */
    int getReturnType();

    /**
     * Has this term a valid argument with the given index and the given amount
     * of arguments
     * 
     * @param argno
     * @param argCount
     * @return <true> : has a valid argument with the given index <false>: i has
     *         no argument with the index.
     */
    boolean isValidArg(int argno, int argCount);

    /**
     * Has this term a valid argument amount of argCount.
     * 
     * @param argCount
     * @return <true> : the argument amount is valid <false>: the argument
     *         amount is not valid.
     */
    boolean isValidNoArgs(int argCount);

    /**
     * Get how many arguments this term accepts. If zero, it has a "standard" no
     * argument number. That would be 0. Otherwise, would be a positive integer.
     * If it allows a variable number of arguments, whose minimum possible
     * amount is 1, getArgNo is supposed to return 1.
     * 
     * @return the number of arguments this term has:
     */
    int getArgNo();

    /**
     * Is a given Factor an argument of this Term.
     * 
     * @param fac the Factor to check
     * @return <true>: fac is an argument of this term, <false> fac is not
     *         an argument of this term.
     */
    boolean isArgument(Factor fac);

    /*
     * Check all factors of the simulation if they work consistent with the
     * formula of the term. In general the factors change their order from use to
     * use, so a different order is allowed. In some cases, like for the TSP
     * Ranking or Price/Stock-Term not all factors are allowed. Also same named
     * Factors or Processes are not allowed.
     * @param factors list of all the factors
     * @return null: if everything is OK. <br>
     *         Otherwise a text giving hints for all terms which are not
     *         consistent.
     */
    List<String> checkFactors(List factors);

    /**
     * Evaluate the term's expression. Note that each ModelTerm trims the input
     * term at its locations of its input parameters and evaluates them, if they
     * are ModelTerms.
     * 
     * @return the value
     */
    public double evaluate();

    /**
     * Evaluate the term's expression. Note that each ModelTerm trims the input
     * term at its locations of its input parameters and evaluates them, if they
     * are ModelTerms.
     * 
     * @param x the Simulation to use.
     * @param ttId an additional parameters dependent on the expression
     * @return the value
     */
    public double evaluate(Simulation x, double ttId);

    /**
     * Evaluate the term's expression. Note that each ModelTerm trims the input
     * term at its locations of its input parameters and evaluates them, if they
     * are ModelTerms.
     * 
     * @param x the Simulation to use.
     * @param ttId an additional double parameter dependent on the expression
     * @param aux an additional aux parameter dependent on the expression
     * @return the value
     */
    public double evaluate(Simulation x, Factor[] aux, double[] auxVal,
            double ttId);

    /**
     * Evaluate the term's expression. Note that each ModelTerm trims the input
     * term at its locations of its input parameters and evaluates them, if they
     * are ModelTerms.
     * 
     * @param x the Simulation to use.
     * @param ttId an additional double parameter dependent on the expression
     * @param aux an additional aux parameter dependent on the expression
     * @param shouldLimitRatesForStock if true the value of the expression has to be restricted to prevent
     * 		infinite value, e.g. if you divide by a factor which is 0.
     * @return the value
     */
    public double evaluate(Simulation x, Factor[] aux, double[] auxVal,
            double ttId, boolean shouldLimitRatesForStock);

    /**
     * Get this term's sub terms.
     * 
     * @return The sub terms.
     */
    public ITerm[] getParameters();

    /**
     * Only used in root terms: sets the factor which this root term belongs to.
     * The home factor is the factor whose value this term defines.
     * 
     * @param factor the home factor
     */
    public void setHomeFactor(Factor factor);

    /**
     * Only used in root terms: gets the factor which this root term belongs to.
     * The homefactor is the factor whose value this term defines.
     * 
     * @return the factor
     */
    public Factor getHomeFactor();

    /**
     * Returns an array of message texts. By contrast, checkFactors returns a List and uses null to
     * mean no problems were found.
     */
    public String[] getErrorMessage();

    /**
     * Evaluate the term's expression for a specific ModelState. Note that each
     * ModelTerm trims the input term at its locations of its input parameters
     * and evaluates them, if they are ModelTerms.
     * 
     * @param state the ModelState to use.
     * @return the value
     */
    public double evaluate(IModelState state);

    /**
     * Evaluate the term's expression using an index for the current 
     * simulation step.
     * Note that each
     * ModelTerm trims the input term at its locations of its input parameters
     * and evaluates them, if they are ModelTerms.
     * 
     * @param state the ModelState to use.
     * @param step index for the current simulation step
     * @return the value
     */
    public double evaluate(IModelState state, double... step);

    /**
     * Initialize with a given name and sub terms.
     * 
     * @param name The name of this term.
     * @param args The sub terms.
     */
    public void init(String name, ITerm[] args);
}
