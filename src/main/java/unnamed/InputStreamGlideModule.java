package unnamed;

import android.content.Context;

import java.io.InputStream;

public final class InputStreamGlideModule extends BaseGlideModule {

    @Override
    public void registerComponents(Context context, ImageLoader imageLoader, GlideRegistry registry) {
        // Lets StreamModel sources be loaded as InputStream through StreamFactory.
        registry.register(StreamModel.class, InputStream.class, new StreamLoaders.StreamFactory());
    }
}
