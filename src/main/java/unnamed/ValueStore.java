/*
 * Declares storage read by index and type, plus status, reset and read-with-default.
 */
package unnamed;

public interface ValueStore {
    void setStatus(int status);

    void reset();

    <T> T getValue(int index, Class<T> type);

    <T> void setValue(T value);

    <T> T getValueOrDefault(int index, Class<T> type);
}
