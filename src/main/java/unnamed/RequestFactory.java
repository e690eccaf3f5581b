/*
 * Interface whose load turns RequestParams and a preventParallelism flag into a ResultFuture.
 */
package unnamed;

public interface RequestFactory<R> {
  ResultFuture<R> load(RequestParams params, boolean preventParallelism);
}
