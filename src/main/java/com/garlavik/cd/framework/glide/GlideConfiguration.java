package com.garlavik.cd.framework.glide;

import android.content.Context;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.BaseGlideModule;
import unnamed.ComponentRegistry;
import unnamed.ImageUrl;
import unnamed.OkHttpUrlLoader;
import unnamed.RequestInterceptor;

public class GlideConfiguration extends BaseGlideModule {

    @Override
    public void applyOptions(Context context, ImageOptions builder) {
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    public void registerComponents(Context context, ImageLoader glide, ComponentRegistry registry) {
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new RequestInterceptor())
                .build();
        registry.append(ImageUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }

}
