/*
 * Condense term for weeks at level 5, printed with the week unit's name.
 */
package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.TimeUnit;

/**
 * Condense for week.
 * 
 * @see QuartersCondenseTerm
 * 
 */
final class WeeksCondenseTerm extends TimeCondenseTerm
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
}
