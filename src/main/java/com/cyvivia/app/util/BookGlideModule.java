package com.cyvivia.app.util;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;
import java.nio.ByteBuffer;

import unnamed.BookCover;
import unnamed.ByteBufferUriLoader;
import unnamed.HttpClient;
import unnamed.HttpUrlLoader;

/**
 * Glide module for book images. It keeps the base module's options and components, and adds
 * loaders for GlideUrl and BookCover models.
 */
@GlideModule
public class BookGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        super.applyOptions(context, builder);
        // Only errors reach the log. This is applied after the base options, so it wins over any
        // level set there.
        builder.setLogLevel(Log.ERROR);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        super.registerComponents(context, glide, registry);

        // GlideUrl models are fetched as streams through the app's shared HTTP client.
        registry.replace(GlideUrl.class
                , InputStream.class
                , new HttpUrlLoader.Factory(HttpClient.getClient())
        );

        // BookCover models are decoded from ByteBuffers rather than streams.
        registry.append(BookCover.class, ByteBuffer.class,
                new ByteBufferUriLoader.Factory()
        );
    }
}
