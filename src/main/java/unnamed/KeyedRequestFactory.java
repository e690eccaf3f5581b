/*
 * Produces request templates by copying a base template and storing each call's params under a
 * fixed key. Each call works on the copy, not on the base itself.
 */
package unnamed;

public final class KeyedRequestFactory implements RequestFactory3 {
    public final RequestTemplate factory;
    public final String key;

    public KeyedRequestFactory(RequestTemplate factory, String key) {
        this.factory = factory;
        this.key = key;
    }

    @Override
    public final RequestTemplate create(RequestParams params) {
        RequestTemplate builder = factory.copy();
        builder.set(key, params);
        return builder;
    }
}
