/*
 * Enumeration of eight interpolator types under EMF's Enumerator, each carrying an int value, name
 * and literal that coincide here; static lookups resolve a literal, name or int to its constant,
 * or return null when none matches.
 */
package com.fenmedor.modeler.dyn;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum InterpolatorType implements Enumerator {
	/**
	 * NULL is an ordinary constant with literal "null" and value 7, distinct from the Java null
	 * the lookups return for no match.
	 */
	LINEAR(0, "linear", "linear"), CONSTANT(1, "constant", "constant"), MID_STEP(
			2, "mid_step", "mid_step"), LEFT_STEP(3, "left_step", "left_step"), RIGHT_STEP(
			4, "right_step", "right_step"), NONE(5, "none", "none"), SPLINE(6,
			"spline", "spline"), NULL(7, "null", "null");

	public static final int LINEAR_VALUE = 0;

	public static final int CONSTANT_VALUE = 1;

	public static final int MID_STEP_VALUE = 2;

	public static final int LEFT_STEP_VALUE = 3;

	public static final int RIGHT_STEP_VALUE = 4;

	public static final int NONE_VALUE = 5;

	public static final int SPLINE_VALUE = 6;

	public static final int NULL_VALUE = 7;

	/**
	 * Order matches the int codes 0 to 7, so position i holds the constant of value i.
	 */
	private static final InterpolatorType[] VALUES_ARRAY = new InterpolatorType[] {
			LINEAR, CONSTANT, MID_STEP, LEFT_STEP, RIGHT_STEP, NONE, SPLINE,
			NULL, };

	public static final List<InterpolatorType> VALUES = Collections
			.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	/**
	 * Case-sensitive literal match through toString: "mid_step" gives MID_STEP, "null" gives NULL,
	 * and an unknown string or null gives null.
	 */
	public static InterpolatorType get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			InterpolatorType result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	public static InterpolatorType getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			InterpolatorType result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * get(7) gives the NULL constant; get(8) or get(-1) falls through the switch to Java null.
	 */
	public static InterpolatorType get(int value) {
		switch (value) {
		case LINEAR_VALUE:
			return LINEAR;
		case CONSTANT_VALUE:
			return CONSTANT;
		case MID_STEP_VALUE:
			return MID_STEP;
		case LEFT_STEP_VALUE:
			return LEFT_STEP;
		case RIGHT_STEP_VALUE:
			return RIGHT_STEP;
		case NONE_VALUE:
			return NONE;
		case SPLINE_VALUE:
			return SPLINE;
		case NULL_VALUE:
			return NULL;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private InterpolatorType(int value, String name, String literal) {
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
