/*
 * Power-of-two bit tests: x & (x - 1) clears the lowest set bit, so isPowerOfTwo(0) is true.
 */
package com.fenmedor.core.base;

public final class Bits {

	private Bits() {
	}

	public static boolean isPowerOfTwo(final int x) {
		return (x & (x - 1)) == 0;
	}

	public static boolean isPowerOfTwoMinusOne(final int x) {
		return (x & (x + 1)) == 0;
	}
}
