package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.sim.IModelState;

/**
 * A term that represents an element in a dynamical coefficient matrix.
 * 
 */
public final class DynamicalCoefficientTerm extends AbstractTerm {

	public String matrixElement1;

	public String matrixElement2;

	/**
	 * Evaluate term at the given point of time and on Monte Carlo run
	 * 
	 * @param modelState
	 *            simulation state for evaluation
	 */
	@Override
	public final double evaluate(IModelState modelState) {
		// Always 0 regardless of state; matrixElement1 and matrixElement2 are not read here.
		return 0;
	}

	/**
	 * Returns the return type of the term (scalar).
	 */
	@Override
	public int getReturnType() {
		return RETURNS_NUMBER;
	}

	/**
	 * No argument is allowed
	 */
	@Override
	public boolean isValidArg(int position, int returnType) {
		return false;
	}

	/**
	 * to string method
	 */
	@Override
	public String toString() {
		// Empty text form, so the term prints as nothing.
		return "";
	}

	/**
	 * Number of arguments - initially no arguments.
	 */
	@Override
	public int getArgNo() {
		return 0;
	}

	@Override
	public boolean isArgument(Factor factor) {
		// No factor counts as an argument of this term.
		return false;
	}
}
