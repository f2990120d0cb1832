/*
 * Second-level variant of TimeCondenseTerm that reports level 9 and the second unit's name.
 */
package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.TimeUnit;

/**
 * @hidden
 */
final class SecondsCondenseTerm extends TimeCondenseTerm {
	@Override
	public int getLevel() {
		return 9;
	}
	@Override
	public String toString() {
		return TimeUnit.SECOND.getName();
	}
}
