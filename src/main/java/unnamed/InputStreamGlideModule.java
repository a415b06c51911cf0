/*
 * Registers an OkHttp-backed loader with Glide as a library module, so that GlideUrl models are
 * fetched as InputStreams.
 */
package unnamed;

import android.content.Context;

import java.io.InputStream;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.LibraryGlideModule;

public final class InputStreamGlideModule extends LibraryGlideModule {

    /**
     * append adds the loader after any already registered for these types, so those are tried
     * first.
     */
    @Override
    public void registerComponents(Context context, Glide imageLoader, Registry registry) {
        // Lets GlideUrl sources be loaded as InputStream through OkHttpUrlLoader.Factory.
        registry.append(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory());
    }
}
