/*
 * Subclass of ApiClient whose constructor accepts a string and has an empty body.
 */
package unnamed;

public class ConnectionClient extends ApiClient {

  public ConnectionClient(String jwt) {

  }
}
