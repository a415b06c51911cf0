package unnamed

open class SupervisorJobImpl(parent: Job?) : JobSupport(true), Incomplete {
    override val isComplete: Boolean
        get() = true

    init {
        attachParent(parent)
    }

    /**
     * Must stay below the init block. Initialisers run in order, so the parent is attached before
     * the parent chain is walked.
     */
    private val isSupervised = checkParentsSupervisor()

    override fun handlesException(): Boolean = isSupervised

    // Walks up the parent chain until a job that handles exceptions is found
    fun checkParentsSupervisor(): Boolean {
        // Returns false at the first ancestor that is not a ChildJobNode.
        var parentJob = (parentHandle as? ChildJobNode)?.job ?: return false
        while (!parentJob.handlesException()) {
            parentJob = (parentJob.parentHandle as? ChildJobNode)?.job ?: return false
        }
        return true
    }
}
