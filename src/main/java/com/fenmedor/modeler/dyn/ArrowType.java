/*
 * EMF enumerator of the two arrow shapes, curve and straight, each with an int value, a name and a
 * literal; the static lookups give null when nothing matches.
 */
package com.fenmedor.modeler.dyn;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum ArrowType implements Enumerator {
	CURVE(0, "curve", "curve"),
	STRAIGHT(1, "straight", "straight");

	public static final int CURVE_VALUE = 0;

	public static final int STRAIGHT_VALUE = 1;

	private static final ArrowType[] VALUES_ARRAY = new ArrowType[] {
			CURVE, STRAIGHT, };

	public static final List<ArrowType> VALUES = Collections
			.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	/**
	 * Matches the literal exactly via toString, so get("straight") is STRAIGHT while
	 * get("Straight") is null.
	 */
	public static ArrowType get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			ArrowType result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	public static ArrowType getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			ArrowType result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Only 0 and 1 map to a constant; get(2) returns null rather than throwing.
	 */
	public static ArrowType get(int value) {
		switch (value) {
		case CURVE_VALUE:
			return CURVE;
		case STRAIGHT_VALUE:
			return STRAIGHT;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private ArrowType(int value, String name, String literal) {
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
	 * Returning the literal lets get(String) turn any constant's string form back into that
	 * constant.
	 */
	@Override
	public String toString() {
		return literal;
	}
}
