/*
 * Runnable that completes a pending service connection. While holding the connection manager's
 * lock, it clears the connecting flag. Then, only if the client is not yet connected, it logs the
 * connection and installs the service.
 */
package unnamed;

public final class ServiceConnectTask implements Runnable {
    public final ConnectionManager owner;
    public final RemoteEventService request;

    public ServiceConnectTask(ConnectionManager connectionManager, RemoteEventService remoteEventService) {
        this.owner = connectionManager;
        this.request = remoteEventService;
    }

    @Override
    public final void run() {
        synchronized (this.owner) {
            // The flag is cleared even when the client is already connected, so the manager never
            // stays marked as connecting after this task runs.
            ConnectionManager.setConnecting(this.owner, false);
            if (!this.owner.client.isConnected()) {
                this.owner.client.host.getLog().verbose().log("Connected to service");
                this.owner.client.setService(this.request);
            }
        }
    }
}
