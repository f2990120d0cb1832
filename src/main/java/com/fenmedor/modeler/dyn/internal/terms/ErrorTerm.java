package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.sim.IModelState;

/**
 * Special class of compile-time parse error. This term is not evaluated, just
 * an error message is displayed during compile just to know that it could not
 * be parsed.
 * 
 */
public final class ErrorTerm extends AbstractTerm {

	/**
	 * Error message
	 */
	private final String[] errorMsg;

	/**
	 * Constructor with error message
	 * 
	 * @param msg
	 *            error message, newlines are returned as array
	 */
	public ErrorTerm(String[] msg) {
		// The array is stored as given, not copied; each element is one line of the message.
		this.errorMsg = msg;
	}

	/**
	 * Evaluation returns Double.NaN, this term should not be usually
	 * evaluated, it just prints error message
	 * 
	 * @param modelState
	 *            simulation state for evaluation
	 */
	@Override
	public double evaluate(IModelState modelState) {
		// NaN carries through most arithmetic built on this term; PlusTerm skips NaN summands
		// instead.
		return Double.NaN;
	}

	/**
	 * Return value is always scalar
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
	 * Zero arguments
	 */
	@Override
	public int getArgNo() {
		return 0;
	}

	/**
	 * Returns error message of the error.
	 * 
	 * @return string representing error message
	 */
	@Override
	public String[] getErrorMessage() {
		// Returns the same array instance the term holds.
		return errorMsg;
	}

}
