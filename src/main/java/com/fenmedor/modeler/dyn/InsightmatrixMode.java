/*
 * Enumerates the SHORT, MEDIUM and LONG Insightmatrix modes as an EMF Enumerator, each constant
 * carrying an int value from 0 to 2, a name and a literal, with static lookups by literal, name or
 * value.
 */
package com.fenmedor.modeler.dyn;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum InsightmatrixMode implements Enumerator {
	SHORT(0, "short", "short"),
	MEDIUM(1, "medium", "medium"),
	LONG(2, "long", "long");

	public static final int SHORT_VALUE = 0;

	public static final int MEDIUM_VALUE = 1;

	public static final int LONG_VALUE = 2;

	private static final InsightmatrixMode[] VALUES_ARRAY = new InsightmatrixMode[] {
			SHORT, MEDIUM, LONG, };

	public static final List<InsightmatrixMode> VALUES = Collections
			.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	/**
	 * Scans the constants in order and compares each literal from toString(); "medium" yields
	 * MEDIUM, while "MEDIUM" or null yields null because matching is case-sensitive.
	 */
	public static InsightmatrixMode get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			InsightmatrixMode result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Compares names, which equal the literals here, so the result matches get(String).
	 */
	public static InsightmatrixMode getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			InsightmatrixMode result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Maps 0, 1 and 2 to SHORT, MEDIUM and LONG; any other int, such as 3 or -1, returns null.
	 */
	public static InsightmatrixMode get(int value) {
		switch (value) {
		case SHORT_VALUE:
			return SHORT;
		case MEDIUM_VALUE:
			return MEDIUM;
		case LONG_VALUE:
			return LONG;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private InsightmatrixMode(int value, String name, String literal) {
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
