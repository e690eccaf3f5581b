/*
 * Base class holding objects by string key in a map that each access locks. clear closes each
 * stored Closeable and then calls the onCleared hook that subclasses override.
 */
package unnamed;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public abstract class ObjectStore {

    @Nullable
    public final Map<String, Object> values;

    public ObjectStore() {
        this.values = new HashMap<>();
    }

    /**
     * 如果 {@link Object}是 {@link Closeable}, 就调用 {@link Closeable#close}.
     */
    public static void closeIfCloseable(Object object) {

        if (object instanceof Closeable) {
            try {
                ((Closeable) object).close();
            } catch (IOException e) {
                // Because of this rethrow, one failing close stops clear before the remaining
                // values and before onCleared runs.
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * 关闭所有存储的 {@link Closeable} 对象，然后调用 {@link #onCleared()}
     */
    @MainThread
    public final void clear() {
        if (this.values != null) {
            synchronized (this.values) {
                for (Object value : this.values.values()) {
                    closeIfCloseable(value);
                }
            }
        }
        onCleared();
    }

    /**
     * 如果一个 {@link ObjectStore} 被清除，这里会被调用
     */
    public void onCleared() {
    }

    /**
     * 返回key相关的object
     */
    public <T> T getByKey(String key) {
        if (this.values == null) return null;

        synchronized (this.values) {
            // The cast is unchecked, so a mismatched T fails with ClassCastException where the
            // caller uses the result; an absent key gives null.
            return (T) this.values.get(key);
        }
    }
}
