package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

public interface MemoryCache {
    /**
     * Callback for a Resource that leaves the cache, set through setResourceRemovedListener.
     */
    interface ResourceRemovedListener {

        void onResourceRemoved(Resource<?> removed);
    }

    void setSizeMultiplier(int multiplier);

    /**
     * 清除内存
     */
    void clearMemory();

    void setResourceRemovedListener(ResourceRemovedListener listener);

    /**
     * @param key      The key to add the resource for.
     * @param resource The new resource.
     */
    Resource<?> put(Key key, Resource<?> resource);

    /**
     * 从内存里移除资源
     *
     * @param key The key of the resource to remove.
     */
    Resource<?> remove(Key key);
}
