package com.fenmedor.core.base;

import java.util.Iterator;

import org.apache.commons.collections15.ArrayStack;

/**
 * An iterator that allows items to be pushed back; pushed-back items are
 * returned before the remaining items of the wrapped iterator.
 */
public final class PushbackIterator<E> implements Iterator<E> {

	private final Iterator<E> iterator;
	private final ArrayStack<E> items;

	public PushbackIterator(Iterator<E> iterator) {
		this.iterator = iterator;
		this.items = new ArrayStack<E>();
	}

	/**
	 * Pushed items form a stack: the last one pushed is returned first, ahead of anything left in
	 * the wrapped iterator.
	 */
	public void pushback(E item) {
		items.push(item);
	}

	public boolean hasNext() {
		// True while either pushed-back items remain or the wrapped iterator has more.
		return !(items.isEmpty() && !iterator.hasNext());
	}

	public E next() {
		return (items.isEmpty()) ? iterator.next() : items.pop();
	}

	public void remove() {
		throw new UnsupportedOperationException();
	}
}
