/*
 * Declares no members; it only extends BaseMarker under a new name.
 */
package unnamed

interface EmptyMarker : BaseMarker
