/*
 * Produces a value on each call and takes no arguments.
 */
package org.mozilla.javascript.function;

public interface Supplier<T> {
    T get();
}
