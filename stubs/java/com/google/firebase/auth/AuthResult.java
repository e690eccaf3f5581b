// Stand-in for com.google.firebase:firebase-auth (not served here): the result of a sign-in.
package com.google.firebase.auth;

import androidx.annotation.Nullable;

/** The user that a sign-in or account creation signed in. */
public class AuthResult {

    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    @Nullable
    public FirebaseUser getUser() {
        return user;
    }
}
