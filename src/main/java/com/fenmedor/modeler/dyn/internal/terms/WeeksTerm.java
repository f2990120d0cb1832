/*
 * Returns the week of the year of the current simulation time. It uses level 5, matching
 * WeeksCondenseTerm.
 */
package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.TimeUnit;
import com.fenmedor.modeler.dyn.sim.IModelState;

import java.util.Calendar;

/**
 * Returns the week of the year of the current simulation time.
 * 
 */
final class WeeksTerm extends TimeunitTerm
{

    @Override
    public int getLevel()
    {
        return 5;
    }
    
    @Override
    public String toString()
    {
        return TimeUnit.WEEK.getName();
    }

    @Override
    public double evaluate(IModelState state)
    {
        Calendar cal = getCurrentCalendar(state);
        // Week numbering follows the calendar's first-day-of-week and minimal-days settings, so
        // the first days of January can fall in week 52 or 53.
        return cal.get(Calendar.WEEK_OF_YEAR);
    }

}
