/*
 * Static factories and views for lists. The copying factories (newArrayList, newLinkedList,
 * asList) give independent mutable lists. map, filter, cons and consList instead return lazy views
 * that read their source lists on each access. The remaining methods forward to
 * java.util.Collections. indexOf and singleton(List) give -1 or null for null input.
 */
package com.fenmedor.core.base;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.collections15.Predicate;
import org.apache.commons.collections15.Transformer;

/**
 * @see Arrays#asList(Object...)
 */
public final class Lists {

	private Lists() {
	}

	/**
	 * Shared immutable empty list; adding to it throws.
	 */
	public static final List EMPTY = Collections.EMPTY_LIST;

	/**
	 * View, not a copy: get transforms on each call, so results follow later changes in `in` and
	 * fn runs again on every read.
	 */
	public static <F, T> List<T> map(final List<F> in,
			final Transformer<? super F, ? extends T> fn) {
		PRE.checkNotNull(fn);
		return in == null ? null : new AbstractList<T>() {
			@Override
			public T get(final int index) {
				F val = in.get(index);
				return fn.transform(val);
			}

			@Override
			public int size() {
				return in.size();
			}
		};
	}

	public static <E> ArrayList<E> newArrayList() {
		return new ArrayList<E>();
	}

	public static <E> ArrayList<E> newArrayList(final int capacity) {
		return new ArrayList<E>(capacity);
	}

	public static <E> ArrayList<E> newArrayList(
			final Collection<? extends E> c) {
		return new ArrayList<E>(c);
	}

	/**
	 * Collections go through the copying constructor so their size is known up front; other
	 * iterables are drained through one iterator.
	 */
	public static <E> ArrayList<E> newArrayList(final Iterable<? extends E> it) {
		return it instanceof Collection ? newArrayList((Collection<? extends E>) it)
				: newArrayList(it.iterator());
	}

	public static <E> ArrayList<E> newArrayList(
			final Iterator<? extends E> it) {
		final ArrayList<E> list = newArrayList();
		while (it.hasNext()) {
			list.add(it.next());
		}
		return list;
	}

	public static <E> LinkedList<E> newLinkedList() {
		return new LinkedList<E>();
	}

	public static <E> LinkedList<E> newLinkedList(
			final Collection<? extends E> c) {
		return new LinkedList<E>(c);
	}

	/**
	 * Always returns a new ArrayList, so changes to it never write back into a, unlike
	 * Arrays.asList. Null or no arguments give an empty list that can still be changed.
	 */
	public static <E> List<E> asList(final E... a) {
		return new ArrayList<E>(a == null || a.length == 0 ? EMPTY : Arrays
				.asList(a));
	}

	/**
	 * Returns the varargs array itself, so asArray(x, y) builds a two-element array inline.
	 */
	public static <E> E[] asArray(final E... as) {
		return as;
	}

	public static int[] asArray(final int... as) {
		return as;
	}

	public static boolean[] asArray(final boolean... as) {
		return as;
	}

	/**
	 * Compares each slot with Objs.equals and returns -1 both for no match and for a null array.
	 */
	public static int indexOf(final Object[] as, final Object a) {
		if (as != null) {
			for (int i = 0; i < as.length; i++) {
				if (Objs.equals(as[i], a)) {
					return i;
				}
			}
			return -1;
		}
		return -1;
	}

	/**
	 * Boxes first with Its.wrap; a null array becomes null there and then an empty list in asList.
	 */
	public static List<Integer> asList(final int[] a) {
		return asList(Its.wrap(a));
	}

	public static List<Boolean> asList(final boolean[] a) {
		return asList(Its.wrap(a));
	}

	public static List<Float> asList(final float[] a) {
		return asList(Its.wrap(a));
	}

	public static List<Double> asList(final double[] a) {
		return asList(Its.wrap(a));
	}

	public static <E> List<E> filter(final List<E> list,
			final Predicate<? super E> predicate) {
		return new FilteredList<E>(list, predicate);
	}

	public static <E> List<E> filter(final List<?> list, final Class<E> clazz) {
		return new FilteredList<E>(list, clazz);
	}

	/**
	 * View with a placed in front of as, and a null as counts as empty; e.g. cons(x, [y, z]) has
	 * size 3 and get(1) gives y. The index is checked before any read.
	 */
	public static List cons(final Object a, final List as) {
		return new AbstractList() {
			@Override
			public Object get(final int index) {
				PRE.checkIndex(index, size());
				return index == 0 ? a : as.get(index - 1);
			}

			@Override
			public int size() {
				return as == null ? 1 : as.size() + 1;
			}
		};
	}

	/**
	 * asize and bsize are read once here, so the view's length stays fixed even if a or b later
	 * change size; e.g. with asize 2, get(3) reads b.get(1).
	 */
	public static <E> List<E> consList(final List<? extends E> a,
			final List<? extends E> b) {
		PRE.checkNotNull(a);
		PRE.checkNotNull(b);
		final int asize = a.size();
		final int bsize = b.size();
		final int size = asize + bsize;
		return new AbstractList<E>() {
			@Override
			public E get(final int index) {
				PRE.checkIndex(index, size());
				return index < asize ? a.get(index) : b.get(index - asize);
			}

			@Override
			public int size() {
				return size;
			}
		};
	}

	public static <T extends Comparable<? super T>> void sort(final List<T> list) {
		Collections.sort(list);
	}

	public static <T> void sort(final List<T> list, final Comparator<? super T> c) {
		Collections.sort(list, c);
	}

	public static <T> int binarySearch(final List<? extends Comparable<? super T>> list,
			final T key) {
		return Collections.binarySearch(list, key);
	}

	public static <T> int binarySearch(final List<? extends T> list, final T key,
			final Comparator<? super T> c) {
		return Collections.binarySearch(list, key, c);
	}

	public static <T> List<T> unmodifiable(final List<? extends T> list) {
		return Collections.unmodifiableList(list);
	}

	public static <T> List<T> synchronize(final List<T> list) {
		return Collections.synchronizedList(list);
	}

	public static <T> List<T> singleton(final T o) {
		return Collections.singletonList(o);
	}

	/**
	 * Null unless the list holds exactly one element; a null list also gives null.
	 */
	public static <T> T singleton(final List<T> list) {
		return Its.size(list) == 1 ? list.get(0) : null;
	}

	public static void shuffle(final List<?> list) {
		Collections.shuffle(list);
	}

	public static void reverse(final List<?> list) {
		Collections.reverse(list);
	}
}
