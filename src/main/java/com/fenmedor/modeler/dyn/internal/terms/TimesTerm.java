/*
 * Multiplies the values of all parameters, then passes the product through checkResourceExtension.
 */
package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.sim.IModelState;

public final class TimesTerm extends ArithmeticTerm
{
	@Override
	public double evaluate(IModelState state)
	{
		// Starting at 1.0 means an empty parameter array yields 1. Parameters 2, 3 and 4 give 24
		// before the extension check.
		double result = 1.0;
		
		for (int i = 0; i < params.length; i++)
		{
			result *= params[i].evaluate(state);
		}

		result = checkResourceExtension(result,state);
		
		return result;
	}
}
