/*
 * Client interface that can deliver a Status or be cancelled.
 */
package unnamed;

public interface ResultListener2 extends ApiDefinition.Client {
  void deliver(Status status);

  void cancel();
}
