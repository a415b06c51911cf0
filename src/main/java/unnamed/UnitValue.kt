/*
 * Declares UnitValue, a singleton object with no members.
 */
package unnamed

object UnitValue
