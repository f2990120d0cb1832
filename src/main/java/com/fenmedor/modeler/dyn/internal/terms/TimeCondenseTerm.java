/*
 * Base for time-unit condense terms. Each one evaluates to the constant 1 and reports a boolean
 * type, while subclasses supply only a level and a name. The term takes no arguments, although
 * isValidArg still accepts index 0.
 */
package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.sim.IModelState;

/**
 * Condense for timeunits e.g. months, years etc.
 * 
 */
public abstract class TimeCondenseTerm extends AbstractTerm
{

    @Override
    public double evaluate(IModelState state)
    {
        return 1;
    }

    @Override
    public int getReturnType()
    {
        return RETURNS_BOOLEAN;
    }

    /**
     * Level of the time unit, for example 5 in WeeksCondenseTerm and 1 in YearsCondenseTerm.
     */
    public abstract int getLevel();

    @Override
    public boolean isValidArg(int index, int returnType)
    {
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
    public int getArgNo()
    {
        return 0;
    }

}
