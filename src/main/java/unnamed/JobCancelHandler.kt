/*
 * Combines the CancelHandler callback with PendingMarker and adds no members of its own.
 */
package unnamed

abstract class JobCancelHandler : CancelHandler(), PendingMarker
