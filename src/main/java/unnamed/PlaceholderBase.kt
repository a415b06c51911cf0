/*
 * Open subclass of Placeholder with no body of its own, so other classes can extend it.
 */
package unnamed

public open class PlaceholderBase : Placeholder()
