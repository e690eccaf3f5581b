/*
 * Immutable abstract base whose instances are ordered against other OrderedKey instances.
 */
package unnamed;

import javax.annotation.concurrent.Immutable;

@Immutable
public abstract class OrderedKey implements Comparable<OrderedKey> {
}
