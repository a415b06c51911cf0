package unnamed;

/**
 * Handle class with a reference counting.
 */
public final class RefCountedHandle extends
        Handle {

    // reference count, raised by increment()
    public int refCount;

    // owner of the handle
    public final Owner owner;

    public RefCountedHandle(int id, int viewId, Owner owner) {
        super(id, viewId);
        this.owner = owner;
    }

    public int getRefCount() {
        return refCount;
    }

    public Owner getOwner() {
        return owner;
    }

    /**
     * Only raises the count. No method in this class lowers it.
     */
    public void increment() {
        ++refCount;
    }
}
