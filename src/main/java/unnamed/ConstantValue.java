/*
 * Factory that returns the same stored object on every apply call, passing it with the container
 * to Components.attach first.
 */
package unnamed;

public final class ConstantValue implements InstanceFactory {
    public final Object value;

    public ConstantValue(final Object value) {
        this.value = value;
    }

    @Override
    public final Object apply(final DependencyContainer container) {
        Object value = this.value;
        Components.attach(value, container);
        return value;
    }
}
