/*
 * Null-tolerant emptiness checks for String?, exposed to Java under the class name StringChecksKt.
 */
@file:JvmName("StringChecksKt")

package unnamed

inline fun String?.isNullOrEmpty(): Boolean = (this == null || isEmpty())

inline fun String?.isNotNullOrEmpty(): Boolean = (this != null && isNotEmpty())
