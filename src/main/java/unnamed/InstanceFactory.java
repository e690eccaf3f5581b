package unnamed;

public final class InstanceFactory<T> implements Factory<T> {

  public final T instance;

  public InstanceFactory(T instance) {
    this.instance = instance;
  }

  /**
   * Returns a factory that always returns {@code instance}, which cannot be null.
   */
  public static <T> Factory<T> createInstance(T instance) {
    NullChecks.c(instance, "instance cannot be null");
    return new InstanceFactory<>(instance);
  }

  @Override
  public T get() {
    return instance;
  }
}
