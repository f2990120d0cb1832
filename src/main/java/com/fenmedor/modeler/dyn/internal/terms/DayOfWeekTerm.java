package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.sim.IModelState;
import com.fenmedor.modeler.sim.DateUtilities;

import java.util.Calendar;
import java.util.Date;

/**
 * This is a zero-argument term that will return the value indicating the day of
 * the week from the current simulation time.
 * <p>
 * The day numbers are Monday = 1, Tuesday = 2, ..., Sunday = 7.
 * </p>
 */
public class DayOfWeekTerm extends AbstractTerm {

    @Override
    public double evaluate(final IModelState modelState) {
        final Calendar cal = this.getCurrentCalendar(modelState);
        final int val = cal.get(Calendar.DAY_OF_WEEK);
        int retval = 0;
        // Calendar numbers days Sunday = 1 through Saturday = 7; this shifts them so Monday = 1
        // and Sunday = 7, e.g. Calendar 4 (Wednesday) becomes 3.
        switch (val) {
            case 1:
                retval = 7; // sunday
                break;
            case 2:
                retval = 1;
                break;
            case 3:
                retval = 2;
                break;
            case 4:
                retval = 3;
                break;
            case 5:
                retval = 4;
                break;
            case 6:
                retval = 5;
                break;
            case 7:
                retval = 6;
                break;
            // Calendar only returns 1 to 7, so the 0 fallback is not expected.
            default:
                break;
        }

        return retval;
    }

    @Override
    public int getReturnType() {
        return RETURNS_NUMBER;
    }

    @Override
    public boolean isValidArg(final int number, final int type) {
        if (number == 0)
            return true;
        else
            return false;
    }

    @Override
    public int getArgNo() {
        return 0;
    }

    /**
     * @param modelState
     *
     * @return the calendar date from the current iteration and simulation
     */
    private Calendar getCurrentCalendar(final IModelState modelState) {
        // The current simulation time is taken as epoch milliseconds and truncated to a whole
        // millisecond.
        final long time = (long) modelState.getNow();
        final Calendar cal = DateUtilities.getCalendarInstance();
        cal.setTime(new Date(time));
        return cal;
    }

}
