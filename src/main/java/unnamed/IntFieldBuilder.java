/*
 * Builds IntField messages: the first setIntValue after a build calls copyOnWrite and clears
 * isBuilt, so setters that follow skip the copy.
 */
package unnamed;

public final class IntFieldBuilder
        extends GeneratedBuilder<IntField, IntFieldBuilder>
        implements ProtoMessageOrBuilder {

    public IntFieldBuilder() {
        super(IntField.defaultInstance());
    }

    public final IntFieldBuilder setIntValue(int value) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        IntField.setValue((IntField) instance, value);
        return this;
    }

    public IntFieldBuilder(IntFieldAccess access) {
        super(IntField.defaultInstance());
    }
}
