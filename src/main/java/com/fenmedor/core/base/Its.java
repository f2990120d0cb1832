/*
 * Static helpers over arrays, iterables, iterators and collections: null-tolerant size and
 * emptiness checks, boxing of primitive arrays, and lazy map and filter views. The Iterable views
 * build a fresh underlying iterator on each iterator() call. Wrappers around an existing Iterator
 * hand back that same iterator and so support one pass only. iterable(Object) joins these paths,
 * turning null, iterables, iterators, arrays and single objects into something a for-each loop can
 * walk. The search helpers read the iterator they are given only up to the first decisive element.
 */
package com.fenmedor.core.base;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

import org.apache.commons.collections15.Predicate;
import org.apache.commons.collections15.Transformer;
import org.apache.commons.collections15.iterators.ObjectArrayIterator;

public final class Its {

	private Its() {
	}

	/**
	 * Iterator of the immutable empty list; it has no elements, so the one instance can be shared.
	 */
	public static final Iterator EMPTY = Lists.EMPTY.iterator();

	public static <T> Collection<T> unmodifiable(final Collection<T> c) {
		return Collections.unmodifiableCollection(c);
	}

	/**
	 * Returns the only element when there is exactly one, and null for none, for several, or for a
	 * null collection; a single null element also gives null.
	 */
	public static <T> T singleton(final Collection<T> c) {
		return size(c) == 1 ? c.iterator().next() : null;
	}

	/**
	 * Each wrap overload boxes element by element into a new array of the same length, and maps
	 * null to null rather than to an empty array, unlike size and isEmpty, which treat null as
	 * empty.
	 */
	public static Boolean[] wrap(final boolean[] booleans) {
		if (booleans == null)
			return null;
		final Boolean[] bs = new Boolean[booleans.length];
		for (int i = 0; i < booleans.length; i++) {
			bs[i] = booleans[i];
		}
		return bs;
	}

	public static Byte[] wrap(final byte[] bytes) {
		if (bytes == null)
			return null;
		final Byte[] bs = new Byte[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			bs[i] = bytes[i];
		}
		return bs;
	}

	public static Character[] wrap(final char[] chars) {
		if (chars == null)
			return null;
		final Character[] cs = new Character[chars.length];
		for (int i = 0; i < chars.length; i++) {
			cs[i] = chars[i];
		}
		return cs;
	}

	public static Short[] wrap(final short[] shorts) {
		if (shorts == null)
			return null;
		final Short[] ss = new Short[shorts.length];
		for (int i = 0; i < shorts.length; i++) {
			ss[i] = shorts[i];
		}
		return ss;
	}

	public static Integer[] wrap(final int[] ints) {
		if (ints == null)
			return null;
		final Integer[] is = new Integer[ints.length];
		for (int i = 0; i < ints.length; i++) {
			is[i] = ints[i];
		}
		return is;
	}

	public static Long[] wrap(final long[] longs) {
		if (longs == null)
			return null;
		final Long[] ls = new Long[longs.length];
		for (int i = 0; i < longs.length; i++) {
			ls[i] = longs[i];
		}
		return ls;
	}

	public static Float[] wrap(final float[] floats) {
		if (floats == null)
			return null;
		final Float[] fs = new Float[floats.length];
		for (int i = 0; i < floats.length; i++) {
			fs[i] = floats[i];
		}
		return fs;
	}

	public static Double[] wrap(final double[] doubles) {
		if (doubles == null)
			return null;
		final Double[] ds = new Double[doubles.length];
		for (int i = 0; i < doubles.length; i++) {
			ds[i] = doubles[i];
		}
		return ds;
	}

	/**
	 * Each size overload treats null as length 0, so the isEmpty overloads below are true for
	 * null.
	 */
	public static int size(final boolean[] booleans) {
		return booleans == null ? 0 : booleans.length;
	}

	public static int size(final byte[] bytes) {
		return bytes == null ? 0 : bytes.length;
	}

	public static int size(final char[] chars) {
		return chars == null ? 0 : chars.length;
	}

	public static int size(final short[] shorts) {
		return shorts == null ? 0 : shorts.length;
	}

	public static int size(final int[] ints) {
		return ints == null ? 0 : ints.length;
	}

	public static int size(final long[] longs) {
		return longs == null ? 0 : longs.length;
	}

	public static int size(final float[] floats) {
		return floats == null ? 0 : floats.length;
	}

	public static int size(final double[] doubles) {
		return doubles == null ? 0 : doubles.length;
	}

	public static int size(final Object[] objects) {
		return objects == null ? 0 : objects.length;
	}

	public static int size(final CharSequence cs) {
		return cs == null ? 0 : cs.length();
	}

	public static int size(final Map map) {
		return map == null ? 0 : map.size();
	}

