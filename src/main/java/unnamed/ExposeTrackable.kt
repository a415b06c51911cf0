/*
 * Requires implementers to provide a non-null zid and a nullable exposeId.
 */
package unnamed

interface ExposeTrackable {

    val zid: String

    val exposeId: String?

}
