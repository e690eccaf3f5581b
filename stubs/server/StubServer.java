package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for every outside host that the app names: one local HTTP server on 127.0.0.1 and a free
 * port. The app's HttpClient sends each request here while the system property {@link #PROPERTY}
 * holds this server's URL, and names the host it meant in the header {@code X-Stub-Host}. Each part's
 * routes are one {@link Routes} class; the first that answers a request wins.
 */
public final class StubServer {
    public static final String PROPERTY = "cyvivia.stub.url";

    /** A part's routes: answers the request and returns true, or returns false to pass it on. */
    public interface Routes {
        boolean handle(Exchange exchange) throws IOException;
    }

    private final HttpServer server;
    private final List<Routes> routes = new ArrayList<>();
    private final ForumRoutes forum = new ForumRoutes();
    private final ExtensionRoutes extensions = new ExtensionRoutes();
    /** Host and path of every request, in order: tests check what reached this server. */
    public final List<String> requests = java.util.Collections.synchronizedList(new ArrayList<>());

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", http -> {
            Exchange exchange = new Exchange(http, url());
            requests.add(exchange.host() + exchange.path());
            try {
                for (Routes r : routes) {
                    if (r.handle(exchange)) {
                        return;
                    }
                }
                exchange.text(404, "no route for " + exchange.host() + exchange.path());
            } catch (Exception e) {
                exchange.text(500, String.valueOf(e));
            } finally {
                http.close();
            }
        });
        routes.add(new ConfigRoutes());
        routes.add(new TranslateRoutes());
        routes.add(new ShellRoutes());
        routes.add(new ZaloTtsRoutes());
        routes.add(extensions);
        routes.add(forum);
        server.start();
    }

    /** Starts a server on a free port and points the app at it. */
    public static StubServer start() throws IOException {
        return start(0);
    }

    public static StubServer start(int port) throws IOException {
        StubServer stub = new StubServer(port);
        System.setProperty(PROPERTY, stub.url());
        return stub;
    }

    /** The forum's in-memory state, for tests that seed a role. */
    public ForumRoutes forum() {
        return forum;
    }

    /** The extension sites, for tests that publish a chapter. */
    public ExtensionRoutes extensions() {
        return extensions;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        System.clearProperty(PROPERTY);
        server.stop(0);
    }

    /** Runs the server alone until the process is stopped: `java ... stubserver.StubServer [port]`. */
    public static void main(String[] args) throws IOException {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stub server on " + stub.url());
    }
}