	/**
	 * Collections report their size directly; any other iterable is walked to the end with a new
	 * iterator, so the cost grows with its length.
	 */
	public static int size(final Iterable<?> iterable) {
		if (iterable == null)
			return 0;
		if (iterable instanceof Collection) {
			return ((Collection<?>) iterable).size();
		} else {
			int count = 0;
			for (final Iterator<?> it = iterable.iterator(); it.hasNext();) {
				count++;
				it.next();
			}
			return count;
		}
	}

	public static boolean isEmpty(final boolean[] booleans) {
		return size(booleans) == 0;
	}

	public static boolean isEmpty(final byte[] bytes) {
		return size(bytes) == 0;
	}

	public static boolean isEmpty(final char[] chars) {
		return size(chars) == 0;
	}

	public static boolean isEmpty(final short[] shorts) {
		return size(shorts) == 0;
	}

	public static boolean isEmpty(final int[] ints) {
		return size(ints) == 0;
	}

	public static boolean isEmpty(final long[] longs) {
		return size(longs) == 0;
	}

	public static boolean isEmpty(final float[] floats) {
		return size(floats) == 0;
	}

	public static boolean isEmpty(final double[] doubles) {
		return size(doubles) == 0;
	}

	public static boolean isEmpty(final Object[] objects) {
		return size(objects) == 0;
	}

	public static boolean isEmpty(final String string) {
		return size(string) == 0;
	}

	public static boolean isEmpty(final Collection collection) {
		return size(collection) == 0;
	}

	/**
	 * Asks only for the first element, so a non-Collection iterable is never counted; it gets a
	 * new iterator on each call.
	 */
	public static boolean isEmpty(final Iterable iterable) {
		return !(iterable != null && iterable.iterator().hasNext());
	}

	/**
	 * True only with at least two elements; it stops after checking that a second one exists.
	 */
	public static boolean isMany(final Iterable iterable) {
		if (iterable != null) {
			final Iterator it = iterable.iterator();
			if (it.hasNext()) {
				it.next();
				return it.hasNext();
			}
		}
		return false;
	}

	public static boolean isEmpty(final Map map) {
		return size(map) == 0;
	}

	/**
	 * True for a null or empty collection or for one holding only nulls; e.g. [null, null] filters
	 * to nothing, so hasNext is false and the result is true.
	 */
	public static boolean isBlank(final Collection c) {
		return !(!isEmpty(c) && filter(c, Predicates.not(Predicates.IS_NULL))
				.iterator().hasNext());
	}

	/**
	 * Lazy view: each iterator() call maps a fresh iterator of the source, so fn runs again on
	 * every pass. fn must be non-null even when it is null, which gives null.
	 */
	public static <F, T> Iterable<T> map(final Iterable<F> it,
			final Transformer<? super F, ? extends T> fn) {
		PRE.checkNotNull(fn);
		return it == null ? null : new Iterable<T>() {
			@Override
			public Iterator<T> iterator() {
				return map(it.iterator(), fn);
			}
		};
	}

	public static <F, T> Iterator<T> map(final Iterator<F> it,
			final Transformer<? super F, ? extends T> fn) {
		PRE.checkNotNull(fn);
		return it == null ? null : new Iterator<T>() {
			@Override
			public boolean hasNext() {
				return it.hasNext();
			}

			@Override
			public T next() {
				return fn.transform(it.next());
			}

			// Removal goes to the source iterator, so it drops the source element whose mapped
			// value was returned last.
			@Override
			public void remove() {
				it.remove();
			}
		};
	}

	/**
	 * Every iterator() call returns the same iterator, so the result can be walked only once.
	 */
	public static <E> Iterable<E> iterable(final Iterator<E> iterator) {
		return new Iterable<E>() {
			@Override
			public Iterator<E> iterator() {
				return iterator;
			}
		};
	}

	/**
	 * Order of checks matters: Iterable comes before Iterator because an object can be both, then
	 * arrays, then any other object as a one-element list. Null gives the empty list.
	 */
	public static Iterable iterable(Object object) {
		if (object == null)
			return Lists.EMPTY;
		if (object instanceof Iterable)
			return (Iterable) object;
		if (object instanceof Iterator) {
			final Iterator iterator = (Iterator) object;
			return new Iterable() {
				@Override
				public Iterator iterator() {
					return iterator;
				}
			};
		}
		// Primitive arrays are boxed first because the cast to Object[] below fails on them;
		// reference arrays are iterated in place, without a copy.
		if (object.getClass().isArray()) {
			if (object instanceof boolean[]) {
				object = wrap(((boolean[]) object));
			} else if (object instanceof byte[]) {
				object = wrap(((byte[]) object));
			} else if (object instanceof char[]) {
				object = wrap(((char[]) object));
			} else if (object instanceof short[]) {
				object = wrap(((short[]) object));
			} else if (object instanceof int[]) {
				object = wrap(((int[]) object));
			} else if (object instanceof float[]) {
				object = wrap(((float[]) object));
			} else if (object instanceof long[]) {
				object = wrap(((long[]) object));
			} else if (object instanceof double[]) {
				object = wrap(((double[]) object));
			}
			final Object[] array = (Object[]) object;
			return new Iterable() {
				@Override
				public Iterator iterator() {
					return new ObjectArrayIterator(array);
				}
			};
		}
		return Lists.singleton(object);
	}

