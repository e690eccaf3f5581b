/*
 * A function whose argument and result have the same type.
 */
package org.mozilla.javascript.function;

public interface UnaryOperator<T> extends Function<T, T> {
}
