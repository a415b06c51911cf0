/*
 * Adds a suppressed exception through PlatformCompat, skipping a throwable that would suppress
 * itself.
 */
package unnamed

fun Throwable.addSuppressed(exception: Throwable) {
    if (this !== exception) {
        PlatformCompat.instance.addSuppressed(this, exception)
    }
}
