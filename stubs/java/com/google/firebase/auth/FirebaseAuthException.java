// Stand-in for com.google.firebase:firebase-auth (not served here): a failed sign-in.
package com.google.firebase.auth;

import androidx.annotation.NonNull;

/** Error of a sign-in call, with the Firebase error code. */
public class FirebaseAuthException extends RuntimeException {

    private final String errorCode;

    public FirebaseAuthException(@NonNull String errorCode, @NonNull String message) {
        super(message);
        this.errorCode = errorCode;
    }

    @NonNull
    public String getErrorCode() {
        return errorCode;
    }
}
