package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.TimeUnit;
import com.fenmedor.modeler.dyn.sim.IModelState;

import java.util.Calendar;

final class DaysTerm extends TimeunitTerm {

    @Override
    public int getLevel() {
        // Uses the same level 6 as DaysCondenseTerm.
        return 6;
    }

    @Override
    public String toString() {
        return TimeUnit.DAY.getName();
    }

    /**
     * Evaluates and returns the value of this term.
     *
     * @param modelState
     *
     * @return the day of the month of the current simulation time
     */
    @Override
    public double evaluate(final IModelState modelState) {
        final Calendar cal = getCurrentCalendar(modelState);
        // Day of month is 1-based and runs 1 to 31; it is not a count of elapsed days.
        return cal.get(Calendar.DAY_OF_MONTH);
    }
}
