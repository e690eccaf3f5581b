// Stand-in for com.google.firebase:firebase-auth (not served here): a credential from another provider.
package com.google.firebase.auth;

/** A Google ID token to sign in with. */
public class AuthCredential {

    private final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }

    String getIdToken() {
        return idToken;
    }
}
