/*
 * OkHttp interceptor that attaches the session token to outgoing requests. When a response body
 * carries error code 102 or 103, it refreshes the token and replays the request once. Refreshing
 * first tries the stored refresh token, then a new login with a Firebase ID token and the
 * messaging token; both paths block the calling thread and update UserSession. The lock makes
 * concurrent failing requests refresh one at a time, and later ones reuse a token already
 * replaced.
 */
package unnamed;

import android.text.TextUtils;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.nio.charset.Charset;

import io.reactivex.Single;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

public class FirebaseTokenInterceptor implements Interceptor {

	public final Object lock = new Object();

	@Override
	public Response intercept(Interceptor.Chain chain) throws IOException {
		Request request = chain.request();
		Request.Builder requestBuilder = request.newBuilder();
		requestBuilder.method(request.method(), request.body());
		// A request that already carries a token header has it removed; otherwise the session
		// token is added when it is non-empty.
		if (request.header("token") == null) {
			String token = UserSession.getInstance().getToken();
			if (!TextUtils.isEmpty(token)) {
				requestBuilder.header("token", token);
			}
		} else {
			requestBuilder.removeHeader("token");
		}
		request = requestBuilder.build();
		Response response = chain.proceed(request);
		ResponseBody responseBody = response.body();
		if (responseBody != null) {
			BufferedSource source = responseBody.source();
			// Buffers the whole body and reads a clone of the buffer, so the body stays readable
			// for whoever gets this response.
			source.request(Long.MAX_VALUE);
			Buffer buffer = source.getBuffer();
			try {
				String stringBody = buffer.clone().readString(Charset.forName("UTF-8"));
				JSONObject json = new JSONObject(stringBody);
				if (json.has("code")) {
					int code = json.getInt("code");
					Request newTokenRequest = retryWithNewToken(request, code);
					if (newTokenRequest != null) {
						response.close();
						response = chain.proceed(newTokenRequest);
					}
				}
			} catch (IOException e) {
				// I/O errors propagate; any other failure, such as a body that is not a JSON
				// object, keeps the original response.
				throw e;
			} catch (Exception ignored) {
			}
		}
		return response;
	}

	public final Request retryWithNewToken(Request req, int errorCode) {
		if (errorCode == 102 || errorCode == 103) {
			String oldToken = req.header("token");
			synchronized (lock) {
				// Read under the lock: an empty token, or one equal to the token this request
				// sent, means no other thread has refreshed yet.
				String currToken = UserSession.getInstance().getToken();
				//Verify if token still the same
				if (TextUtils.isEmpty(currToken) || currToken.equals(oldToken)) {
					// The login fallback runs only if the refresh-token path returns false.
					if (refreshWithStoredToken() || refreshWithFirebaseAuth()) {
						Request.Builder requestBuilder = req.newBuilder();
						requestBuilder.header("token", UserSession.getInstance().getToken());
						return requestBuilder.build();//Retry request
					} else {
						return null;
					}
				} else {
					//Retry request with updated token
					Request.Builder requestBuilder = req.newBuilder();
					// Another thread already replaced the token, so the request is retried with it
					// without calling the server.
					requestBuilder.header("token", UserSession.getInstance().getToken());
					return requestBuilder.build();
				}
			}
		} else {
			return null;
		}
	}

	public final Single<String> fetchFcmToken() {
		return Single.create(emitter -> FirebaseMessaging.getInstance().getToken()
				.addOnSuccessListener(token -> {
					if (!emitter.isDisposed()) emitter.onSuccess(token);
				})
				.addOnFailureListener(e -> {
					// A failed messaging-token fetch gives an empty string instead of an error, so
					// login can still go ahead.
					if (!emitter.isDisposed()) emitter.onSuccess("");
				}));
	}

	public final boolean refreshWithStoredToken() {
		try {
			String refreshToken = UserSession.getInstance().getRefreshToken();
			if (!TextUtils.isEmpty(refreshToken)) {
				// blockingGet waits for the network call on this interceptor's thread; a rejected
				// refresh clears the stored token.
				ApiResponse<TokenResponse> tokenResponse = ApiClient.getApi().refreshToken(refreshToken).blockingGet();
				if (tokenResponse.isSuccess()) {
					UserSession.getInstance().setToken(tokenResponse.getData().getToken());
					return true;
				} else {
					UserSession.getInstance().setToken("");
				}
			}
		} catch (Exception e) {
			AppLogger.logError(e);
		}
		return false;
	}

	public final boolean refreshWithFirebaseAuth() {
		try {
			// Any exception from these blocking calls is logged and the method returns false.
			String tokenLogin = FirebaseAuthTasks.getIdToken(FirebaseAuth.getInstance().getCurrentUser()).blockingGet();
			String fcmToken = fetchFcmToken().blockingGet();

			ApiResponse<LoginResult> response = ApiClient.getApi().login(tokenLogin, fcmToken).blockingGet();
			if (response.isSuccess()) {
				LoginResult session = response.getData();
				UserSession.getInstance().saveUser(session.getUser());
				UserSession.getInstance().setToken(session.getToken());
				UserSession.getInstance().setRefreshToken(session.getRefreshToken());
				return true;
			} else {
				// A rejected login clears both tokens, so later refreshes skip the refresh-token
				// path until a login succeeds.
				UserSession.getInstance().setToken("");
				UserSession.getInstance().setRefreshToken("");
			}
		} catch (Exception e) {
			AppLogger.logError(e);
		}
		return false;
	}

}
