/*
 * Enumerates whether a formula is given manually or from an input series, as an EMF Enumerator
 * whose constants each carry an int value, a name and a literal, with lookups that return null on
 * a miss.
 */
package com.fenmedor.modeler.dyn;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum FormulaType implements Enumerator {
	MANUAL(0, "manual", "manual"),
	INPUT_SERIES(1, "input_series", "input_series");

	public static final int MANUAL_VALUE = 0;

	public static final int INPUT_SERIES_VALUE = 1;

	private static final FormulaType[] VALUES_ARRAY = new FormulaType[] {
			MANUAL, INPUT_SERIES, };

	/**
	 * Read-only list over VALUES_ARRAY in declaration order; callers cannot add or remove
	 * constants through it.
	 */
	public static final List<FormulaType> VALUES = Collections
			.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	/**
	 * Matches the literal through toString(); "input_series" gives INPUT_SERIES, and any other
	 * string, including null, gives null.
	 */
	public static FormulaType get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			FormulaType result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Matches getName(); names equal the literals here, so this behaves like get(String).
	 */
	public static FormulaType getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			FormulaType result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Only 0 and 1 map to constants; any other value returns null instead of throwing.
	 */
	public static FormulaType get(int value) {
		switch (value) {
		case MANUAL_VALUE:
			return MANUAL;
		case INPUT_SERIES_VALUE:
			return INPUT_SERIES;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private FormulaType(int value, String name, String literal) {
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
