package unnamed;

import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holder of the app server's REST client (ForumApi). Requests go through the app's OkHttp client,
 * with FirebaseTokenInterceptor adding the session token and renewing it when the server asks.
 */
public class ApiClient {

    public static final String BASE_URL = "https://api.cyvivia.example/";

    private static ForumApi api;

    public static synchronized ForumApi getApi() {
        if (api == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(HttpClient.getClient().newBuilder()
                            .addInterceptor(new FirebaseTokenInterceptor())
                            .build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .build();
            api = retrofit.create(ForumApi.class);
        }
        return api;
    }

    public static ForumApi getInstance() {
        return getApi();
    }

    public static ForumApi getRepository() {
        return getApi();
    }
}
