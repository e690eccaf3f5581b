/*
 * Builder over a Settings message. It reads the level, title and flags from the current instance
 * and can change only the title.
 */
package unnamed;

public final class MessageBuilder
    extends BaseMessageBuilder<Settings, MessageBuilder>
    implements MessageLiteOrBuilder {
  public MessageBuilder() {
    super(Settings.getDefaultInstance());
  }

  public final int getCount() {
    return ((Settings) this.instance).getLevel();
  }

  public final String getText() {
    return ((Settings) this.instance).getTitle();
  }

  /**
   * Once built, the instance is copied before the change so the built message stays as it was, and
   * isBuilt is cleared so later setters skip another copy.
   */
  public final MessageBuilder setText(String value) {
    // Copy the message before changing it if it was already built
    if (this.isBuilt) {
      copyOnWrite();
      this.isBuilt = false;
    }

    Settings.setTitle((Settings) this.instance, value);
    return this;
  }

  public final boolean isEnabled() {
    return ((Settings) this.instance).isEnabled();
  }

  public final boolean isVisible() {
    return ((Settings) this.instance).isVisible();
  }

  public final boolean hasLevel() {
    return ((Settings) this.instance).hasLevel();
  }
}
