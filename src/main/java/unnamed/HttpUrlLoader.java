/*
 * Lets Glide load GlideUrl models over the given OkHttp client. Factory builds a loader around
 * that client, and the loader makes one Fetcher per load. The Fetcher sends the URL with the
 * GlideUrl's headers asynchronously and hands Glide the body stream; Glide then calls cleanup to
 * close the body, or cancel to stop the call.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Glide loader that fetches GlideUrl models as streams through an OkHttp client.
 */
public class HttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {
    public final OkHttpClient client;

    public HttpUrlLoader(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width, int height, @NonNull Options options) {
        return new LoadData<>(model, new Fetcher(client, model));
    }

    @Override
    public boolean handles(@NonNull GlideUrl url) {
        // True for every GlideUrl, so no model is passed over to another loader.
        return true;
    }

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        public final OkHttpClient client;

        public Factory(OkHttpClient client) {
            this.client = client;
        }

        @NonNull
        @Override
        public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new HttpUrlLoader(client);
        }

        /**
         * Nothing to release: the client is passed in and not owned here.
         */
        @Override
        public void teardown() {
        }
    }

    /**
     * One request for one GlideUrl, with its headers.
     */
    public static class Fetcher implements DataFetcher<InputStream> {
        public final OkHttpClient client;
        public final GlideUrl url;
        /**
         * volatile because cancel may run on another thread than the one that assigned the call in
         * loadData.
         */
        public volatile Call call;
        public ResponseBody body;

        public Fetcher(OkHttpClient client, GlideUrl url) {
            this.client = client;
            this.url = url;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
            Request.Builder builder = new Request.Builder().url(url.toStringUrl());
            for (Map.Entry<String, String> header : url.getHeaders().entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
            call = client.newCall(builder.build());
            // enqueue runs the call on OkHttp's dispatcher threads, and the callbacks below report
            // to Glide from there.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    callback.onLoadFailed(e);
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    // The body is kept so cleanup can close it after Glide has read the stream; it
                    // is kept on failure too, where a non-2xx status becomes an HttpException with
                    // the response's message and code.
                    body = response.body();
                    if (response.isSuccessful() && body != null) {
                        callback.onDataReady(body.byteStream());
                    } else {
                        callback.onLoadFailed(new HttpException(response.message(), response.code()));
                    }
                }
            });
        }

        @Override
        public void cleanup() {
            // Null when no response arrived, as after a failure or a cancel before the response.
            if (body != null) {
                body.close();
            }
        }

        @Override
        public void cancel() {
            Call current = call;
            if (current != null) {
                current.cancel();
            }
        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            // REMOTE tells Glide the data came from the network, which it weighs when deciding
            // what to cache.
            return DataSource.REMOTE;
        }
    }
}
