package unnamed

/**
 * Empty open class with no members.
 */
open class EmptyHolder
