/*
 * Declares an open, empty subclass of BaseResult for other classes to extend.
 */
package unnamed

open class ResultHolder : BaseResult()
