package com.fenmedor.core.base.types;

import com.fenmedor.core.base.Objs;

/**
 * An immutable point of a diagram: the start, bend and end coords of an arrow
 * and the delta coord of an arrow label. Its string form is "x,y," like
 * {@link Rect}'s; the empty string stands for {@link #NULL}.
 */
public final class Coord {

	/**
	 * Equal to any other (0,0) coord and has the same hash. Only this instance prints as the empty
	 * string.
	 */
	public static final Coord NULL = new Coord(0, 0);

	public final int x;
	public final int y;

	public Coord(final int x, final int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Null gives null, and a blank string gives NULL. Otherwise the first two integers become x
	 * and y, so "3,4," gives (3,4).
	 */
	public static Coord fromString(final String string) {
		if (string == null) {
			return null;
		}
		if ("".equals(string.trim())) {
			return NULL;
		}
		final Rect.IntParser parser = new Rect.IntParser();
		parser.string = string;
		parser.index = 0;
		final int x = parser.next();
		return new Coord(x, parser.next());
	}

	public Coord translate(final int dx, final int dy) {
		return new Coord(x + dx, y + dy);
	}

	@Override
	public String toString() {
		return this == NULL ? "" : x + "," + y + ",";
	}

	@Override
	public boolean equals(final Object obj) {
		if (!(obj instanceof Coord)) {
			return false;
		}
		final Coord that = (Coord) obj;
		return (this.x == that.x) && (this.y == that.y);
	}

	@Override
	public int hashCode() {
		return Objs.hash(x, y);
	}
}
