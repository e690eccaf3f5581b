/*
 * Pairs a remote call that yields ResultT for client A with a feature identifier string.
 */
package unnamed;

public interface ApiMethod2<A extends ApiDescriptor.Client, ResultT> {
    RemoteCall<A, ResultT> getRemoteCall();

    String getFeatureId();
}
