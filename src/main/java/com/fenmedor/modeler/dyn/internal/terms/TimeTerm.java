/*
 * Yields the simulation's current time. The state-based evaluate returns state.getNow(), and the
 * three-argument overload returns the now it is given. The stateless evaluate returns NaN because
 * no time is available to it. The term takes no arguments.
 */
package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.sim.IModelState;

/**
 * Returns the current time of the simulation
 * 
 */
public final class TimeTerm extends AbstractTerm
{

    @Override
    public double evaluate()
    {
        return Double.NaN;
    }

    @Override
    public double evaluate(IModelState state)
    {
        return state.getNow();
    }

    public double evaluate(Factor[] factors, double[] values, double now)
    {
        return now;
    }

    @Override
    public int getReturnType()
    {
        return RETURNS_NUMBER;
    }

    @Override
    public boolean isValidArg(int index, int returnType)
    {
        return false;
    }

    @Override
    public int getArgNo()
    {
        return 0;
    }
}
