/*
 * Base for numeric terms that accept any positive number of arguments, where every position from 1
 * upward takes a number and at least one argument is required.
 */
package com.fenmedor.modeler.dyn.internal.terms;

/**
 * An arithmetic term with an arbitrary number of arguments.
 * 
 * 
 */
public abstract class NAryTerm extends AbstractTerm {

	@Override
	public int getReturnType() {
		return RETURNS_NUMBER;
	}

	@Override
	public boolean isValidArg(int position, int returnType) {
		if (position >= 1 && returnType == RETURNS_NUMBER) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isValidNoArgs(int number) {
		if (number > 0) {
			return true;
		}
		return false;
	}

	@Override
	public int getArgNo() {
		// Returns 0 instead of a fixed count; the allowed counts are decided by isValidNoArgs.
		return 0;
	}

}
