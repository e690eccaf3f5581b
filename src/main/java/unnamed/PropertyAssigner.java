/*
 * For each call, creates a new child of a prototype RequestBuilder, sets the given value under a
 * fixed name in that child and returns the child.
 */
package unnamed;

public final class PropertyAssigner implements RequestFactory3 {

  
    @Override
    public final RequestBuilder assign(RequestParams value) {
        // Each call makes its own child, so repeated assignments don't write into one shared
        // builder.
        RequestBuilder newEnv = prototype.createChild();
        newEnv.setValue(name, value);
        return newEnv;
    }

  
    public PropertyAssigner(RequestBuilder prototype, String name) {
        this.prototype = prototype;
        this.name = name;
    }

    public final RequestBuilder prototype;

    public final String name;
}
