package playservices;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.auth.api.signin.internal.zbn;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Google Play services' sign-in screen, which no device here has. The served
 * play-services-auth hands its sign-in intent (GoogleSignInClient.getSignInIntent) to Play
 * services; without them its hub only answers that sign-in failed. This answers the intent
 * instead: it signs in the device's first Google account (AccountManager, type "com.google"),
 * keeps it where the library keeps the signed-in account (GoogleSignIn.getLastSignedInAccount
 * reads it back), and returns the result that GoogleSignIn.getSignedInAccountFromIntent reads.
 * With no Google account on the device the sign-in is cancelled.
 */
public final class GoogleSignInStandIn {
    public static final String ACCOUNT_TYPE = "com.google";

    private GoogleSignInStandIn() {
    }

    /** The result data for a sign-in intent of the app, as the library's hub returns it. */
    public static Intent answer(Context context) {
        Intent result = new Intent();
        Account[] accounts = AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE);
        if (accounts.length == 0) {
            result.putExtra("googleSignInStatus", new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED));
            return result;
        }
        GoogleSignInAccount account = GoogleSignInAccount.fromAccount(accounts[0]);
        // What the hub does with the account Play services return: zbn is the library's store of
        // the signed-in account and zbe saves one (names as in play-services-auth 20.7.0).
        zbn.zbc(context).zbe(GoogleSignInOptions.DEFAULT_SIGN_IN, account);
        result.putExtra("googleSignInAccount", account);
        result.putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        return result;
    }
}
