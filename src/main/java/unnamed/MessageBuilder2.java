/*
 * Builder for ArticleMessage that starts from its default instance and offers chainable setters
 * for data, name and extra. When isBuilt is set, each setter first calls copyOnWrite and clears
 * the flag before writing. It then hands the value to an ArticleMessage static helper that acts on
 * the builder's instance.
 */
package unnamed;

public final class MessageBuilder2
    extends GeneratedBuilder<ArticleMessage, MessageBuilder2>
    implements MessageOrBuilder {
  public MessageBuilder2() {
    super(ArticleMessage.getDefaultInstance());
  }

  public final MessageBuilder2 setData(ByteString2 data) {
    if (isBuilt) {
      copyOnWrite();
      isBuilt = false;
    }
    ArticleMessage.applyData((ArticleMessage) instance, data);
    return this;
  }

  public final MessageBuilder2 setName(String name) {
    if (isBuilt) {
      copyOnWrite();
      isBuilt = false;
    }
    ArticleMessage.applyName((ArticleMessage) instance, name);
    return this;
  }

  public final MessageBuilder2 setExtra(ByteString extra) {
    if (isBuilt) {
      copyOnWrite();
      isBuilt = false;
    }
    ArticleMessage.applyExtra((ArticleMessage) instance, extra);
    return this;
  }

  public MessageBuilder2(BuilderAccess access) {
    super(ArticleMessage.getDefaultInstance());
  }
}
