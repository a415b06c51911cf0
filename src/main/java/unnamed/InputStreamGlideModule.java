package unnamed;

import android.content.Context;

import java.io.InputStream;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.LibraryGlideModule;

public final class InputStreamGlideModule extends LibraryGlideModule {

    @Override
    public void registerComponents(Context context, Glide imageLoader, Registry registry) {
        // Lets StreamModel sources be loaded as InputStream through StreamFactory.
        registry.register(StreamModel.class, InputStream.class, new StreamLoaders.StreamFactory());
    }
}
