/*
 * Builds ObjectField messages holding a NetworkConfig: the first setFieldValue after a build calls
 * copyOnWrite and clears isBuilt, so setters that follow write to the instance directly.
 */
package unnamed;

public final class ObjectFieldBuilder
        extends GeneratedBuilder<ObjectField, ObjectFieldBuilder>
        implements ProtoMessageOrBuilder {
    public ObjectFieldBuilder() {
        super(ObjectField.defaultInstance());
    }

    public final ObjectFieldBuilder setFieldValue(NetworkConfig value) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ObjectField.setValue((ObjectField) instance, value);
        return this;
    }

    public ObjectFieldBuilder(ObjectFieldAccess access) {
        super(ObjectField.defaultInstance());
    }
}
