/*
 * Generic interface with type parameters F and T and no methods.
 */
package unnamed;

public interface Converter<F, T> {}
