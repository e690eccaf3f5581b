package unnamed;

/**
 * Something whose completion state can be queried.
 */
public interface Completable {
  /**
   * Reports whether this is complete.
   *
   * @return {@code true} if complete, otherwise {@code false}.
   */
  boolean isDone();
}
