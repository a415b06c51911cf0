package unnamed

/** Returns the intrinsic `COROUTINE_SUSPENDED` marker object. */
public val COROUTINE_SUSPENDED: Any get() = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
