/*
 * Abstract base for generated message types, built on AbstractMessageLite, that keeps a public set
 * of unknown fields.
 */
package unnamed;

public abstract class GeneratedMessageBase<
        MessageType extends GeneratedMessageBase<MessageType, BuilderType>,
        BuilderType>
        extends AbstractMessageLite<MessageType, BuilderType>
        implements MessageLiteOrBuilder {
    public UnknownFieldSetLite unknownFields;

    public GeneratedMessageBase() {
        UnknownFieldSetLite.a();
        throw null;
    }

}
