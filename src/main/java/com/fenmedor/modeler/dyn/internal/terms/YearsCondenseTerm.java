/*
 * Condense term for years at level 1, printed with the year unit's name.
 */
package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.TimeUnit;

/**
 * Condense for year.
 * 
 * @see YearsTerm
 */
final class YearsCondenseTerm extends TimeCondenseTerm
{
    
    @Override
    public int getLevel()
    {
        return 1;
    }
    
    @Override
    public String toString()
    {
        return TimeUnit.YEAR.getName();
    }
    
}
