/*
 * Condenses a formula's values into calendar buckets. The granularity comes from the level of the
 * TimeCondenseTerm in the first operand. On a normal run, each evaluation adds the second
 * operand's value into the bucket for the current simulation time and returns 0. On the second
 * analysis run, it returns the total stored for the current bucket, or NaN if there is none. The
 * bucket map is shared across both runs and is cleared only when a normal run is at its start
 * time.
 */
package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.sim.IModelState;
import com.fenmedor.modeler.sim.DateUtilities;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** Represents the condense Operator. */
public class CondenseTerm extends com.fenmedor.modeler.dyn.internal.terms.AbstractTerm {
	/**
	 * Bucket key, as built by getNowCondenseTime, mapped to the running sum for that period.
	 */
	private final Map<String, Double>
	    condenseTime2condensedVal = new HashMap<>();

	/**
	 * Marks the home factor as an analyse factor before storing it.
	 */
	@Override
	public void setHomeFactor(final Factor nuHomeFactor) {
	    nuHomeFactor.setAnalyseFactor(true);
	    super.setHomeFactor(nuHomeFactor);
	}

	/**
     * @param timecondenseterm
     * @param nowCalendar
     * @return the indicator for the nowCalendar for timecondenseterm
     */
    private String getNowCondenseTime(final TimeCondenseTerm timecondenseterm,
        final Calendar nowCalendar) {
        // Any level outside 1 to 9 keeps "-1", so all times fall into one bucket.
        String retVal = "-1";
        final int level = timecondenseterm.getLevel();
        if (9 == level) {
            retVal =
                nowCalendar.get(Calendar.SECOND) + ";" + nowCalendar.get(Calendar.MINUTE) + ";"
                    + nowCalendar.get(Calendar.HOUR_OF_DAY) + ";" + nowCalendar.get(Calendar.DATE)
                    + ";" + nowCalendar.get(Calendar.MONTH) + ";" + nowCalendar.get(Calendar.YEAR);
        } else if (8 == level) {
            retVal =
                nowCalendar.get(Calendar.MINUTE) + ";" + nowCalendar.get(Calendar.HOUR_OF_DAY) + ";"
                    + nowCalendar.get(Calendar.DATE) + ";" + nowCalendar.get(Calendar.MONTH) + ";"
                    + nowCalendar.get(Calendar.YEAR);
        } else if (7 == level) {
            retVal =
                nowCalendar.get(Calendar.HOUR_OF_DAY) + ";" + nowCalendar.get(Calendar.DATE) + ";"
                    + nowCalendar.get(Calendar.MONTH) + ";" + nowCalendar.get(Calendar.YEAR);
        } else if (6 == level) {
            retVal =
                nowCalendar.get(Calendar.DATE) + ";" + (nowCalendar.get(Calendar.MONTH) + 1) + ";"
                    + nowCalendar.get(Calendar.YEAR);
        } else if (5 == level) {
            // Week-based year where supported, so a late-December day counted in week 1 keys with
            // the following week year, not with week 1 of its own calendar year.
            retVal =
                nowCalendar.get(Calendar.WEEK_OF_YEAR) + ";" + (nowCalendar.isWeekDateSupported()
                    ? nowCalendar.getWeekYear() : nowCalendar.get(Calendar.YEAR));
        } else if (4 == level) {
            retVal = (nowCalendar.get(Calendar.MONTH) + 1) + ";" + nowCalendar.get(Calendar.YEAR);
        } else if (3 == level) {
            // Quarters: for example, 15 May 2020 gives month 5, which yields key "2;2020".
            final int currentMonth = nowCalendar.get(Calendar.MONTH) + 1;
            switch (currentMonth) {
                case 1:
                case 2:
                case 3:
                    retVal = "1;" + nowCalendar.get(Calendar.YEAR);
                    break;
                case 4:
                case 5:
                case 6:
                    retVal = "2;" + nowCalendar.get(Calendar.YEAR);
                    break;
                case 7:
                case 8:
                case 9:
                    retVal = "3;" + nowCalendar.get(Calendar.YEAR);
                    break;
                case 10:
                case 11:
                case 12:
                    retVal = "4;" + nowCalendar.get(Calendar.YEAR);
                    break;
                default:
                    break;
            }
        } else if (2 == level) {
            // Half-years: months 1 to 6 map to "1;year", and months 7 to 12 to "2;year".
            final int currentMonth = nowCalendar.get(Calendar.MONTH) + 1;
            switch (currentMonth) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    retVal = "1;" + nowCalendar.get(Calendar.YEAR);
                    break;
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                    retVal = "2;" + nowCalendar.get(Calendar.YEAR);
                    break;
                default:
                    break;
            }
        } else if (1 == level) {
            retVal = nowCalendar.get(Calendar.YEAR) + "";
        }
        return retVal;
    }

    /**
     * Evaluates and returns the value of this term.
     *
     * @param modelState
     *
     * @return the value of this term
     */
    @Override
    public double evaluate(final IModelState modelState) {
        // formula indicator
        final double formulaVal = this.params[1].evaluate(modelState);
        // get current time
        final double now = modelState.getNow();
        // The formula operand is evaluated above on every call, including during the second
        // analysis run.
        final boolean isSecondAnalyseRun = modelState.isSecondAnalyseRun();
        final Date nowDate = new Date((long) now);
        final Calendar nowCalendar = DateUtilities.getCalendarInstance();
        nowCalendar.setTime(nowDate);
        // The cast requires params[0] to be a TimeCondenseTerm, otherwise a ClassCastException is
        // thrown. isValidArg checks this same condition.
        final String nowCondenseTime = this.getNowCondenseTime((TimeCondenseTerm) this.params[0], nowCalendar);
        if (!isSecondAnalyseRun) {
            // Differentiate between start and middle/end
            if (now == modelState.getSimulation().getStartTime()) {
                // Reset at run start so totals from an earlier run do not carry over.
                this.condenseTime2condensedVal.clear();
            }
            final boolean isContained = this.condenseTime2condensedVal.containsKey(nowCondenseTime);
            if (!isContained) {
                // First value in a bucket is stored as is, later values are added. For example, at
                // day level, 2 and then 3 on the same date give 5.
                this.condenseTime2condensedVal.put(nowCondenseTime, formulaVal);
            } else {
                double storedVal = this.condenseTime2condensedVal.get(nowCondenseTime);
                storedVal += formulaVal;
                this.condenseTime2condensedVal.put(nowCondenseTime, storedVal);
            }
            // Normal runs only collect; the condensed value is reported on the second analysis
            // run.
            return 0;
        }
        double retVal = Double.NaN;
        try {
            // A missing bucket makes get return null, and unboxing it throws; catching that leaves
            // the result as NaN.
            retVal = this.condenseTime2condensedVal.get(nowCondenseTime);
        } catch (final NullPointerException e) {
        }
        return retVal;
    }

    /**
     * @return
     */
    public int getReturnType() {
        return RETURNS_NUMBER;
    }

    /**
     * @param number
     * @param type
     *
     * @return
     */
    public boolean isValidArg(final int number, final int type) {
        // Reads params[0], so the operands must be set before validation.
        if (!(this.params[0] instanceof TimeCondenseTerm))
            return false;
        // Position 1 must be boolean and position 2 numeric; anything else is rejected.
        if (!(number == 1 && type == RETURNS_BOOLEAN) && !(number == 2 && type == RETURNS_NUMBER))
            return false;
        return true;
    }

    /**
     * @return
     */
    public int getArgNo() {
        return 2;
    }
}
