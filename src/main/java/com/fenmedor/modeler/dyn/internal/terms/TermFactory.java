/*
 * Maps operator names and symbols used in model formulas to term classes, and builds bound term
 * instances from them. createTerm looks up the class through createTermDescriptor. When the factor
 * already holds one, its likelihood, Gaussian random or random term is reused; otherwise the class
 * is instantiated reflectively, initialized, bound to the factor and given its parameters. In
 * stepwise simulations, delay and accumulate terms pass through two static storages that hand back
 * an earlier term with the same home factor name and equal parameters, so those storages are
 * shared by every call for as long as the class is loaded. Each returned term may also switch on
 * the simulation's Monte Carlo or range flag.
 */
package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.core.base.Maps;
import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.Simulation;
import com.fenmedor.modeler.dyn.internal.terms.process.CostsTerm;
import com.fenmedor.modeler.dyn.internal.terms.process.PMIfTerm;
import com.fenmedor.modeler.dyn.internal.terms.process.PMInteractionTerm;
import com.fenmedor.modeler.dyn.internal.terms.process.PMLessequalTerm;
import com.fenmedor.modeler.dyn.internal.terms.process.PMMaxTerm;
import com.fenmedor.modeler.dyn.internal.terms.process.PMMinTerm;
import com.fenmedor.modeler.dyn.internal.terms.process.PMMinusTerm;
import com.fenmedor.modeler.dyn.internal.terms.process.PMPlusTerm;
import com.fenmedor.modeler.dyn.internal.terms.process.PMProcessIfTerm;
import com.fenmedor.modeler.dyn.sim.IMonteCarloTerm;
import com.fenmedor.modeler.dyn.sim.ITerm;
import com.fenmedor.modeler.dyn.sim.ITermDescriptor;
import com.fenmedor.modeler.dyn.sim.TermDescriptor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Creates instances of different types of terms handling the internal handling
 * e.g. of delay.
 * 
 */
public final class TermFactory
{

    /**
     * Lookup from operator string to term class, filled once in the static block below. Several
     * keys lead to the same class: "+", "plus" and "sum" all give PlusTerm, and "<>", "!=", "~="
     * and "nonequal" all give NonEqualTerm.
     */
    private static final Map<String, Class<? extends ITerm>> termClasses;

