/*
 * Quarter-level variant of TimeCondenseTerm that reports level 3 and the quarter unit's name.
 */
package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.TimeUnit;

/**
 * @hidden
 */
final class QuartersCondenseTerm extends TimeCondenseTerm {
	
	@Override
	public int getLevel() {
		return 3;
	}
	
	@Override
	public String toString() {
		return TimeUnit.QUARTER.getName();
	}
}
