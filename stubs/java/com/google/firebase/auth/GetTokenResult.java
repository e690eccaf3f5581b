// Stand-in for com.google.firebase:firebase-auth (not served here): holds a user's ID token.
package com.google.firebase.auth;

import androidx.annotation.Nullable;

/** An ID token of the signed-in user. */
public class GetTokenResult {

    private final String token;

    GetTokenResult(String token) {
        this.token = token;
    }

    @Nullable
    public String getToken() {
        return token;
    }
}
