/*
 * Listens on one port on a single background thread and passes each accepted socket to the
 * listener on a new thread of its own. start and stop are synchronized on the server. start does
 * nothing while a thread exists; stop interrupts that thread and closes the socket, which makes a
 * blocked accept throw and ends the loop.
 */
package unnamed;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * A tiny HTTP server on one port: every accepted connection is handed to the listener on its own
 * thread.
 */
public class HttpServer {

    public interface Listener {
        void handleConnection(Socket socket);
    }

    public final int port;

    public final Listener listener;

    private ServerSocket serverSocket;

    private Thread thread;

    public HttpServer(int port, Listener listener) {
        this.port = port;
        this.listener = listener;
    }

    public synchronized void start() {
        if (thread != null) {
            return;
        }
        thread = new Thread(() -> {
            try (ServerSocket socket = new ServerSocket(port)) {
                // If stop ran before the socket was published, the interrupt is seen here and the
                // loop never starts; otherwise stop finds serverSocket set and closes it.
                synchronized (HttpServer.this) {
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    serverSocket = socket;
                }
                while (!Thread.currentThread().isInterrupted()) {
                    Socket client = socket.accept();
                    new Thread(() -> listener.handleConnection(client), "extension-test-client").start();
                }
            } catch (IOException e) {
                AppLogger.log(e);
            }
        }, "extension-test-server");
        thread.start();
    }

    public synchronized void stop() {
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException ignored) {
                // already closed
            }
            serverSocket = null;
        }
    }
}
