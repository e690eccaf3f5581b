/*
 * ComponentFactory returning the same stored object on every create, after passing it and the
 * container to Components.attach.
 */
package unnamed;

public final class ValueWrapper implements ComponentFactory {
    public final Object value;

    public ValueWrapper(Object value) {
        this.value = value;
    }

    @Override
    public final Object create(DependencyContainer container) {
        Object result = this.value;
        Components.attach(result, (DependencyContainer)container);
        return this.value;
    }
}
