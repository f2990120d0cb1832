/*
 * Static factories for new mutable hash maps and a read-only view of a map.
 */
package com.fenmedor.core.base;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class Maps {

	private Maps() {
	}

	public static <K, V> HashMap<K, V> newHashMap() {
		return new HashMap<K, V>();
	}

	public static <K, V> HashMap<K, V> newHashMap(final int capacity) {
		return new HashMap<K, V>(capacity);
	}

	/**
	 * The view still shows later changes made through the original map.
	 */
	public static <K, V> Map<K, V> unmodifiable(final Map<K, V> map) {
		return Collections.unmodifiableMap(map);
	}
}
