/*
 * EMF enumerator of the seven alignments, each carrying an int value, a name and a literal, with
 * static lookups by literal, name or value that return null when nothing matches.
 */
package com.fenmedor.modeler.dyn;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum Alignment implements Enumerator {
	CENTER(0, "center", "center"),
	LEFT(1, "left", "left"),
	RIGHT(2, "right", "right"),
	TOP(3, "top", "top"),
	BOTTOM(4, "bottom", "bottom"),
	LEADING(5, "leading", "leading"),
	TRAILING(6, "trailing", "trailing");

	public static final int CENTER_VALUE = 0;

	public static final int LEFT_VALUE = 1;

	public static final int RIGHT_VALUE = 2;

	public static final int TOP_VALUE = 3;

	public static final int BOTTOM_VALUE = 4;

	public static final int LEADING_VALUE = 5;

	public static final int TRAILING_VALUE = 6;

	/**
	 * The array order follows the values 0 to 6; the string lookups walk it, and VALUES wraps it
	 * as a read-only list.
	 */
	private static final Alignment[] VALUES_ARRAY = new Alignment[] {
			CENTER, LEFT, RIGHT, TOP, BOTTOM, LEADING, TRAILING, };

	public static final List<Alignment> VALUES = Collections
			.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	/**
	 * Compares with toString, which is the literal, exactly and case-sensitively, so get("Left")
	 * and get(null) both give null.
	 */
	public static Alignment get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			Alignment result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * For every constant here the name and literal are the same, so this finds what get(String)
	 * finds.
	 */
	public static Alignment getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			Alignment result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Switches on the _VALUE constants, so the result matches each constant's value; any int
	 * outside 0 to 6, e.g. 7 or -1, gives null.
	 */
	public static Alignment get(int value) {
		switch (value) {
		case CENTER_VALUE:
			return CENTER;
		case LEFT_VALUE:
			return LEFT;
		case RIGHT_VALUE:
			return RIGHT;
		case TOP_VALUE:
			return TOP;
		case BOTTOM_VALUE:
			return BOTTOM;
		case LEADING_VALUE:
			return LEADING;
		case TRAILING_VALUE:
			return TRAILING;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private Alignment(int value, String name, String literal) {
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