	/**
	 * Removes in place through the iterator, so the iterable's iterator must support remove.
	 */
	public static <E> void remove(final Iterable<E> iterable,
			final Predicate<? super E> p) {
		for (final Iterator<E> it = iterable.iterator(); it.hasNext();) {
			if (p.evaluate(it.next())) {
				it.remove();
			}
		}
	}

	public static <E> Iterable<E> filter(final Iterable<E> it,
			final Predicate<? super E> p) {
		// Each iterator() call filters a fresh source iterator, so the view can be walked many
		// times.
		return new Iterable<E>() {
			@Override
			public Iterator<E> iterator() {
				return filter(it.iterator(), p);
			}
		};
	}

	public static <E> Iterator<E> filter(final Iterator<E> iterator,
			final Predicate<? super E> p) {
		return new Iterator<E>() {
			// Look-ahead slot: hasNext pulls source elements until one passes p and keeps it here.
			// Null means nothing is pending, and next clears the slot after handing the element
			// out.
			E next;

			@Override
			public boolean hasNext() {
				if (next != null)
					return true;
				do {
					if (!iterator.hasNext()) {
						next = null;
						return false;
					}
					next = iterator.next();
				} while (!p.evaluate(next));
				return true;
			}

			@Override
			public E next() {
				// next works without a prior hasNext call, because it calls hasNext itself when
				// nothing is pending.
				if (next == null && !hasNext()) {
					throw new NoSuchElementException();
				}
				final E e = next;
				next = null;
				return e;
			}

			@Override
			public void remove() {
				throw new UnsupportedOperationException();
			}
		};
	}

	public static <T> boolean any(final Iterable<T> it,
			final Predicate<? super T> p) {
		return any(it.iterator(), p);
	}

	/**
	 * Stops at the first match and leaves the rest of the iterator unread; empty input gives
	 * false.
	 */
	public static <T> boolean any(final Iterator<T> it,
			final Predicate<? super T> p) {
		PRE.checkNotNull(p);
		while (it.hasNext()) {
			if (p.evaluate(it.next())) {
				return true;
			}
		}
		return false;
	}

	public static <T> boolean all(final Iterable<T> it,
			final Predicate<? super T> p) {
		return all(it.iterator(), p);
	}

	/**
	 * Stops at the first element that fails; empty input gives true.
	 */
	public static <T> boolean all(final Iterator<T> it,
			final Predicate<? super T> p) {
		PRE.checkNotNull(p);
		while (it.hasNext()) {
			if (!p.evaluate(it.next())) {
				return false;
			}
		}
		return true;
	}

	public static <T> T find(final Iterable<T> it, final Predicate<? super T> p) {
		return find(it.iterator(), p);
	}

	/**
	 * Returns the first match, or throws NoSuchElementException from the filtered iterator when
	 * there is none.
	 */
	public static <T> T find(final Iterator<T> it, final Predicate<? super T> p) {
		return filter(it, p).next();
	}

	public static <T> T find(final Iterable<T> it,
			final Predicate<? super T> p, final T dftValue) {
		return find(it.iterator(), p, dftValue);
	}

	/**
	 * Unlike the two-argument form, this falls back to dftValue when nothing matches.
	 */
	public static <T> T find(final Iterator<T> it,
			final Predicate<? super T> p, final T dftValue) {
		final Iterator<T> fIt = filter(it, p);
		return fIt.hasNext() ? fIt.next() : dftValue;
	}

	public static <T> int indexOf(final Iterable<T> it,
			final Predicate<? super T> p) {
		return indexOf(it.iterator(), p);
	}

	/**
	 * Zero-based position of the first match among all elements, not only the matching ones, and
	 * -1 if none; e.g. [a, b, c] with p matching b gives 1.
	 */
	public static <T> int indexOf(final Iterator<T> it,
			final Predicate<? super T> p) {
		PRE.checkNotNull(p, "predicate");
		int i = 0;
		T current;
		while (it.hasNext()) {
			current = it.next();
			if (p.evaluate(current))
				return i;
			i++;
		}
		return -1;
	}

	/**
	 * True if any add changed c; a null iterable adds nothing and gives false. The |= keeps adding
	 * after the first true.
	 */
	public static <E> boolean addAll(final Collection<? super E> c,
			final Iterable<? extends E> iterable) {
		PRE.checkNotNull(c);
		boolean res = false;
		if (iterable != null) {
			for (final Iterator<? extends E> it = iterable.iterator(); it
					.hasNext();) {
				res |= c.add(it.next());
			}
		}
		return res;
	}
}
