/*
 * Api.Client variant that also exposes a ClientResult through getResult.
 */
package unnamed;

public interface ResultClient extends Api.Client {
    ClientResult getResult();
}
