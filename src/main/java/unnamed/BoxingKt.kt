/*
 * Wraps primitives in boxed objects; boxInt always allocates a new Integer rather than reusing a
 * cached one.
 */
package unnamed

fun boxBoolean(primitive: Boolean): Boolean? = primitive

@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN", "DEPRECATION")
fun boxInt(primitive: Int): java.lang.Integer = java.lang.Integer(primitive)
