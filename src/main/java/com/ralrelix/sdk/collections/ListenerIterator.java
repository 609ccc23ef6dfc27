/*
 * Iterator that reads one element ahead: the constructor and every call to next fetch the
 * following element into current, and hasNext only checks that current is not null.
 */
package com.ralrelix.sdk.collections;

import java.util.Iterator;

public final class ListenerIterator<T> implements Iterator<T> {
    private final Iterator<T> snapshot;
    public T current;

    public ListenerIterator(Iterator<T> snapshot) {
        this.snapshot = snapshot;
        advance();
    }

    public void advance() {
        current = snapshot.hasNext() ? snapshot.next() : null;
    }

    @Override
    public boolean hasNext() {
        return current != null;
    }

    @Override
    public T next() {
        T next = current;
        advance();
        return next;
    }
}
