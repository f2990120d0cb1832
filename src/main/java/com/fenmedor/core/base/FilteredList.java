/*
 * Lazily filtered, read-only view of a source list that keeps the elements passing a predicate or
 * an instanceof test. get pulls matches one at a time from a single filtering iterator into the
 * filtered cache, and cursor counts how many are cached. Once that iterator runs dry, cacheFinish
 * turns true and every query answers from the cache. Until then, queries walk a new filtered
 * iterator over the source. The size is counted once and kept.
 */
package com.fenmedor.core.base;

import java.util.AbstractList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;

import org.apache.commons.collections15.Predicate;

public class FilteredList<E> extends AbstractList<E> implements Cloneable,
		RandomAccess {

	private final List<?> list;
	private final Predicate predicate;

	/**
	 * iterator is the one shared pass used by get, and filtered holds what it has yielded so far;
	 * both stay null until the first get.
	 */
	private Iterator<E> iterator;
	private List<E> filtered;
	/**
	 * -1 means not yet counted; once set, later changes to the source list are not seen by size.
	 */
	private int size = -1;
	private int cursor;

	public FilteredList(final List<E> list, final Predicate<? super E> predicate) {
		this.list = PRE.checkNotNull(list);
		this.predicate = PRE.checkNotNull(predicate);
	}

	public FilteredList(final List<?> list, final Class<E> clazz) {
		this.list = PRE.checkNotNull(list);
		this.predicate = Predicates.instanceOf(clazz);
	}

	@SuppressWarnings("unchecked")
	@Override
	public Iterator<E> iterator() {
		return cacheFinish() ? filtered.iterator()
				: (Iterator<E>) Its.filter(list.iterator(), predicate);
	}

	@Override
	public E get(final int index) {
		// Indices already cached are answered directly; e.g. after get(4), get(2) reads filtered
		// without touching the source.
		if (index < cursor) {
			return filtered.get(index);
		} else {
			// First uncached access starts the shared pass; iterator() gives a fresh filtered
			// iterator here because iterator is still null, so cacheFinish is false.
			if (filtered == null) {
				filtered = Lists.newArrayList();
				iterator = iterator();
			}
			E e = null;
			// Advances until index is cached; running out reports the number of matches found so
			// far as the size.
			while (cursor <= index) {
				if (!iterator.hasNext()) {
					throw new IndexOutOfBoundsException("Index: " + index
							+ ", Size: " + filtered.size());
				}
				filtered.add(e = iterator.next());
				cursor++;
			}
			return e;
		}
	}

	@Override
	public int size() {
		if (size == -1) {
			if (!cacheFinish()) {
				size = 0;
				for (Iterator<?> it = iterator(); it.hasNext();) {
					it.next();
					size++;
				}
			} else {
				size = filtered.size();
			}
		}
		return size;
	}

	@Override
	public boolean contains(final Object o) {
		return cacheFinish() ? filtered.contains(o) : super.contains(o);
	}

	@Override
	public Object[] toArray() {
		return cacheFinish() ? filtered.toArray() : super.toArray();
	}

	@Override
	public <T> T[] toArray(final T[] a) {
		return cacheFinish() ? filtered.toArray(a) : super.toArray(a);
	}

	@Override
	public int indexOf(final Object o) {
		return cacheFinish() ? filtered.indexOf(o) : super.indexOf(o);
	}

	@Override
	public int lastIndexOf(final Object o) {
		return cacheFinish() ? filtered.lastIndexOf(o) : super.lastIndexOf(o);
	}

	/**
	 * True only after get has started the shared pass and that pass has no more elements, meaning
	 * filtered holds every match.
	 */
	private boolean cacheFinish() {
		return !(iterator == null || iterator.hasNext());
	}

	@Override
	public FilteredList<E> clone() {
		// Returns this same instance, so a clone shares the cache and cursor.
		return this;
	}

	@Override
	public boolean add(final E e) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean addAll(final Collection<? extends E> c) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean addAll(final int index, final Collection<? extends E> c) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean remove(final Object o) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean removeAll(final Collection<?> c) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean retainAll(final Collection<?> c) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void clear() {
		throw new UnsupportedOperationException();
	}
}
