/*
 * Open subclass of BaseHolder that adds no members of its own.
 */
package unnamed

open class DefaultBaseHolder : BaseHolder()
