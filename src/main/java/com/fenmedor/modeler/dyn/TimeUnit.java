/*
 * Enumerates time units from decade down to second, plus NOUNIT, as an EMF Enumerator. Each
 * constant has an int value, a name and a literal, and the static lookups by literal, name or
 * value return null when nothing matches.
 */
package com.fenmedor.modeler.dyn;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum TimeUnit implements Enumerator {
	/**
	 * NOUNIT takes -1 and the real units run from 1 to 10, coarsest to finest, so no constant has
	 * value 0 and get(0) returns null.
	 */
	NOUNIT(-1, "nounit", "nounit"),
	DECADE(1, "decade", "decade"),
	YEAR(2, "year", "year"),
	HALF_YEAR(3, "half_year", "half_year"),
	QUARTER(4, "quarter", "quarter"),
	MONTH(5, "month", "month"),
	WEEK(6, "week", "week"),
	DAY(7, "day", "day"),
	HOUR(8, "hour", "hour"),
	MINUTE(9, "minute", "minute"),
	SECOND(10, "second", "second");

	public static final int NOUNIT_VALUE = -1;

	public static final int DECADE_VALUE = 1;

	public static final int YEAR_VALUE = 2;

	public static final int HALF_YEAR_VALUE = 3;

	public static final int QUARTER_VALUE = 4;

	public static final int MONTH_VALUE = 5;

	public static final int WEEK_VALUE = 6;

	public static final int DAY_VALUE = 7;

	public static final int HOUR_VALUE = 8;

	public static final int MINUTE_VALUE = 9;

	public static final int SECOND_VALUE = 10;

	/**
	 * Kept in declaration order, so a VALUES index differs from the value: VALUES.get(0) is NOUNIT
	 * with value -1, and VALUES.get(1) is DECADE with value 1.
	 */
	private static final TimeUnit[] VALUES_ARRAY = new TimeUnit[] {
			NOUNIT, DECADE, YEAR, HALF_YEAR, QUARTER, MONTH, WEEK, DAY, HOUR, MINUTE, SECOND, };

	public static final List<TimeUnit> VALUES = Collections
			.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	/**
	 * Linear scan over the eleven literals; "half_year" yields HALF_YEAR, while "Half_Year" or
	 * null yields null because matching is case-sensitive.
	 */
	public static TimeUnit get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			TimeUnit result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Names equal the literals for every constant, so this returns the same result as get(String).
	 */
	public static TimeUnit getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			TimeUnit result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Switch over the value constants; for example get(7) yields DAY, and get(11) or get(0) yields
	 * null.
	 */
	public static TimeUnit get(int value) {
		switch (value) {
		case NOUNIT_VALUE:
			return NOUNIT;
		case DECADE_VALUE:
			return DECADE;
		case YEAR_VALUE:
			return YEAR;
		case HALF_YEAR_VALUE:
			return HALF_YEAR;
		case QUARTER_VALUE:
			return QUARTER;
		case MONTH_VALUE:
			return MONTH;
		case WEEK_VALUE:
			return WEEK;
		case DAY_VALUE:
			return DAY;
		case HOUR_VALUE:
			return HOUR;
		case MINUTE_VALUE:
			return MINUTE;
		case SECOND_VALUE:
			return SECOND;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private TimeUnit(int value, String name, String literal) {
		this.value = value;
		this.name = name;
		this.literal = literal;
	}

	public int getValue() {
		return value;
	}

	public String getName() {
		return name;
	}

	public String getLiteral() {
		return literal;
	}

	@Override
	public String toString() {
		return literal;
	}
}
