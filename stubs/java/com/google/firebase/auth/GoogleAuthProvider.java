// Stand-in for com.google.firebase:firebase-auth (not served here): makes a credential from a Google ID token.
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Turns a Google sign-in ID token into a credential for FirebaseAuth.signInWithCredential. */
public class GoogleAuthProvider {

    @NonNull
    public static AuthCredential getCredential(@Nullable String idToken, @Nullable String accessToken) {
        return new AuthCredential(idToken);
    }
}
