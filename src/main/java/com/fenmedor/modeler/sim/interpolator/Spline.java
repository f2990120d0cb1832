package com.fenmedor.modeler.sim.interpolator;

/**
 * Natural cubic spline through the points (x[i], y[i]), x ascending.
 * Outside the range of the points no value is defined.
 */
public class Spline {

	private double[] x;

	private double[] y;

	/**
	 * Second derivatives of the spline at the points
	 */
	private double[] y2;

	private int n;

	/**
	 * @param x the x values, ascending
	 * @param y the y values
	 * @param n the number of points to use
	 */
	public Spline(double[] x, double[] y, int n) {
		setValues(x, y, n);
	}

	/**
	 * Sets the points and computes the spline through them.
	 * 
	 * @param x the x values, ascending
	 * @param y the y values
	 * @param n the number of points to use
	 */
	public void setValues(double[] x, double[] y, int n) {
		this.x = x;
		this.y = y;
		this.n = n;
		this.y2 = new double[n];
		if (n < 3) {
			return;
		}
		// tridiagonal system for the second derivatives, natural end conditions y2 = 0
		double[] u = new double[n];
		for (int i = 1; i < n - 1; i++) {
			double sig = (x[i] - x[i - 1]) / (x[i + 1] - x[i - 1]);
			double p = sig * y2[i - 1] + 2.0;
			y2[i] = (sig - 1.0) / p;
			double slopes = (y[i + 1] - y[i]) / (x[i + 1] - x[i]) - (y[i] - y[i - 1]) / (x[i] - x[i - 1]);
			u[i] = (6.0 * slopes / (x[i + 1] - x[i - 1]) - sig * u[i - 1]) / p;
		}
		y2[n - 1] = 0.0;
		for (int k = n - 2; k >= 0; k--) {
			y2[k] = y2[k] * y2[k + 1] + u[k];
		}
	}

	/**
	 * Returns the spline value at xValue.
	 * 
	 * @param xValue the x value
	 * @param mci the Monte Carlo index (unused: the points are those of one budget)
	 * @return the value, NaN outside the points' range
	 */
	public double getValue(double xValue, int mci) {
		if (n == 0) {
			return Double.NaN;
		}
		if (n == 1) {
			return y[0];
		}
		if (xValue < x[0] || xValue > x[n - 1]) {
			return Double.NaN;
		}
		int lo = 0;
		int hi = n - 1;
		while (hi - lo > 1) {
			int mid = (hi + lo) >>> 1;
			if (x[mid] > xValue) {
				hi = mid;
			} else {
				lo = mid;
			}
		}
		double h = x[hi] - x[lo];
		double a = (x[hi] - xValue) / h;
		double b = (xValue - x[lo]) / h;
		return a * y[lo] + b * y[hi] + ((a * a * a - a) * y2[lo] + (b * b * b - b) * y2[hi]) * (h * h) / 6.0;
	}
}
