/*
 * Passes Glide's configuration hooks through to the app's BookGlideModule. The constructor makes
 * one instance of that module, and applyOptions, registerComponents and isManifestParsingEnabled
 * hand their arguments straight to it. No module is excluded and no request manager factory of its
 * own is supplied.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.cyvivia.app.util.BookGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor generates for the app's @GlideModule (BookGlideModule);
 * written out because no annotation processor runs in this build. Glide finds it by this name.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final BookGlideModule appGlideModule;

    /**
     * The context argument is not used, because the module is built without one.
     */
    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new BookGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    /**
     * Returning null supplies no custom factory, so Glide falls back to its own default request
     * manager factory.
     */
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return null;
    }
}
