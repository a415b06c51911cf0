/*
 * Declares no members of its own; it only extends ResultMarker with type R.
 */
package unnamed

interface TriFunction<P1,P2,P3,R> : ResultMarker<R> {


}
