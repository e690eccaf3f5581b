package unnamed;

import androidx.annotation.NonNull;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * Cung cấp cách tiện lợi để chuyển đổi các phương thức Task thành Observable.
 */
public class FirebaseAuthTasks {

    /**
     * Một observable trả về currentUser
     *
     * @param auth FirebaseAuth
     * @return observable
     */
    public static Maybe<FirebaseUser> getCurrentUser(@NonNull FirebaseAuth auth) {
        // Reads the current user synchronously on subscription. When no user is signed in it
        // completes without a value.
        return Maybe.create(emitter -> {
            FirebaseUser firebaseUser = auth.getCurrentUser();
            // Nothing is emitted after disposal; the same check guards every emission in this
            // class.
            if (!emitter.isDisposed()) {
                if (firebaseUser != null) {
                    emitter.onSuccess(firebaseUser);
                }
                emitter.onComplete();
            }
        });
    }

    /**
     * A [Observable2] that get signIn with email -  password.
     *
     * @param auth firebase auth
     * @param email the email
     * @param password the password
     * @return Observable2
     */
    public static Single<FirebaseUser> signInWithEmailAndPassword(
            @NonNull FirebaseAuth auth,
            @NonNull String email,
            @NonNull String password) {
        return Single.create(emitter -> auth.signInWithEmailAndPassword(email, password)
                .addOnSuccessListener(authResult -> {
                    FirebaseUser user = authResult.getUser();
                    // A success result with no user emits nothing, so the subscriber gets neither
                    // a value nor an error.
                    if (user != null) {
                        if (!emitter.isDisposed()) {
                            emitter.onSuccess(user);
                        }
                    }
                }).addOnFailureListener(e -> { //task callback failure
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                })
        );
    }

    /**
     * Sign in with credential.
     *
     * @param auth the firebase auth
     * @param credential the credential
     * @return Observable
     */
    public static Single<FirebaseUser> signInWithCredential(
            @NonNull FirebaseAuth auth,
            @NonNull AuthCredential credential) {
        return Single.create(emitter -> auth.signInWithCredential(credential)
                .addOnSuccessListener(authResult -> {
                    FirebaseUser user = authResult.getUser();
                    if (user != null) {
                        if (!emitter.isDisposed()) {
                            emitter.onSuccess(user);
                        }
                    }
                }).addOnFailureListener(e -> { //task callback failure
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                })
        );
    }

    /**
     * A Observable that returns the id token of the given user.
     *
     * @return observable
     */
    public static Single<String> getIdToken(FirebaseUser user) {
        // Never signals an error. A failure and a null token both emit "", so callers must treat
        // an empty string as "no token".
        return Single.create(emitter -> user.getIdToken(false) //Do not force refresh
                .addOnSuccessListener(getTokenResult -> {
                    String token = getTokenResult.getToken();
                    if (!emitter.isDisposed()) {
                        emitter.onSuccess(token != null ? token : "");
                    }
                })
                .addOnFailureListener(e -> {
                    if (!emitter.isDisposed()) {
                        emitter.onSuccess(""); //ignore failure - emit an empty token
                    }
                }));
    }

    /**
     * 创建一个新用户并返回其信息.
     *
     * @param auth firebase auth
     * @param email <String> the create email
     * @param password <String> the create password
     * @return Observable
     */
    public static Single<FirebaseUser> createUserWithEmailAndPassword(
            @NonNull FirebaseAuth auth,
            @NonNull String email,
            @NonNull String password) {
        return Single.create(emitter -> auth.createUserWithEmailAndPassword(email, password)
                .addOnSuccessListener(authResult -> {
                    FirebaseUser firebaseUser = authResult.getUser();
                    // Unlike the sign-in methods, a success result without a user is reported as a
                    // NullPointerException error.
                    if (firebaseUser != null) {
                        if (!emitter.isDisposed()) {
                            emitter.onSuccess(firebaseUser);
                        }
                    } else {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new NullPointerException());
                        }
                    }
                })
                .addOnFailureListener(e -> {
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                }));
    }

    public static Observable<FirebaseAuth> authStateChanges(@NonNull FirebaseAuth auth) {
        // Emits on every auth state change until disposed.
        return Observable.create(emitter -> {
            FirebaseAuth.AuthStateListener listener = it -> {
                if (!emitter.isDisposed())
                    emitter.onNext(it);
            };
            auth.addAuthStateListener(listener);
            // The same listener reference is passed to both calls, so disposal detaches exactly
            // what was attached.
            emitter.setCancellable(() -> auth.removeAuthStateListener(listener));
        });
    }

    /**
     * Gửi email khôi phục password to @param email.
     *
     * @param auth firebase auth
     * @param email the email address
     * @return Completable
     */
    public static Completable sendPasswordResetEmail(@NonNull FirebaseAuth auth, @NonNull String email) {
        // Completes only on the success callback; a failure goes to onError.
        return Completable.create(emitter -> auth.sendPasswordResetEmail(email)
                .addOnSuccessListener(aVoid -> {
                    if (!emitter.isDisposed()) {
                        emitter.onComplete();
                    }
                })
                .addOnFailureListener(e -> {
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                }));
    }

    /**
     * Kết nối Completable to firebase signOut.
     *
     * @param auth the firebase auth
     * @return Completable
     */
    public static Completable signOut(@NonNull FirebaseAuth auth) {
        return Completable.create(emitter -> {
            // Completion is signalled right after the call returns. This path has no error branch.
            auth.signOut();
            if (!emitter.isDisposed()) {
                emitter.onComplete();
            }
        });
    }
}
