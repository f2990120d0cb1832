/*
 * Constant term holding pi, computed as four times the arctangent of one.
 */
package com.fenmedor.modeler.dyn.internal.terms;

/**
 * 
 * @hidden
 *
 */
public class PiTerm extends ConstTerm {

	protected static final double PI = 4d * Math.atan(1d);

	public PiTerm() {
		super(PI);
	}
}
