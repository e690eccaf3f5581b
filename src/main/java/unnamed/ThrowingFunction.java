package unnamed;

/** Function that can throw an exception. */
public interface ThrowingFunction<TInput, TResult, TException extends Throwable> {
  /**
   * TException appears in no throws clause, so apply declares no checked exception.
   */
  TResult apply(TInput input);
}
