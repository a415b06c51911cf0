/*
 * Builds debug text: an object's identity hash in hex, its simple class name, and a continuation
 * description that falls back to class name plus hash if toString throws.
 */
package unnamed

internal fun Any.hexIdentityHash(): String = Integer.toHexString(System.identityHashCode(this))

internal fun Any.classSimpleName(): String = this::class.java.simpleName

internal fun Continuation<*>.toDebugString(): String = when (this) {
    is DispatchedContinuation<*> -> toString()
    else -> runCatching { "$this@${hexIdentityHash()}" }.getOrElse {
        "${this::class.java.name}@${hexIdentityHash()}" // class name in case toString fails
    }
}
