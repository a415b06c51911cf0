/*
 * A Glide module that loads GlideUrl images as InputStreams through its own OkHttp client with
 * logging. It leaves builder options at their defaults and turns off manifest module parsing.
 */
package com.garlavik.cd.framework.glide;

import android.content.Context;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import unnamed.PureLoggingInterceptor;

public class GlideConfiguration extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from also scanning the manifest for older-style modules.
        return false;
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // A connection gets 5 seconds, while each read or write may take up to 60 seconds, which
        // allows large images on slow links.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new PureLoggingInterceptor())
                .build();
        // append adds this factory after any loaders already registered for the GlideUrl to
        // InputStream pair.
        registry.append(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }

}
