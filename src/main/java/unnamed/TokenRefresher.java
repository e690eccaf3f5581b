/*
 * Runnable that, for the app named by appKey, requests a token through c(true) on that app's
 * FirebaseAuth, logs the start and attaches a listener bound to this refresher; it does nothing
 * when e() returns null.
 */
package unnamed;

import com.google.firebase.auth.FirebaseAuth;

public final class TokenRefresher implements Runnable {
    public final TokenRefreshManager owner;
    public final String appKey;

    public TokenRefresher(TokenRefreshManager owner, String appKey) {
        this.owner = owner;

        Checks.checkNotEmpty(appKey);
        this.appKey = appKey;
    }

    @Override
    public final void run() {
        FirebaseAuth auth = FirebaseAuth.getInstance(AuthApp.getInstance(this.appKey));

        if (auth.e() != null) {
            TaskHandle<TokenResult> task = auth.c(true);

            TokenRefreshManager.getLogger().log("Token refreshing started");
            task.addListener(new TokenRefreshListener(this));
        }
    }
}
