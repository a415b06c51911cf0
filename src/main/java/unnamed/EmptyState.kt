/*
 * An ActiveJob with no node list, whose active flag is fixed at construction, printing as
 * Empty{Active} or Empty{New}.
 */
package unnamed

internal class EmptyState(private val active: Boolean) : ActiveJob {
    override val isActive: Boolean get() = active
    override val job: NodeList? get() = null
    override fun toString(): String = "Empty{${if (isActive) "Active" else "New"}}"
}
