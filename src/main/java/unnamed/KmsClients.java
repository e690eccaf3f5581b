package unnamed;

import java.security.GeneralSecurityException;
import java.util.concurrent.CopyOnWriteArrayList;

import lombok.SneakyThrows;

/**
 * Maintains a list of KMS clients and returns the one which does
 * support the given key name.
 */
public final class KmsClients {
    /**
     * Copy-on-write lets lookups iterate without locking while clients are being added.
     */
    public static final CopyOnWriteArrayList<KeyManagementClient> clients =
            new CopyOnWriteArrayList<>();

    /**
     * @throws GeneralSecurityException if no KMS client does support {@code keyUri}
     */
    @SneakyThrows
    public static KeyManagementClient getClient(String keyUri) {
        // The first registered client that supports the uri wins, so registration order decides
        // when several match.
        for (KeyManagementClient client : KmsClients.clients) {
            if (client.supports(keyUri)) {
                return client;
            }
        }
        throw new GeneralSecurityException("No KMS client does support: " + keyUri);
    }

}
