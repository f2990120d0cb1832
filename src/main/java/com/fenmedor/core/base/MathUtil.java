/*
 * Numeric constants and small integer helpers: factorial, binomial coefficient, parity, and a
 * range test that accepts its bounds in either order.
 */
package com.fenmedor.core.base;

public final class MathUtil {

	private MathUtil() {
	}

	public static final double GOLDEN_RATIO = (1 + Math.sqrt(5)) / 2;
	public static final double PI_1_6 = Math.PI / 6;
	public static final double PI2 = Math.PI * 2;
	public static final double SQRT_2 = Math.sqrt(2);
	public static final float EPS = .000001f;

	public static final float PI = (float) Math.PI;
	public static final float HALF_PI = PI / 2;

	/**
	 * Returns 1 for n below 2; a long holds factorials only up to 20! before it wraps.
	 */
	public static long fac(int n) {
		long f = 1;
		while (n > 1) {
			f *= n--;
		}
		return f;
	}

	public static int binom(int n, int k) {
		if (n < 0 || k < 0 || k > n) {
			return 0;
		}
		// Uses C(n, k) = C(n, n - k) to shorten the loop, and each step's r * (n - k + i) divides
		// evenly by i; e.g. binom(5, 2) gives r = 4, then 4 * 5 / 2 = 10.
		k = Math.min(k, n - k);
		long r = 1;
		for (int i = 1; i <= k; i++) {
			r = r * (n - k + i) / i;
		}
		return (int) r;
	}

	public static boolean isEven(final int value) {
		return (value & 1) == 0;
	}

	public static boolean isOdd(final int value) {
		return !isEven(value);
	}

	/**
	 * Half-open in both orders, with the lower bound included: between(3, 5, 1) is true and
	 * between(5, 1, 5) is false.
	 */
	public static boolean between(int x, int x0, int x1) {
		return x0 <= x && x < x1 || x1 <= x && x < x0;
	}
}
