/*
 * Presenter for the profile and settings screen: it follows sign-in state and fills the view from
 * the cached UserSession first, then from the API. It also uploads a cropped avatar and checks
 * remote config for a newer version. loadUser starts both the config fetch and the auth listener.
 * The signed-in path calls fetchUserData, which writes the session through saveUserPrefs before
 * handleUserInfo updates the view. Every subscription is registered with addDisposable, and the
 * view and the UserSession singleton are the state that all methods share.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

import com.google.firebase.auth.FirebaseAuth;
import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseUser;
import com.cyvivia.app.App;

import java.io.ByteArrayOutputStream;

import io.reactivex.Completable;
import io.reactivex.Single;

import org.json.JSONObject;

public class ProfileSettingsPresenter extends BasePresenter<UserView> implements UserPresenter {

    /**
     * Handles the updateUser response from uploadImage: the returned profile replaces the saved
     * user, then the avatar is read back from the session. A null payload changes nothing and
     * shows no success.
     */
    private void onLoginResult(ApiResponse apiResponse) {
        UserProfile userProfile = (UserProfile) apiResponse.getData();
        if (userProfile != null) {
            UserSession.getInstance().saveUser(userProfile);
            view.showChangeAvatarSuccess();
            view.showAvatar(UserSession.getInstance().getAvatar());
        }
    }

    /**
     * Runs on the main thread after reload has applied fresh config. When the app is not up to
     * date, the update dialog gets the download, version and changelog from RemoteConfig. The
     * early return keeps showLatestVersion from also being shown.
     */
    private void applyConfig() {
      if (!AppContext.isUpToDate()) {
        view.showUpdateDialog(
            RemoteConfig.getInstance().getUpdateApk(),
            RemoteConfig.getInstance().getVersion(),
            RemoteConfig.getInstance().getChangelog()
        );

        return;
      }

      view.showLatestVersion();
    }

    /**
     * Static so it can be used as a map step. It copies only name, premium flag and role into the
     * session, and it returns the same response unchanged for the next step.
     */
    public static ApiResponse saveUserPrefs(ApiResponse it) {
        UserProfile profile = (UserProfile) it.getData();
        if (profile != null) {
            UserSession.getInstance().setName(profile.getName());
            UserSession.getInstance().setPremium(profile.isPremium());
            UserSession.getInstance().setRole(profile.getRole());
        }
        return it;
    }

    /**
     * A null payload leaves whatever onAuthStateChanged already showed from the cache.
     */
    private void handleUserInfo(ApiResponse apiResponse) {
        UserProfile userProfile = (UserProfile) apiResponse.getData();
        if (userProfile == null) {
            return;
        }
        view.showUserInfo(userProfile);
        view.showLoggedIn();
        view.showAvatar(userProfile.getAvatar());
        view.showUserLevel();
    }

    /**
     * When signed in, the view first shows the Firebase email with the cached name and avatar, and
     * fetchUserData then refreshes them from the API. When signed out, uid and both tokens become
     * empty strings, premium is reset, and an empty avatar is shown.
     */
    private void onAuthStateChanged(FirebaseAuth firebaseAuth) {
        FirebaseUser user = firebaseAuth.getCurrentUser();
        if (user != null) {
            UserSession.getInstance().setUid(user.getUid());

            UserProfile userProfile = new UserProfile();
            userProfile.setEmail(user.getEmail());
            userProfile.setName(UserSession.getInstance().getName());
            view.showUserInfo(userProfile);
            view.showLoggedIn();
            view.showAvatar(UserSession.getInstance().getAvatar());
            view.showUserLevel();
            fetchUserData();
        } else {
            UserSession.getInstance().setUid("");
            UserSession.getInstance().setPremium(false);
            UserSession.getInstance().setToken("");
            UserSession.getInstance().setRefreshToken("");

            view.showAvatar("");
            view.showUserLevel();
            view.showGuest();
        }
    }

    /**
     * Decodes the cropped image off the main thread, then hands the bytes to uploadImage on the
     * main thread.
     */
    @Override
    public void changeAvatar(Uri cropUri) {
        final ProfileSettingsPresenter presenter = this;
        addDisposable(loadBitmapBytes(cropUri)
          .subscribeOn(ioScheduler())
          .observeOn(mainScheduler())
          .subscribe(
            (byte[] bytes) -> presenter.uploadImage(bytes),
            AppLogger::logError));
    }

    @Override
    public void loadUser() {
        // The fetched config is not used here, so the completion handler is empty and only errors
        // are logged.
        addDisposable(RemoteConfig.getInstance()
          .fetchConfig()
          .subscribeOn(ioScheduler())
          .subscribe(
            () -> {
            },
            AppLogger::logError));

        // No scheduler is set, so onAuthStateChanged runs on whatever thread authStateChanges
        // emits on.
        addDisposable(FirebaseAuthTasks.authStateChanges(FirebaseAuth.getInstance())
          .subscribe(
            this::onAuthStateChanged,
            AppLogger::logError
          )
        );
    }

    public final void uploadImage(byte[] bytes) {
        // getCurrentUser gates the upload: flatMapSingleElement runs only if it yields a user, and
        // the user value itself is unused. The image is uploaded first, and its url is then sent
        // as the fourth argument of updateUser, with the other three null.
        addDisposable(FirebaseAuthTasks.getCurrentUser(FirebaseAuth.getInstance())
          .subscribeOn(ioScheduler())
          .observeOn(ioScheduler())
          .flatMapSingleElement(user -> ImageUploader.uploadImageBytes(bytes)
            .flatMap(url -> ApiClient.getInstance().updateUser(
              null,
              null,
              null,
              url)
            )
          )
          .observeOn(mainScheduler())
          .subscribe(
            this::onLoginResult,
            AppLogger::logError));
    }

    public final Single<byte[]> loadBitmapBytes(Uri uri) {
        return Single.create(emitter -> {
            try {
                // Glide scales and center-crops to a 100dp square, and get() blocks until the
                // bitmap is ready, so this must not run on the main thread.
                Bitmap bitmap = Glide.with(App.getInstance())
                  .asBitmap()
                  .load(uri)
                  .centerCrop()
                  .override(DisplayUtils.dpToPx(100.0F), DisplayUtils.dpToPx(100.0F))
                  .submit()
                  .get();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument of 0 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
                byte[] bytes = stream.toByteArray();
                // The dispose check stops a result from being emitted after the subscriber has
                // gone.
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(bytes);
                }
            } catch (Exception e) {
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
            }
        });
    }

    public final void fetchUserData() {
        // Errors are swallowed, so the view keeps the cached values it already shows.
        addDisposable(ApiClient.getInstance().getUserInfo()
          .map(ProfileSettingsPresenter::saveUserPrefs)
          .subscribeOn(ioScheduler())
          .observeOn(mainScheduler())
          .subscribe(
            this::handleUserInfo,
            throwable -> {
              // errors are ignored here
            }
          )
        );
    }

    @Override
    public void logout() {
        // No callbacks are attached; the view is not updated here.
        addDisposable(FirebaseAuthTasks.signOut(FirebaseAuth.getInstance())
          .subscribe());
    }

    @Override
    public void reload() {
        view.showCheckingUpdate();
        // The config JSON is downloaded and applied on the IO scheduler. A failed request or an
        // invalid JSON body makes the Completable fail, and the error is logged instead of running
        // applyConfig.
        addDisposable(Completable.create(emitter -> {
          JSONObject config = new JSONObject(HttpClient.get("https://config.example/settings/main/config.json").body());

          RemoteConfig.getInstance()
            .applyConfig(config);

          if (!emitter.isDisposed()) {
            emitter.onComplete();
          }
        })
          .subscribeOn(ioScheduler())
          .observeOn(mainScheduler())
          .subscribe(
            () -> applyConfig(),
            AppLogger::logError));
    }
}
