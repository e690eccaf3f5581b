package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.HttpException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class ByteBufferUriLoader implements ModelLoader<BookCover, ByteBuffer> {
    @Nullable
    @Override
    public LoadData<ByteBuffer> buildLoadData(@NonNull BookCover bookCover, int width, int height, @NonNull Options options) {
        // Every cover is accepted here; the actual source is chosen only when the fetch starts.
        return new LoadData<>(new t30(bookCover), new ByteBufferUriFetcher(bookCover));
    }

    @Override
    public boolean handles(@NonNull BookCover bookCover) {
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
        public nr5 loadTask;

        public ByteBufferUriFetcher(BookCover model) {
            this.model = model;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super ByteBuffer> dataCallback) {
            // The callback only takes an Exception, so any other throwable is reported as a
            // NullPointerException.
            loadTask = buildSource().q(dataCallback::onDataReady, e -> {
                if (e instanceof Exception) {
                    dataCallback.onLoadFailed((Exception) e);
                } else {
                    dataCallback.onLoadFailed(new NullPointerException());
                }
            });
        }

        /**
         * An empty URL gets a generated placeholder and a base64 data URI is decoded locally.
         * HTTP(S) and any other scheme are fetched over the network.
         */
        public final dr5<ByteBuffer> buildSource() {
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

        public final dr5<ByteBuffer> dataUriSource() {
            return dr5.c(this::loadFromDataUri);
        }

        public final dr5<ByteBuffer> bitmapSource() {
            return dr5.c(this::loadFromBitmapAsPng);
        }

        public final dr5<ByteBuffer> urlSource() {
            return dr5.c(this::loadFromUrl);
        }

        private void loadFromDataUri(er5 emitter) {
            // skip the "data:image/*;base64," prefix
            String dataUri = model.getUrl().substring(20);
            byte[] data = CryptoUtils.decodeBase64(dataUri);
            // An empty decode result is reported as a failure, never as an empty buffer.
            if (data.length > 0) {
                if (!emitter.d()) {
                    emitter.c(ByteBuffer.wrap(data));
                }
            } else {
                if (!emitter.d()) {
                    emitter.a(new NullPointerException());
                }
            }
        }

        private void loadFromBitmapAsPng(er5 emitter) {
            Bitmap bitmap = ImageLoader.createPlaceholderCover(model.getName());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 90 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            byte[] data = out.toByteArray();
            if (data.length > 0) {
                if (!emitter.d()) {
                    emitter.c(ByteBuffer.wrap(data));
                }
            } else {
                if (!emitter.d()) {
                    emitter.a(new NullPointerException());
                }
            }
        }

        private void loadFromUrl(er5 emitter) {
            Request.Builder builder = new Request.Builder();
            builder.j(model.getUrl());
            // The header is sent only when a referer is present.
            if (!TextUtils.isEmpty(model.getReferer())) {
                builder.a("referer", model.getReferer());
            }
            Call call = HttpClientProvider.getClient().newCall(builder.b());
            // The request runs asynchronously, and the emitter is completed from these callbacks.
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.h()) {
                        if (!emitter.d()) {
                            // The whole body is read into memory before it is wrapped.
                            emitter.c(ByteBuffer.wrap(response.a().b()));
                        }
                    } else {
                        if (!emitter.d()) {
                            // A response that is not successful fails with an HttpException
                            // instead of emitting its body.
                            emitter.a(new HttpException(response.i(), response.c()));
                        }
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    if (!emitter.d()) {
                        emitter.a(e);
                    }
                }
            });
            emitter.e(call::cancel);
        }

        @Override
        public void cleanup() {

        }

        @Override
        public void cancel() {
            // loadTask is still null if cancel arrives before loadData.
            if (loadTask != null && !loadTask.d()) {
                loadTask.i();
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
            // Reported as REMOTE even for placeholder and data-URI covers.
            return DataSource.REMOTE;
        }
    }
}
