/*
 * Set of listeners backed by a CopyOnWriteArraySet; each iteration walks a snapshot taken when
 * iterator is called, wrapped in a ListenerIterator.
 */
package com.ralrelix.sdk.broadcast;

import com.ralrelix.sdk.collections.ListenerIterator;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ListenerSet<T> implements Iterable<T> {
    private final Set<T> listeners = new CopyOnWriteArraySet<>();

    public void add(T listener) {
        listeners.add(listener);
    }

    @Override
    public ListenerIterator<T> iterator() {
        return new ListenerIterator<>(listeners.iterator());
    }
}
