package unnamed;

import android.text.TextUtils;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.nio.charset.Charset;

import org.json.JSONObject;

public class FirebaseTokenInterceptor implements Interceptor {

	public final Object lock = new Object();

	@Override
	public HttpResponse intercept(Interceptor.Chain chain) throws IOException {
		Request2 request = chain.h();
		Request2.Builder requestBuilder = request.g();
		requestBuilder.f(request.f(), request.a());
		if (request.c("token") == null) {
			String token = UserSession.getInstance().getToken();
			if (!TextUtils.isEmpty(token)) {
				requestBuilder.d("token", token);
			}
		} else {
			requestBuilder.h("token");
		}
		request = requestBuilder.b();
		HttpResponse response = chain.c(request);
		ResponseBody responseBody = response.a();
		if (responseBody != null) {
			BufferedSource source = responseBody.i();
			source.D0(Long.MAX_VALUE);
			Buffer2 buffer = source.N();
			try {
				String stringBody = buffer.clone().r0(Charset.forName("UTF-8"));
				JSONObject obj = new JSONObject(stringBody);
				if (obj.has("code")) {
					int code = obj.getInt("code");
					Request2 newTokenRequest = retryWithNewToken(request, code);
					if (newTokenRequest != null) {
						response = chain.c(newTokenRequest);
					}
				}
			} catch (Exception ignored) {
			}
		}
		return response;
	}

	public final Request2 retryWithNewToken(Request2 req, int errorCode) {
		if (errorCode == 102 || errorCode == 103) {
			String oldToken = req.c("token");
			synchronized (lock) {
				String currToken = UserSession.getInstance().getToken();
				//Verify if token still the same
				if (TextUtils.isEmpty(currToken) || currToken.equals(oldToken)) {
					if (refreshWithStoredToken() || refreshWithFirebaseAuth()) {
						Request2.Builder requestBuilder = req.g();
						requestBuilder.d("token", UserSession.getInstance().getToken());
						return requestBuilder.b();//Retry request
					} else {
						return null;
					}
				} else {
					//Retry request with updated token
					Request2.Builder requestBuilder = req.g();
					requestBuilder.d("token", UserSession.getInstance().getToken());
					return requestBuilder.b();
				}
			}
		} else {
			return null;
		}
	}

	public final Observable2<String> fetchFcmToken() {
		return Observable2.c(emitter -> FirebaseMessaging.f().h()
				.f(token -> {
					if (!emitter.d()) emitter.c(token);
				})
				.d(e -> {
					if (!emitter.d()) emitter.c("");
				}));
	}

	public final boolean refreshWithStoredToken() {
		try {
			String refreshToken = UserSession.getInstance().getRefreshToken();
			if (!TextUtils.isEmpty(refreshToken)) {
				ApiResponse<TokenResponse> tokenResponse = ApiClient.d().r(refreshToken).b();
				if (tokenResponse.c()) {
					UserSession.getInstance().setToken(tokenResponse.a().getToken());
					return true;
				} else {
					UserSession.getInstance().setToken("");
				}
			}
		} catch (Exception e) {
			Logger3.c(e);
		}
		return false;
	}

	public final boolean refreshWithFirebaseAuth() {
		try {
			String tokenLogin = FirebaseAuthTasks.getIdToken(FirebaseAuth.getInstance().e()).b();
			String fcmToken = fetchFcmToken().b();

			ApiResponse<LoginResponse> response = ApiClient.d().q(tokenLogin, fcmToken).b();
			if (response.c()) {
				LoginResponse session = response.a();
				UserSession.getInstance().saveUser(session.c());
				UserSession.getInstance().setToken(session.b());
				UserSession.getInstance().setRefreshToken(session.a());
				return true;
			} else {
				UserSession.getInstance().setToken("");
				UserSession.getInstance().setRefreshToken("");
			}
		} catch (Exception e) {
			Logger3.c(e);
		}
		return false;
	}

}
