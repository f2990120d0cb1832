/*
 * Base for numeric terms that take one argument. evaluate feeds the first parameter's value to the
 * subclass's function, and only a numeric argument at index 1 is valid.
 */
package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.sim.IModelState;

/**
 * Common part for unary numbers
 * 
 */
public abstract class UnaryTerm extends AbstractTerm
{
	@Override
	public double evaluate(IModelState state)
	{
		// Argument validation counts from 1, while the params array counts from 0, so validated
		// argument 1 is params[0].
		return function(params[0].evaluate(state));
	}

	protected abstract double function(double value);

	@Override
	public int getReturnType()
	{
		return RETURNS_NUMBER;
	}

	@Override
	public boolean isValidArg(int index, int returnType)
	{
		if (index == 1 && returnType == RETURNS_NUMBER)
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
		return 1;
	}
}
