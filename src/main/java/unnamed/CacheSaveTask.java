/*
 * Runnable that stores, under key, a p92 built from mimeType, name and timestamp into the store
 * reached through x72.K2(owner).
 */
package unnamed;

public final class CacheSaveTask implements Runnable {
    public final x72 owner;
    public final String name;
    public final String key;
    public final String mimeType;
    public final long timestamp;

    @Override
    public final void run() {
        // A null name stores null under the key instead of building an entry.
        if (name == null) {
            x72.K2(owner).s().Q().y(key, null);
            return;
        }
        p92 value = new p92(mimeType, name, timestamp);
        x72.K2(owner).s().Q().y(key, value);
    }

    public CacheSaveTask(x72 owner, String name, String key, String mimeType, long timestamp) {
        this.owner = owner;
        this.name = name;
        this.key = key;
        this.mimeType = mimeType;
        this.timestamp = timestamp;
    }
}