    static
    {
        // The map is filled completely before it is wrapped and assigned, so the field is never
        // seen half-built.
        Map<String, Class<? extends ITerm>> map = Maps.newHashMap();
        map.put("variable", VariableTerm.class);
        map.put("average", MovingAverageTerm.class);
        // "delay" and "delay0" yield the same class, so the two spellings produce the same kind of
        // term.
        map.put("delay", SimpleDelay.class);
        map.put("delay0", SimpleDelay.class);
        map.put("maxValue", MaxValueTerm.class);
        map.put("minValue", MinValueTerm.class);
        map.put("midValue", MidValueTerm.class);
        map.put("pulse", PulseTerm.class);

        map.put("+", PlusTerm.class);
        map.put("plus", PlusTerm.class);
        map.put("sum", PlusTerm.class);

        map.put("-", MinusTerm.class);
        map.put("minus", MinusTerm.class);

        map.put("*", TimesTerm.class);
        map.put("times", TimesTerm.class);

        map.put("/", DividedTerm.class);
        map.put("divided", DividedTerm.class);

        map.put("%", ModuloTerm.class);
        map.put("modulo", ModuloTerm.class);

        map.put("^", PowerTerm.class);
        map.put("pow", PowerTerm.class);

        map.put("==", EqualTerm.class);
        map.put("equal", EqualTerm.class);

        map.put("<>", NonEqualTerm.class);
        map.put("!=", NonEqualTerm.class);
        map.put("~=", NonEqualTerm.class);
        map.put("nonequal", NonEqualTerm.class);

        map.put("<", LessTerm.class);
        map.put("less", LessTerm.class);

        map.put("<=", LessequalTerm.class);
        map.put("lessequal", LessequalTerm.class);

        map.put(">", GreaterTerm.class);
        map.put("greater", GreaterTerm.class);

        map.put(">=", GreaterequalTerm.class);
        map.put("greaterequal", GreaterequalTerm.class);

        map.put("acc", AccumulateTerm.class);
        map.put("valuebefore", ValueBeforeTerm.class);
        map.put("simlength", SimlengthTerm.class);
        map.put("const", ConstTerm.class);

        map.put("time", TimeTerm.class);
        map.put("pi", PiTerm.class);
        map.put("date", DateTerm.class);
        map.put("abs", AbsTerm.class);
        map.put("exp", ExpTerm.class);
        map.put("int", IntTerm.class);
        map.put("log10", Log10Term.class);
        map.put("logn", LognTerm.class);
        map.put("pct", PctTerm.class);
        map.put("sqrt", SqrtTerm.class);
        map.put("arctan", ArctanTerm.class);
        map.put("sin", SinTerm.class);
        map.put("cos", CosTerm.class);
        map.put("tan", TanTerm.class);
        map.put("round", RoundTerm.class);
        map.put("mean", MeanTerm.class);
        map.put("min", MinTerm.class);
        map.put("max", MaxTerm.class);
        map.put("random", RandomTerm.class);
        map.put("likelihood", LikelihoodTerm.class);
        map.put("range", RangeTerm.class);
        map.put("gaussrandom", GaussrandomTerm.class);

        map.put("if", IfTerm.class);
        map.put("and", AndTerm.class);
        map.put("or", OrTerm.class);
        map.put("not", NegTerm.class);
        map.put("!", NegTerm.class);

        map.put("sumtotal", SumtotalTerm.class);
        map.put("condense", CondenseTerm.class);
        // Singular time words map to calendar-field terms and plural ones to condense terms. For
        // example, "week" gives WeeksTerm, the week of the year of the current time, while "weeks"
        // gives WeeksCondenseTerm, which always evaluates to 1 with level 5.
        map.put("second", SecondsTerm.class);
        map.put("minute", MinutesTerm.class);
        map.put("hour", HoursTerm.class);
        map.put("day", DaysTerm.class);
        map.put("week", WeeksTerm.class);
        map.put("month", MonthsTerm.class);
        map.put("quarter", QuartersTerm.class);
        map.put("halfyear", HalfYearsTerm.class);
        map.put("year", YearsTerm.class);
        map.put("decade", DecadeTerm.class);
        map.put("seconds", SecondsCondenseTerm.class);
        map.put("minutes", MinutesCondenseTerm.class);
        map.put("hours", HoursCondenseTerm.class);
        map.put("days", DaysCondenseTerm.class);
        map.put("weeks", WeeksCondenseTerm.class);
        map.put("months", MonthsCondenseTerm.class);
        map.put("quarters", QuartersCondenseTerm.class);
        map.put("halfyears", HalfYearsCondenseTerm.class);
        map.put("years", YearsCondenseTerm.class);
        map.put("decades", DecadesCondenseTerm.class);
        map.put("dayofweek", DayOfWeekTerm.class);

        // process terms
        map.put("pmmin", PMMinTerm.class);
        map.put("pmmax", PMMaxTerm.class);
        map.put("pmif", PMIfTerm.class);
        map.put("pmprocessif", PMProcessIfTerm.class);
        map.put("pminteraction", PMInteractionTerm.class);
        map.put("costs", CostsTerm.class);

        map.put("pmminus", PMMinusTerm.class);
        map.put("pmlessequal", PMLessequalTerm.class);
        map.put("pmplus", PMPlusTerm.class);

        termClasses = Maps.unmodifiable(map);
    }

    /**
     * Holds only static members, so instances are never created.
     */
    private TermFactory()
    {
    }

    /**
     * Returns a new descriptor carrying the class registered for the operator, or null when the
     * operator has no entry. Callers such as createTerm treat null as an unknown function.
     */
    @SuppressWarnings("unchecked")
    public static ITermDescriptor createTermDescriptor(final String operator)
    {
        TermDescriptor descriptor = new TermDescriptor();

        Class<? extends ITerm> termClass = termClasses.get(operator);

        if (termClass == null)
        {
            return null;
        }

        descriptor.setTermClass(termClass);
        return descriptor;
    }

