/*
 * Defines NO_DECISION, a single shared TextValue marker exposed to Java as a static field.
 */
package unnamed

@JvmField
val NO_DECISION: Any = TextValue("NO_DECISION")
