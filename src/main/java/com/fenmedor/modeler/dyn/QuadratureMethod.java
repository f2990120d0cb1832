package com.fenmedor.modeler.dyn;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * Enumerates the quadrature methods SIMPLE_EULER, RUNGE_KUTTA_2 and RUNGE_KUTTA_4 as an EMF
 * Enumerator with values 0 to 2, names and literals, plus static lookups that return null on a
 * miss.
 */
public enum QuadratureMethod implements Enumerator {
	SIMPLE_EULER(0, "simple_euler", "simple_euler"),
	RUNGE_KUTTA_2(1, "runge_kutta_2", "runge_kutta_2"),
	RUNGE_KUTTA_4(2, "runge_kutta_4", "runge_kutta_4");

	public static final int SIMPLE_EULER_VALUE = 0;

	public static final int RUNGE_KUTTA_2_VALUE = 1;

	public static final int RUNGE_KUTTA_4_VALUE = 2;

	private static final QuadratureMethod[] VALUES_ARRAY = new QuadratureMethod[] {
			SIMPLE_EULER, RUNGE_KUTTA_2, RUNGE_KUTTA_4, };

	/**
	 * Unmodifiable list in declaration order, so VALUES.get(i).getValue() equals i for every
	 * constant here.
	 */
	public static final List<QuadratureMethod> VALUES = Collections
			.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	/**
	 * Compares the argument to each literal through toString(); "runge_kutta_4" yields
	 * RUNGE_KUTTA_4, and a null or unknown string yields null.
	 */
	public static QuadratureMethod get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			QuadratureMethod result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Compares names, which equal the literals for all three constants.
	 */
	public static QuadratureMethod getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			QuadratureMethod result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Values outside 0 to 2 fall through the switch and return null.
	 */
	public static QuadratureMethod get(int value) {
		switch (value) {
		case SIMPLE_EULER_VALUE:
			return SIMPLE_EULER;
		case RUNGE_KUTTA_2_VALUE:
			return RUNGE_KUTTA_2;
		case RUNGE_KUTTA_4_VALUE:
			return RUNGE_KUTTA_4;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private QuadratureMethod(int value, String name, String literal) {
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
