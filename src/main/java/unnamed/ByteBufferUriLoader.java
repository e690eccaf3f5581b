/*
 * Feeds Glide the raw bytes of a book cover as a ByteBuffer. Factory builds the loader, and
 * buildLoadData pairs a cache key for the cover with a new fetcher. Glide then calls loadData and
 * possibly cancel on that fetcher. The fetcher picks one of three RxJava Singles from the cover's
 * url: a placeholder drawn from the name and encoded as PNG, a decoded base64 data URI, or an
 * asynchronous OkHttp download. The subscription in loadTask is the state that loadData and cancel
 * share.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.disposables.Disposable;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class ByteBufferUriLoader implements ModelLoader<BookCover, ByteBuffer> {
    @Nullable
    @Override
    public ModelLoader.LoadData<ByteBuffer> buildLoadData(@NonNull BookCover bookCover, int width, int height, @NonNull Options options) {
        // ObjectKey wraps the BookCover itself, so Glide's cache identity follows that object's
        // equals and hashCode; width, height and options affect neither the key nor the fetch.
        return new ModelLoader.LoadData<>(new ObjectKey(bookCover), new ByteBufferUriFetcher(bookCover));
    }

    @Override
    public boolean handles(@NonNull BookCover bookCover) {
        // Every BookCover is accepted, since an empty url still has the placeholder path.
        return true;
    }

    public static class Factory implements ModelLoaderFactory<BookCover, ByteBuffer> {
        @NonNull
        @Override
        public ModelLoader<BookCover, ByteBuffer> build(@NonNull MultiModelLoaderFactory multiModelLoaderFactory) {
            return new ByteBufferUriLoader();
        }

        @Override
        public void teardown() {

        }
    }

    public static class ByteBufferUriFetcher implements DataFetcher<ByteBuffer> {
        public final BookCover model;
        /**
         * Null until loadData runs; disposing it also cancels an in-flight HTTP call through the
         * emitter's cancellable.
         */
        public Disposable loadTask;

        public ByteBufferUriFetcher(BookCover model) {
            this.model = model;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super ByteBuffer> dataCallback) {
            // No scheduler is applied, so the placeholder and data-URI sources run on the calling
            // thread, while the download emits later from an OkHttp thread. Glide needs an
            // Exception, so any other Throwable is reported as a bare NullPointerException.
            loadTask = buildSource().subscribe(dataCallback::onDataReady, e -> {
                if (e instanceof Exception) {
                    dataCallback.onLoadFailed((Exception) e);
                } else {
                    dataCallback.onLoadFailed(new NullPointerException());
                }
            });
        }

        public final Single<ByteBuffer> buildSource() {
            String url = model.getUrl();
            if (TextUtils.isEmpty(url)) {
                return bitmapSource();
            } else if (url.startsWith("http://") || url.startsWith("https://")) {
                return urlSource();
            } else if (url.startsWith("data:image/*;base64,")) {
                return dataUriSource();
            }
            return urlSource();
        }

        public final Single<ByteBuffer> dataUriSource() {
            return Single.create(this::loadFromDataUri);
        }

        public final Single<ByteBuffer> bitmapSource() {
            return Single.create(this::loadFromBitmapAsPng);
        }

        public final Single<ByteBuffer> urlSource() {
            return Single.create(this::loadFromUrl);
        }

        private void loadFromDataUri(SingleEmitter<ByteBuffer> emitter) {
            // skip the "data:image/*;base64," prefix
            String dataUri = model.getUrl().substring(20);
            byte[] data = CryptoUtils.decodeBase64(dataUri);
            // An empty result counts as failure and reaches Glide as a NullPointerException; the
            // isDisposed checks keep a cancelled load from emitting.
            if (data.length > 0) {
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(ByteBuffer.wrap(data));
                }
            } else {
                if (!emitter.isDisposed()) {
                    emitter.onError(new NullPointerException());
                }
            }
        }

        private void loadFromBitmapAsPng(SingleEmitter<ByteBuffer> emitter) {
            Bitmap bitmap = ImageLoader.createPlaceholderCover(model.getName());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 90 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            byte[] data = out.toByteArray();
            if (data.length > 0) {
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(ByteBuffer.wrap(data));
                }
            } else {
                if (!emitter.isDisposed()) {
                    emitter.onError(new NullPointerException());
                }
            }
        }

        private void loadFromUrl(SingleEmitter<ByteBuffer> emitter) {
            Request.Builder builder = new Request.Builder();
            builder.url(model.getUrl());
            if (!TextUtils.isEmpty(model.getReferer())) {
                builder.addHeader("referer", model.getReferer());
            }
            Call call = HttpClient.getClient().newCall(builder.build());
            // enqueue returns at once, and the emitter is completed later from OkHttp's callback.
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        if (response.isSuccessful()) {
                            if (!emitter.isDisposed()) {
                                // The whole body is read into memory; the finally block closes the
                                // response on both branches, including non-2xx ones whose body is
                                // never read.
                                emitter.onSuccess(ByteBuffer.wrap(response.body().bytes()));
                            }
                        } else {
                            if (!emitter.isDisposed()) {
                                emitter.onError(new HttpException(response.message(), response.code()));
                            }
                        }
                    } finally {
                        response.close();
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                }
            });
            // Lets cancel, by disposing loadTask, abort the request.
            emitter.setCancellable(call::cancel);
        }

        @Override
        public void cleanup() {

        }

        @Override
        public void cancel() {
            // Does nothing if loadData has not run yet or the subscription is already disposed.
            if (loadTask != null && !loadTask.isDisposed()) {
                loadTask.dispose();
            }
        }

        @NonNull
        @Override
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            return DataSource.REMOTE;
        }
    }
}
