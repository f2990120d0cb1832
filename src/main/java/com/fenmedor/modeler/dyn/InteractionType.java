/*
 * Enumeration of four interaction types under EMF's Enumerator, each carrying an int value, name
 * and literal that coincide here; static lookups resolve a literal, name or int to its constant,
 * or return null when none matches.
 */
package com.fenmedor.modeler.dyn;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum InteractionType implements Enumerator {
	INFORMATION(0, "information", "information"), FLOW(1, "flow", "flow"), DELAY(
			2, "delay", "delay"), DERIVED(3, "derived", "derived");

	public static final int INFORMATION_VALUE = 0;

	public static final int FLOW_VALUE = 1;

	public static final int DELAY_VALUE = 2;

	public static final int DERIVED_VALUE = 3;

	/**
	 * Order matches the int codes 0 to 3.
	 */
	private static final InteractionType[] VALUES_ARRAY = new InteractionType[] {
			INFORMATION, FLOW, DELAY, DERIVED, };

	/**
	 * Unmodifiable view, so mutating it throws UnsupportedOperationException.
	 */
	public static final List<InteractionType> VALUES = Collections
			.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	/**
	 * Matches through toString, which returns the literal, and is case-sensitive: "flow" gives
	 * FLOW, while "FLOW" or null give null.
	 */
	public static InteractionType get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			InteractionType result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	public static InteractionType getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			InteractionType result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * get(2) gives DELAY; codes outside 0 to 3 fall through to null.
	 */
	public static InteractionType get(int value) {
		switch (value) {
		case INFORMATION_VALUE:
			return INFORMATION;
		case FLOW_VALUE:
			return FLOW;
		case DELAY_VALUE:
			return DELAY;
		case DERIVED_VALUE:
			return DERIVED;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private InteractionType(int value, String name, String literal) {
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
