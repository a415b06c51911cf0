/*
 * A NullPointerException subtype that can be created with or without a message.
 */
package unnamed

open class NullCheckException : NullPointerException {
    constructor()
    constructor(s: String) : super(s)
}
