/*
 * Day granularity for condensing: level 6 makes CondenseTerm key values by day, month and year.
 */
package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.TimeUnit;

/**
 * Implements the condense function to days
 */
final class DaysCondenseTerm extends TimeCondenseTerm {
    @Override
    public int getLevel() {
        return 6;
    }

    @Override
    public String toString() {
        return TimeUnit.DAY.getName();
    }
}
