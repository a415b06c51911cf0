package unnamed;

/**
 * @param <Z> The type of data returned by the resource.
 */
public interface Resource<Z> {

    int getSize();
    /**
     * 返回资源的数据类型
     * @return The {@link Class} of the resource.
     */
    Class<Z> getResourceClass();

    /**
     * Returns the wrapped resource.
     */
    Z get();

    void recycle();
}
