/*
 * Integer rectangle with geometry helpers and a text form "x,y,width,height," that fromString
 * reads back; a blank string maps to the shared NULL instance. Text is built and parsed through
 * one static buffer and one static parser.
 */
package com.fenmedor.core.base.types;

import com.fenmedor.core.base.Objs;

public final class Rect {

	final static StringBuilder buf = new StringBuilder();
	final static IntParser parser = new IntParser();

	public static final Rect NULL = new Rect(0, 0, 0, 0);

	public final int x;
	public final int y;
	public final int width;
	public final int height;

	public Rect(final int x, final int y, final int width, final int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public static Rect fromString(final String string) {
		if (string == null) {
			return null;
		}
		// Whitespace-only input gives NULL, whose toString is the empty string, so the round trip
		// holds.
		return "".equals(string.trim()) ? Rect.NULL : new Rect(string);
	}

	private Rect(final String string) {
		parser.string = string;
		parser.index = 0;
		this.x = parser.next();
		this.y = parser.next();
		this.width = parser.next();
		this.height = parser.next();
	}

	@Override
	public String toString() {
		if (this == NULL) {
			return "";
		}

		buf.setLength(0);

		buf.append(x);
		buf.append(',');
		buf.append(y);
		buf.append(',');
		buf.append(width);
		buf.append(',');
		buf.append(height);
		// The trailing comma is required: IntParser.next returns only on a comma, so each of the
		// four values must end with one.
		buf.append(',');

		return buf.toString();
	}

	static final class IntParser {

		private int val;
		private int sign;

		String string;
		int index;

		public int next() {

			val = 0;
			sign = 1;

			// For "-12," the minus sets sign to -1, then val goes 1, 12, and the comma returns
			// -12.
			while (true) {
				final char c = string.charAt(index++);
				if (c == '-') {
					sign = -1;
				} else if (c == ',') {
					return sign * val;
				} else {
					val = (val * 10) + (c - '0');
				}
			}
		}

	}

	public Rect translate(final int dx, final int dy) {
		return new Rect(x + dx, y + dy, width, height);
	}

	public Rect shrink(final int h, final int v) {
		// Moves each edge inward: (0,0,10,10).shrink(2,3) gives (2,3,6,4); negative amounts grow
		// it, as expand does.
		return new Rect(x + h, y + v, width - h - h, height - v - v);
	}

	public Rect expand(final int h, final int v) {
		return shrink(-h, -v);
	}

	public Rect intersect(final Rect rect) {

		final int x1 = Math.max(x, rect.x);
		final int x2 = Math.min(x + width, rect.x + rect.width);
		final int y1 = Math.max(y, rect.y);
		final int y2 = Math.min(y + height, rect.y + rect.height);

		// Rectangles that only share an edge yield a zero-size rect, not NULL; (0,0,10,10) with
		// (5,5,10,10) gives (5,5,5,5).
		if (((x2 - x1) < 0) || ((y2 - y1) < 0)) {
			return NULL;
		}

		return new Rect(x1, y1, (x2 - x1), (y2 - y1));
	}

	public boolean intersects(final Rect rect) {
		return !intersect(rect).isEmpty();
	}

	public boolean isEmpty() {
		if ((width <= 0) || (height <= 0)) {
			return true;
		}
		return false;
	}

	public Rect resize(final int width, final int height) {
		return new Rect(x, y, width, height);
	}

	public boolean touches(final Rect rect) {
		// Edges are inclusive, so rectangles that only share a border or corner count as touching.
		if ((rect.x <= (x + width)) && (rect.y <= (y + height)) && ((rect.x + rect.width) >= x)
				&& ((rect.y + rect.height) >= y)) {
			return true;
		}
		return false;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Rect)) {
			return false;
		}

		final Rect that = (Rect) obj;
		if ((this.x == that.x) && (this.y == that.y) && (this.width == that.width)
				&& (this.height == that.height)) {
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		return Objs.hash(x, y, width, height);
	}

}
