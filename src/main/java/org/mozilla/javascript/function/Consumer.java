/*
 * One-argument callback that consumes a value and returns nothing.
 */
package org.mozilla.javascript.function;

public interface Consumer<T> {
    void accept(T t);
}
