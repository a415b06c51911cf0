/*
 * Exposes a JobSupport along with whether it is currently active.
 */
package unnamed

interface ActiveJob {
    val job: JobSupport
    val isActive: Boolean
}