    /**
     * Returns null for an unknown operator. Otherwise it returns a term bound to factor, which
     * must be non-null and have a model with a simulation: the factor is dereferenced
     * unconditionally when the simulation is read. If the instance or its constructor is
     * inaccessible, reflective instantiation fails with an IllegalArgumentException wrapping the
     * cause.
     */
    public static ITerm createTerm(String operator, Factor factor,
            ITerm[] params)
    {
        ITermDescriptor termDescriptor = createTermDescriptor(operator);
        if (termDescriptor == null)
        {
            return null;
        }

        // try to instantiate the proper term e.g. accumulate or delay
        @SuppressWarnings("unchecked")
        Class<ITerm> clazz = termDescriptor.getTermClass();
        if (clazz == null)
        {
            // Reports the unknown operator as an error term carrying a text key and the operator
            // name, rather than returning null.
            return new ErrorTerm(new String[] { "ModelerDynText_Unknown_Function", operator });
        }
        try
        {
            ITerm term = null;
            // The three random-style kinds are matched by class-name suffix and taken from the
            // factor when it already has one. A reused term skips initialize and init, so the
            // params passed here are not applied to it. For "likelihood" with
            // factor.getLikelihoodTerm() non-null, that existing term is returned as is.
            if (clazz.getName().endsWith("LikelihoodTerm")
                    && factor.getLikelihoodTerm() != null)
            {
                term = factor.getLikelihoodTerm();
            }
            else if (clazz.getName().endsWith("GaussrandomTerm")
                    && factor.getGaussrandomTerm() != null)
            {
                term = factor.getGaussrandomTerm();
            }
            else if (clazz.getName().endsWith("RandomTerm")
                    && factor.getRandomTerm() != null)
            {
                term = factor.getRandomTerm();
            }
            else
            {
                // The order initialize, setHomeFactor, init matters: the storages below compare
                // home factor names and parameters, so both must be set before the stepwise
                // lookup. With params null, init is not called and the term keeps no parameters.
                term = clazz.newInstance();
                term.initialize();
                term.setHomeFactor(factor);

                if (params != null)
                {
                    term.init(operator, params);
                }
            }

            final Simulation sim = factor.getModel().getSimulation();

            // In stepwise runs, a delay or accumulate term equal to a stored one is replaced by
            // the stored instance and the new one is dropped. Example: two calls for factor
            // "Stock" building delay over parameters that compare equal both return the first
            // instance.
            if (sim.isStepwise() && term instanceof SimpleDelay)
            {
                term = Delay0TermStorage.getDelay((SimpleDelay) term);
            }
            else if (sim.isStepwise() && term instanceof AccumulateTerm)
            {
                term = AccumulateTermStorage.getAccTerm((AccumulateTerm) term);
            }

            // These flags are only ever set to true here; nothing in this class resets them.
            if (term instanceof IMonteCarloTerm)
            {
                sim.setMonteCarloFunction(true);
            }

            if (term instanceof RangeTerm)
            {
                sim.setRangeFunction(true);
            }

            return term;
        }
        catch (InstantiationException ex)
        {
            // Reflective failures are rethrown unchecked with the original exception as cause.
            throw new IllegalArgumentException(ex);
        }
        catch (IllegalAccessException ex)
        {
            throw new IllegalArgumentException(ex);
        }
    }

    /**
     * Pool of two-parameter delays, kept in a static list that grows with each distinct delay. No
     * method of this class removes entries.
     */
    private static class Delay0TermStorage
    {
        private static final List<SimpleDelay> storedDelays = new ArrayList<SimpleDelay>();

        /**
         * Returns the first stored delay whose home factor has the same name and whose two
         * parameters compare equal by equals; otherwise stores and returns the given delay. The
         * argument's home factor must be non-null, since its name is read for every candidate.
         */
        public static SimpleDelay getDelay(SimpleDelay otherDelay)
        {
            final Factor otherHomeFac = otherDelay.getHomeFactor();

            // Only delays with exactly two parameters are pooled; any other delay is returned
            // unchanged and is not stored.
            if (otherDelay.getParameters() == null
                    || otherDelay.getParameters().length != 2)
            {
                return otherDelay;
            }

            final ITerm otherFirstParam = otherDelay.params[0];
            final ITerm otherSecondParam = otherDelay.params[1];

            for (int i = 0; i < storedDelays.size(); i++)
            {
                final SimpleDelay nextStored = storedDelays.get(i);

                // A candidate is skipped when it or its home factor is null, the factor names
                // differ, or either parameter differs; only a full match is returned.
                if (nextStored == null
                        || nextStored.getHomeFactor() == null
                        || !nextStored.getHomeFactor().getName()
                                .equals(otherHomeFac.getName())
                        || !nextStored.params[0]
                                .equals(otherFirstParam)
                        || !nextStored.params[1]
                                .equals(otherSecondParam))
                {
                    continue;
                }
                else
                {
                    otherDelay = null;
                    return nextStored;
                }
            }
            // The first delay of its kind becomes the shared instance that later equal delays
            // resolve to.
            storedDelays.add(otherDelay);
            return otherDelay;
        }

    }

    /**
     * Same pooling scheme as Delay0TermStorage, for accumulate terms with exactly one parameter.
     * Stored entries are dereferenced without null checks, so each must carry a home factor, as
     * createTerm ensures.
     */
    private static class AccumulateTermStorage
    {
        private static final List<AccumulateTerm> storedTerms = new ArrayList<AccumulateTerm>();

        public static AccumulateTerm getAccTerm(AccumulateTerm otherAccTerm)
        {
            final Factor otherHomeFac = otherAccTerm.getHomeFactor();

            if (otherAccTerm.getParameters() == null
                    || otherAccTerm.getParameters().length != 1)
            {
                return otherAccTerm;
            }

            final ITerm otherFirstParam = otherAccTerm.params[0];

            for (int i = 0; i < storedTerms.size(); i++)
            {
                final AccumulateTerm nextStored = storedTerms.get(i);

                // A match needs the same home factor name and a first parameter that is equal by
                // equals.
                if (!nextStored.getHomeFactor().getName().equals(otherHomeFac.getName())
                        || !nextStored.params[0].equals(otherFirstParam))
                {
                    continue;
                }
                else
                {
                    otherAccTerm = null;
                    return nextStored;
                }
            }
            // Unmatched terms are added, so the list holds at most one term per factor name and
            // parameter.
            storedTerms.add(otherAccTerm);
            return otherAccTerm;
        }

    }

}
