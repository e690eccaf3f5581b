/*
 * Two-argument callback that consumes both values and returns nothing.
 */
package org.mozilla.javascript.function;

public interface BiConsumer<T, U> {
    void accept(T t, U u);
}
