/*
 * Declares an empty generic interface with type parameter R and no members.
 */
package unnamed

interface ResultMarker<R>
