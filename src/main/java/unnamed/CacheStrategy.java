package unnamed;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options the image loader applies: DEFAULT lets Glide pick what to cache on disk, BITMAP
 * caches the decoded bitmaps.
 */
public class CacheStrategy {
    public static final RequestOptions DEFAULT = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC);
    /**
     * RESOURCE stores the decoded, transformed result rather than the source data.
     */
    public static final RequestOptions BITMAP = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE);
}
