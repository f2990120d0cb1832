/*
 * Base for boolean terms that take one argument. It keeps an operator string set through
 * setOperator, and it accepts only a boolean argument at index 1, since argument indices start at
 * 1.
 */
package com.fenmedor.modeler.dyn.internal.terms;

/**
 * Common part for unary logicValues
 * 
 */
public abstract class UnaryBoolTerm extends AbstractTerm
{
	/** Plain NOT style */
	public static final String NOT_OPERATOR = "not()";

	/** the operator, perhaps style */
	private String operator;

	public void setOperator(String op)
	{
		this.operator = op;
	}

	public String getOperator()
	{
		return this.operator;
	}

	@Override
	public int getReturnType()
	{
		return RETURNS_BOOLEAN;
	}

	@Override
	public boolean isValidArg(int index, int returnType)
	{
		if (index == 1 && returnType == RETURNS_BOOLEAN)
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
