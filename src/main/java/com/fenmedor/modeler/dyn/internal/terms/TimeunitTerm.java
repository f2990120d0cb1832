/*
 * Base for terms that read one calendar field of the current simulation time. getCurrentCalendar
 * treats the state's time as milliseconds since 1970 and loads it into a calendar from
 * DateUtilities, and each subclass reads its own field from that calendar. These terms accept
 * exactly zero arguments.
 */
package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.sim.IModelState;
import com.fenmedor.modeler.sim.DateUtilities;

import java.util.Calendar;
import java.util.Date;

/**
 * Common part of the timeunit-terms like years, days or months. calculates
 * the current time from 1970
 * 
 * @see YearsTerm
 * 
 */
public abstract class TimeunitTerm extends AbstractTerm
{

    public abstract int getLevel();
    
    protected Calendar getCurrentCalendar(IModelState state)
    {
        // The cast truncates fractional milliseconds, so now = 1500.9 becomes the instant 1500 ms
        // after the epoch. Field values then depend on the calendar's time zone.
        long time = (long)state.getNow(); // milli seconds
        Calendar cal = DateUtilities.getCalendarInstance();
        cal.setTime(new Date(time));
        return cal;
    }

    @Override
    public int getReturnType()
    {
        return RETURNS_NUMBER;
    }

    @Override
    public boolean isValidArg(int index, int returnType)
    {
        // Index 0 is accepted, even though isValidNoArgs allows only a count of zero.
        if (index == 0)
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    @Override
    public boolean isValidNoArgs(int noArgs)
    {
        if (noArgs == 0)
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    @Override
    public int getArgNo()
    {
        return 0;
    }

}
