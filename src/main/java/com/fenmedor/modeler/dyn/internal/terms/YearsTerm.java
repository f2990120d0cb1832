/*
 * Returns the calendar year of the current simulation time.
 */
package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.TimeUnit;
import com.fenmedor.modeler.dyn.sim.IModelState;

import java.util.Calendar;

/**
 * Returns the year:<br>
 * 1970<br>
 * 1971,<br> etc.
 * 
 */
final class YearsTerm extends TimeunitTerm
{
    
    @Override
    public int getLevel()
    {
        // Calendar.YEAR is the constant 1, which matches the level 1 of YearsCondenseTerm.
        return Calendar.YEAR;
    }
    
    @Override
    public String toString()
    {
        return TimeUnit.YEAR.getName();
    }

    @Override
    public double evaluate(IModelState state)
    {
        Calendar cal = getCurrentCalendar(state);
        // With now = 0 and a UTC calendar, this gives 1970; in time zones behind UTC, the same
        // instant falls in 1969.
        return cal.get(Calendar.YEAR);
    }

}
