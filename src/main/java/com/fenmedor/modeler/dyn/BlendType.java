/*
 * EMF enumerator of six fill blends, from none through solid to single and double linear or
 * radial, each with an int value, a name and a literal.
 */
package com.fenmedor.modeler.dyn;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum BlendType implements Enumerator {
	NONE(0, "none", "none"),
	SOLID(1, "solid", "solid"),
	LINEAR(2, "linear", "linear"),
	RADIAL(3, "radial", "radial"),
	DOUBLE_LINEAR(4, "double_linear", "double_linear"),
	DOUBLE_RADIAL(5, "double_radial", "double_radial");

	public static final int NONE_VALUE = 0;

	public static final int SOLID_VALUE = 1;

	public static final int LINEAR_VALUE = 2;

	public static final int RADIAL_VALUE = 3;

	public static final int DOUBLE_LINEAR_VALUE = 4;

	public static final int DOUBLE_RADIAL_VALUE = 5;

	/**
	 * Ordered by value 0 to 5, so VALUES.get(i).getValue() equals i.
	 */
	private static final BlendType[] VALUES_ARRAY = new BlendType[] {
			NONE, SOLID, LINEAR, RADIAL, DOUBLE_LINEAR, DOUBLE_RADIAL, };

	public static final List<BlendType> VALUES = Collections
			.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	/**
	 * Loops over the constants comparing toString, the literal; a case or spelling mismatch such
	 * as "double-linear" gives null.
	 */
	public static BlendType get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			BlendType result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Name and literal are equal for each constant, so this lookup agrees with get(String), e.g.
	 * getByName("radial") is RADIAL.
	 */
	public static BlendType getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			BlendType result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Maps the values 0 to 5 to their constants; any other int, e.g. 6, yields null.
	 */
	public static BlendType get(int value) {
		switch (value) {
		case NONE_VALUE:
			return NONE;
		case SOLID_VALUE:
			return SOLID;
		case LINEAR_VALUE:
			return LINEAR;
		case RADIAL_VALUE:
			return RADIAL;
		case DOUBLE_LINEAR_VALUE:
			return DOUBLE_LINEAR;
		case DOUBLE_RADIAL_VALUE:
			return DOUBLE_RADIAL;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private BlendType(int value, String name, String literal) {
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
	 * The literal is the string form, so BlendType.get(LINEAR.toString()) is LINEAR.
	 */
	@Override
	public String toString() {
		return literal;
	}
}
