package com.fenmedor.modeler.dyn.util;

import com.fenmedor.core.base.FilteredList;

import java.util.List;

import org.apache.commons.collections15.Predicate;
import org.eclipse.emf.common.util.EList;

/**
 * Wraps a {@link List} in an {@link EList} but only allows objects for which the given {@link Predicate} hold.
 */
public final class FilteredEList<E> extends FilteredList<E> implements EList<E>
{
    public FilteredEList(List<E> list, Predicate<? super E> predicate)
    {
        // The raw cast lets a predicate over a supertype of E reach the superclass constructor.
        super(list, (Predicate) predicate);
    }

    public FilteredEList(List<?> list, Class<E> clazz)
    {
        super((List) list, clazz);
    }

    /**
     * Reordering is never supported: both move overloads throw, so an EList caller that moves
     * elements gets UnsupportedOperationException.
     */
    @Override
    public void move(int newPosition, E object)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public E move(int newPosition, int oldPosition)
    {
        throw new UnsupportedOperationException();
    }
}
