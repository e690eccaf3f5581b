package unnamed;

import com.google.common.base.Preconditions;

import com.google.common.annotations.GwtCompatible;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Arrays;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

/**
 * Helper functions that can operate on {@code null} references and build {@code toString}
 * output.
 */
@GwtCompatible
public final class MoreObjects {

  /**
   * Returns {@code first} if it is non-null; otherwise returns {@code second} if it is non-null,
   * otherwise throws {@code NullPointerException}.
   *
   * @return {@code first} if it is non-null; otherwise {@code second} if it is non-null
   * @throws NullPointerException if both {@code first} and {@code second} are null
   */
  public static <T> T firstNonNull(@NullableDecl T first, @NullableDecl T second) {
    if (first != null) {
      return first;
    }
    if (second != null) {
      return second;
    }
    throw new NullPointerException("Both parameters are null");
  }

  /**
   * Creates a {@link ToStringHelper} named after the simple class name of {@code self}.
   */
  public static ToStringHelper toStringHelper(Object self) {
    return new ToStringHelper(self.getClass().getSimpleName());
  }

  /**
   * Collects name/value pairs and formats them as {@code ClassName{name=value, ...}}.
   */
  public static final class ToStringHelper {
    /** One entry of the output, linked to the next one. */
    public static final class ValueHolder {
      @NullableDecl public String name;
      @NullableDecl public Object value;
      @NullableDecl public ValueHolder next;
    }
    public final String className;
    public final ValueHolder head;
    public ValueHolder tail;
    public boolean omitNullValues;

    public ToStringHelper(String className) {
      this.head = new ValueHolder();
      this.tail = head;
      this.omitNullValues = false;
      Preconditions.checkNotNull(className);
      this.className = className;
    }

    @Override
    public String toString() {
      boolean omitNullValuesSnapshot = omitNullValues;
      String nextSeparator = "";
      StringBuilder builder = new StringBuilder(32).append(className).append('{');
      for (ValueHolder valueHolder = head.next;
          valueHolder != null;
          valueHolder = valueHolder.next) {
        Object value = valueHolder.value;
        if (!omitNullValuesSnapshot || value != null) {
          builder.append(nextSeparator);
          nextSeparator = ", ";
          if (valueHolder.name != null) {
            builder.append(valueHolder.name).append('=');
          }
          if (value != null && value.getClass().isArray()) {
            Object[] objectArray = {value};
            String arrayString = Arrays.deepToString(objectArray);
            builder.append(arrayString, 1, arrayString.length() - 1);
          } else {
            builder.append(value);
          }
        }
      }
      return builder.append('}').toString();
    }
    public final ValueHolder addHolder() {
      ValueHolder valueHolder = new ValueHolder();
      tail = tail.next = valueHolder;
      return valueHolder;
    }

    @CanIgnoreReturnValue
    public ToStringHelper addValue(@NullableDecl Object value) {
      appendValue(value);
      return this;
    }

    @CanIgnoreReturnValue
    public ToStringHelper addValue(String name, @NullableDecl Object value) {
      addNamedValue(name, value);
      return this;
    }

    /**
     * Adds a name/value pair to the formatted output, with the value formatted by
     * {@code String.valueOf(value)}.
     */
    @CanIgnoreReturnValue
    public ToStringHelper addValue(String name, int value) {
      addNamedValue(name, String.valueOf(value));
      return this;
    }

    public final ToStringHelper appendValue(@NullableDecl Object value) {
      ValueHolder valueHolder = addHolder();
      valueHolder.value = value;
      return this;
    }

    public final ToStringHelper addNamedValue(String name, @NullableDecl Object value) {
      ValueHolder valueHolder = addHolder();
      valueHolder.value = value;
      Preconditions.checkNotNull(name);
      valueHolder.name = name;
      return this;
    }

  }
}
