package com.fenmedor.core.base;

/**
 * Unique ids for models, diagrams, images and presenter items: random UUIDs in
 * their 36 character string form.
 */
public final class UUID {

	/**
	 * Measured once from a generated id. Random UUID strings all have the same length.
	 */
	private static final int LENGTH = generate().length();

	private UUID() {
	}

	public static String generate() {
		return java.util.UUID.randomUUID().toString();
	}

	public static int length() {
		return LENGTH;
	}
}
