package com.cyvivia.app.util;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;

import java.io.InputStream;
import java.nio.ByteBuffer;

import unnamed.BaseGlideModule;
import unnamed.BookCover;
import unnamed.ByteBufferUriLoader;
import unnamed.GlideInstance;
import unnamed.HttpClient;
import unnamed.HttpUrlLoader;
import unnamed.ImageLoaderBuilder;
import unnamed.ImageUrl;

/**
 * Glide module for book images. It keeps the base module's options and components, and adds
 * loaders for ImageUrl and BookCover models.
 */
@GlideModule
public class BookGlideModule extends BaseGlideModule {
    @Override
    public void applyOptions(@NonNull Context context, @NonNull ImageLoaderBuilder builder) {
        super.applyOptions(context, builder);
        // Only errors reach the log. This is applied after the base options, so it wins over any
        // level set there.
        builder.setLogLevel(Log.ERROR);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull GlideInstance glide, @NonNull Registry registry) {
        super.registerComponents(context, glide, registry);

        // ImageUrl models are fetched as streams through the app's shared HTTP client.
        registry.r(ImageUrl.class
                , InputStream.class
                , new HttpUrlLoader.Factory(HttpClient.getClient())
        );

        // BookCover models are decoded from ByteBuffers rather than streams.
        registry.d(BookCover.class, ByteBuffer.class,
                new ByteBufferUriLoader.Factory()
        );
    }
}
