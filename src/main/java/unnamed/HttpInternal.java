/*
 * Declares abstract operations on header builders, TLS socket setup, response codes, call timeouts
 * and the connection pool, which callers reach through the static instance field. Callers depend
 * on a concrete subclass having been stored there, since this class never assigns it.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;

import javax.annotation.Nullable;
import javax.net.ssl.SSLSocket;

public abstract class HttpInternal {
    /**
     * Stays null until a subclass is assigned, and every caller reaches the operations through
     * this one shared field.
     */
    public static HttpInternal instance;

    public abstract void addHeaderLenient(HeaderSet.Builder builder, String line);

    public abstract void addHeader(HeaderSet.Builder builder, String name, String value);

    public abstract void applyConnectionSpec(TlsSpec spec, SSLSocket socket, boolean fallback);

    public abstract int code(HttpResponse.Builder builder);

    public abstract boolean connectionBecameIdle(HttpConnectionPool pool, PooledConnection connection);

    public abstract Socket deduplicate(HttpConnectionPool pool, HostAddress address, StreamAllocator allocator);

    public abstract boolean equalsAddress(HostAddress first, HostAddress second);

    public abstract PooledConnection getConnection(HttpConnectionPool pool, HostAddress address, StreamAllocator allocator, ConnectionRoute route);

    public abstract void putConnection(HttpConnectionPool pool, PooledConnection connection);

    public abstract RouteRegistry routeDatabase(HttpConnectionPool pool);

    @Nullable
    public abstract IOException timeoutExit(HttpCall call, @Nullable IOException e);
}
