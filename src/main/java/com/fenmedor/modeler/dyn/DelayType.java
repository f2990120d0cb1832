/*
 * EMF enumerator of three delay lengths, short, medium and long term, each with an int value, a
 * name and a literal; the lookups return null when nothing matches.
 */
package com.fenmedor.modeler.dyn;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum DelayType implements Enumerator {
	SHORTTERM(0, "shortterm", "shortterm"),
	MEDIUMTERM(1, "mediumterm", "mediumterm"),
	LONGTERM(2, "longterm", "longterm");

	public static final int SHORTTERM_VALUE = 0;

	public static final int MEDIUMTERM_VALUE = 1;

	public static final int LONGTERM_VALUE = 2;

	/**
	 * The order follows the values 0, 1, 2 and is the order the string lookups walk through.
	 */
	private static final DelayType[] VALUES_ARRAY = new DelayType[] {
			SHORTTERM, MEDIUMTERM, LONGTERM, };

	public static final List<DelayType> VALUES = Collections
			.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	/**
	 * Exact, case-sensitive match on the literal via toString: get("LONGTERM") gives null,
	 * get("longterm") gives LONGTERM.
	 */
	public static DelayType get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			DelayType result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	public static DelayType getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			DelayType result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Values outside 0 to 2 fall out of the switch and yield null.
	 */
	public static DelayType get(int value) {
		switch (value) {
		case SHORTTERM_VALUE:
			return SHORTTERM;
		case MEDIUMTERM_VALUE:
			return MEDIUMTERM;
		case LONGTERM_VALUE:
			return LONGTERM;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private DelayType(int value, String name, String literal) {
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

	/**
	 * toString is the literal, so a constant's string form can be passed back to get(String).
	 */
	@Override
	public String toString() {
		return literal;
	}
}
