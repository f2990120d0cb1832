/*
 * Builds one string from any iterable of objects, writing each object's string form in iteration
 * order.
 */
package com.fenmedor.core.base;

import java.util.Iterator;

/**
 * Joins the string forms of objects with a separator.
 */
public final class Joiner {

	public static final Joiner COMMA_JOINER = new Joiner(", ");

	private final String separator;

	public Joiner(final String separator) {
		this.separator = PRE.checkNotNull(separator);
	}

	public String join(final Iterable<?> parts) {
		final StringBuilder buf = new StringBuilder();
		// The separator is appended only while another element follows, so [a, b, c] with ", "
		// gives "a, b, c" and an empty iterable gives the empty string.
		for (final Iterator<?> it = parts.iterator(); it.hasNext();) {
			buf.append(it.next());
			if (it.hasNext()) {
				buf.append(separator);
			}
		}
		return buf.toString();
	}
}
