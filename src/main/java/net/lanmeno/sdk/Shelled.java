/*
 * Lazily turns an array of SOAP rows into an Iterable of wrapper objects through the subclass's
 * wrap. Each iterator() call walks the array again from the start.
 */
package net.lanmeno.sdk;

import java.util.Arrays;
import java.util.Iterator;

/**
 * Iterable over an array of SOAP rows. Each row is wrapped through wrap only when the iterator
 * reaches it.
 */
abstract class Shelled<T, S> implements Iterable<T> {
    final S[] soapRows;

    Shelled(S[] soapRows) {
        this.soapRows = soapRows;
    }

    public abstract T wrap(S soapRow);

    public Iterator<T> iterator() {
        return Arrays.stream(soapRows).map(this::wrap).iterator();
    }
}
