/*
 * Maps a value of one type to a result of another type.
 */
package org.mozilla.javascript.function;

public interface Function<T, R> {
    R apply(T t);
}
