package unnamed;

public final class SingletonProvider implements ValueSupplier {
  public static final ValueSupplier INSTANCE = new SingletonProvider();

  @Override
  public final Object get() {
    // Reading the key makes sure KeyHolder is initialized.
    TypedKey<Long> key = KeyHolder.longKey;
    return FlagsProvider.readValue();
  }
}
