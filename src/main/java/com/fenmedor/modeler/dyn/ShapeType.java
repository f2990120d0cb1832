/*
 * Enumeration of seven shape types under EMF's Enumerator, each carrying an int value, name and
 * literal that coincide here; static lookups resolve a literal, name or int to its constant, or
 * return null when none matches.
 */
package com.fenmedor.modeler.dyn;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum ShapeType implements Enumerator {
	RECTANGLE(0, "rectangle", "rectangle"), ROUND_RECTANGLE(1,
			"round_rectangle", "round_rectangle"), ELLIPSE(2, "ellipse",
			"ellipse"), DIAMOND(3, "diamond", "diamond"), TRIANGLE(4,
			"triangle", "triangle"), BEVEL_RECTANGLE(5, "bevel_rectangle",
			"bevel_rectangle"), DOG_EAR(6, "dog_ear", "dog_ear");

	public static final int RECTANGLE_VALUE = 0;

	public static final int ROUND_RECTANGLE_VALUE = 1;

	public static final int ELLIPSE_VALUE = 2;

	public static final int DIAMOND_VALUE = 3;

	public static final int TRIANGLE_VALUE = 4;

	public static final int BEVEL_RECTANGLE_VALUE = 5;

	public static final int DOG_EAR_VALUE = 6;

	/**
	 * Order matches the int codes 0 to 6, so position i holds the constant of value i.
	 */
	private static final ShapeType[] VALUES_ARRAY = new ShapeType[] {
			RECTANGLE, ROUND_RECTANGLE, ELLIPSE, DIAMOND, TRIANGLE,
			BEVEL_RECTANGLE, DOG_EAR, };

	/**
	 * Unmodifiable view, so add or set on it throws UnsupportedOperationException.
	 */
	public static final List<ShapeType> VALUES = Collections
			.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	/**
	 * Case-sensitive literal match through toString: "dog_ear" gives DOG_EAR, while "DOG_EAR",
	 * "dog ear" or null give null.
	 */
	public static ShapeType get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			ShapeType result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Names equal literals for every constant, so this returns the same result as get(String).
	 */
	public static ShapeType getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			ShapeType result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * get(4) gives TRIANGLE; codes outside 0 to 6 fall through to null.
	 */
	public static ShapeType get(int value) {
		switch (value) {
		case RECTANGLE_VALUE:
			return RECTANGLE;
		case ROUND_RECTANGLE_VALUE:
			return ROUND_RECTANGLE;
		case ELLIPSE_VALUE:
			return ELLIPSE;
		case DIAMOND_VALUE:
			return DIAMOND;
		case TRIANGLE_VALUE:
			return TRIANGLE;
		case BEVEL_RECTANGLE_VALUE:
			return BEVEL_RECTANGLE;
		case DOG_EAR_VALUE:
			return DOG_EAR;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private ShapeType(int value, String name, String literal) {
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
