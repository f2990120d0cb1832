package com.fenmedor.modeler.sim;

import com.fenmedor.modeler.dyn.Simulation;
import com.fenmedor.modeler.dyn.TimeUnit;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Calendar arithmetic of the simulation time, which is given in milliseconds.
 * Without a time unit (NOUNIT) the time is a plain number and a step is the
 * step size of the simulation.
 */
public final class DateUtilities {

	/**
	 * Date formats accepted in formulas as date(...)
	 */
	private static final String[] DATE_PATTERNS = { "dd.MM.yyyy HH:mm:ss", "dd.MM.yyyy HH:mm", "dd.MM.yyyy",
			"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" };

	/**
	 * One day of 86,400,000 ms with no daylight-saving shift. It only serves to estimate unit
	 * lengths for getDiff.
	 */
	private static final double DAY_MILLIS = 24d * 60 * 60 * 1000;

	private DateUtilities() {
	}

	/**
	 * @return a calendar for the simulation time
	 */
	public static Calendar getCalendarInstance() {
		// Uses the default time zone and locale, so the same millisecond can fall on different
		// calendar days on different machines.
		return Calendar.getInstance();
	}

	/**
	 * Gives the calendar field a time unit is counted in. Decades, half years
	 * and quarters are counted in years and months. Without a time unit the
	 * time is counted in milliseconds.
	 * 
	 * @param unit the time unit
	 * @return the Calendar field
	 */
	public static int getFieldForUnit(TimeUnit unit) {
		switch (unit) {
		case DECADE:
		case YEAR:
			return Calendar.YEAR;
		case HALF_YEAR:
		case QUARTER:
		case MONTH:
			return Calendar.MONTH;
		case WEEK:
			return Calendar.WEEK_OF_YEAR;
		case DAY:
			return Calendar.DAY_OF_MONTH;
		case HOUR:
			return Calendar.HOUR_OF_DAY;
		case MINUTE:
			return Calendar.MINUTE;
		case SECOND:
			return Calendar.SECOND;
		default:
			return Calendar.MILLISECOND;
		}
	}

	/**
	 * @return how many of the calendar field's units make one time unit
	 */
	private static int getFieldAmountForUnit(TimeUnit unit) {
		switch (unit) {
		case DECADE:
			return 10;
		case HALF_YEAR:
			return 6;
		case QUARTER:
			return 3;
		default:
			return 1;
		}
	}

	/**
	 * @return the approximate length of a time unit in milliseconds
	 */
	private static double getApproximateMillis(TimeUnit unit) {
		switch (unit) {
		case DECADE:
			return 3652.5 * DAY_MILLIS;
		case YEAR:
			return 365.25 * DAY_MILLIS;
		case HALF_YEAR:
			return 182.625 * DAY_MILLIS;
		case QUARTER:
			return 91.3125 * DAY_MILLIS;
		case MONTH:
			return 30.4375 * DAY_MILLIS;
		case WEEK:
			return 7 * DAY_MILLIS;
		case DAY:
			return DAY_MILLIS;
		case HOUR:
			return 60d * 60 * 1000;
		case MINUTE:
			return 60d * 1000;
		case SECOND:
			return 1000d;
		default:
			return 1d;
		}
	}

	/**
	 * Adds an amount of a calendar field to a date.
	 * 
	 * @param cal the calendar to compute with
	 * @param date the date
	 * @param field the Calendar field
	 * @param amount the amount to add, may be negative
	 * @return the new date
	 */
	public static Date add(Calendar cal, Date date, int field, int amount) {
		cal.setTime(date);
		// The given calendar is changed in place. A month add clamps the day, so 31 Jan plus one
		// month gives the last day of February.
		cal.add(field, amount);
		return cal.getTime();
	}

	/**
	 * Adds an amount of time units to a date.
	 * 
	 * @param date the date
	 * @param unit the time unit
	 * @param amount the amount of time units, may be negative
	 * @return the new date
	 */
	public static Date add(Date date, TimeUnit unit, int amount) {
		// Composite units are scaled: amount 2 in DECADE adds 20 years, and in QUARTER it adds 6
		// months.
		return add(getCalendarInstance(), date, getFieldForUnit(unit), amount * getFieldAmountForUnit(unit));
	}

	/**
	 * Counts the whole time units from first to last.
	 * 
	 * @param first the first date
	 * @param last the last date
	 * @param unit the time unit
	 * @return the number of whole time units from first to last
	 */
	public static int getDiff(Date first, Date last, TimeUnit unit) {
		long lastTime = last.getTime();
		// The average unit length only gives a first guess, and the loops correct it by real
		// calendar steps. For MONTH from 31 Jan to 28 Feb, 28 days / 30.4375 truncates to 0, and
		// the second loop raises it to 1.
		int diff = (int) ((lastTime - first.getTime()) / getApproximateMillis(unit));
		while (add(first, unit, diff).getTime() > lastTime) {
			diff--;
		}
		while (add(first, unit, diff + 1).getTime() <= lastTime) {
			diff++;
		}
		return diff;
	}

	/**
	 * Gives the index of the simulation step at the given time.
	 * 
	 * @param sim the simulation
	 * @param now the time
	 * @return the step index, 0 at the start time
	 */
	public static int getCurrentStep(Simulation sim, double now) {
		if (sim == null) {
			return 0;
		}
		if (TimeUnit.NOUNIT.equals(sim.getTimeUnit())) {
			// Rounded to the nearest step: start 0, step size 0.25 and now 0.74 give 2.96, so step
			// 3. With a time unit the step size is ignored and whole units are counted.
			return (int) Math.round((now - sim.getStartTime()) / sim.getStepSize());
		}
		return getDiff(new Date((long) sim.getStartTime()), new Date((long) now), sim.getTimeUnit());
	}

	/**
	 * Parses a date like 31.12.2020, 31.12.2020 12:00 or 2020-12-31.
	 * 
	 * @param dateString the date text
	 * @return the date
	 * @throws ParseException if the text is no date
	 */
	public static Date parseDate(String dateString) throws ParseException {
		String text = dateString.trim();
		for (int i = 0; i < DATE_PATTERNS.length; i++) {
			// A new format per attempt, because SimpleDateFormat holds parse state and must not be
			// shared across threads.
			SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERNS[i]);
			// Strict parsing rejects dates like 31.02.2020 instead of rolling them over.
			format.setLenient(false);
			ParsePosition pos = new ParsePosition(0);
			Date date = format.parse(text, pos);
			// The whole trimmed text must be consumed, so "31.12.2020 12:00" is not taken by a
			// shorter pattern with text left over.
			if (date != null && pos.getIndex() == text.length()) {
				return date;
			}
		}
		throw new ParseException("Unparseable date: " + dateString, 0);
	}
}
