/*
 * An immutable holder for two values of possibly different types. Equality and hashing use both
 * values through Objs. HomoPair is the same-typed form, built only by createHomo.
 */
package com.fenmedor.core.base;

/**
 * 表示一对数值。
 */
public class Pair<T1, T2>{

	private final T1 value1;
	private final T2 value2;

	public static <E1, E2> Pair<E1, E2> create(E1 value1, E2 value2) {
		return new Pair<E1, E2>(value1, value2);
	}

	public static <E> HomoPair<E> createHomo(E value1, E value2) {
		return new HomoPair<E>(value1, value2);
	}

	private Pair(T1 value1, T2 value2) {
		this.value1 = value1;
		this.value2 = value2;
	}

	public T1 getFirst() {
		return value1;
	}

	public T2 getSecond() {
		return value2;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		// The instanceof test lets a HomoPair and a Pair with equal values compare equal.
		if (!(obj instanceof Pair)) return false;

		Pair<?, ?> that = (Pair<?, ?>) obj;
		return Objs.equals(value1, that.value1) && Objs.equals(value2, that.value2);
	}

	@Override
	public int hashCode() {
		// With two arguments, Objs.hash uses Arrays.hashCode.
		return Objs.hash(value1, value2);
	}

	@Override
	public String toString() {
		// Prints, for example, "<1,null>".
		return Strs.format("<%s,%s>", value1, value2);
	}

	public static final class HomoPair<T> extends Pair<T, T> {
		private HomoPair(T value1, T value2) {
			super(value1, value2);
		}
	}
}
