/*
 * Creates an empty mutable hash set sized for the given capacity.
 */
package com.fenmedor.core.base;

import java.util.HashSet;

public final class Sets {

	private Sets() {
	}

	public static <E> HashSet<E> newHashSet(final int capacity) {
		return new HashSet<E>(capacity);
	}
}
