package unnamed

/**
 * Calculates the difference modulo the given step.
 */
internal fun differenceModulo(a: Int, b: Int, c: Int): Int {
    // Reducing each operand first keeps the subtraction from overflowing. Example: (7, 2, 3) gives
    // mod(1 - 2, 3) = 2.
    return mod(mod(a, c) - mod(b, c), c)
}

/**
 * Calculates the difference modulo the given step.
 */
internal fun differenceModuloLong(a: Long, b: Long, c: Long): Long {
    return modLong(modLong(a, c) - modLong(b, c), c)
}

/**
 * Returns the last element reached when stepping from [start] towards [end] by [step].
 *
 * @throws IllegalArgumentException if [step] is zero.
 */
internal fun getProgressionLastElement(start: Int, end: Int, step: Int): Int = when {
    // Example: start 1, end 10, step 4 gives 10 - 1 = 9, from the steps 1, 5, 9. An empty or
    // one-element range gives end.
    step > 0 -> if (start >= end) end else end - differenceModulo(end, start, step)
    // Example: start 10, end 1, step -4 gives 1 + 1 = 2, from the steps 10, 6, 2.
    step < 0 -> if (start <= end) end else end + differenceModulo(start, end, -step)
    else -> throw IllegalArgumentException("Step is zero.")
}

/**
 * Returns the last element reached when stepping from [start] towards [end] by [step].
 *
 * @throws IllegalArgumentException if [step] is zero.
 */
internal fun getProgressionLastElementLong(start: Long, end: Long, step: Long): Long = when {
    step > 0 -> if (start >= end) end else end - differenceModuloLong(end, start, step)
    step < 0 -> if (start <= end) end else end + differenceModuloLong(start, end, -step)
    else -> throw IllegalArgumentException("Step is zero.")
}

/** Calculates the mathematical modulo [value] mod [modulus]. */
internal fun mod(value: Int, modulus: Int): Int {
    val mod = value % modulus
    // % takes the sign of value. For example -1 % 3 is -1, which becomes 2.
    return if (mod >= 0) mod else mod + modulus
}

/** Calculates the mathematical modulo [value] mod [modulus]. */
internal fun modLong(value: Long, modulus: Long): Long {
    val mod = value % modulus
    return if (mod >= 0) mod else mod + modulus
}
