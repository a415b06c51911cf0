package unnamed

public fun String.toIntOrNull(): Int? = toIntOrNull(radix = 10)

/**
 * Parses the string as an [Int] number and returns the result
 * or `null` if the string is not a valid representation of a number.
 *
 * @param radix the base to use for conversion.
 */
public fun String.toIntOrNull(radix: Int): Int? {
    checkRadix(radix)

    val length = length
    if (length == 0) return null

    var index = 0
    var start = index
    var isNegative = false
    // The number is built as a negative, because the negative side can hold Int.MIN_VALUE. The
    // limit is -Int.MAX_VALUE unless a '-' sign allows MIN_VALUE.
    var limit = -0x7FFFFFFF

    val firstChar = this[index]
    // Characters below '0' include '+' and '-'.
    if (firstChar < '0') {
        if (length == 1) return null // a lone sign or other non-digit, no body
        start++
        if (firstChar == '-') {
            isNegative = true
            limit = Int.MIN_VALUE
        } else if (firstChar != '+') {
            return null
        }
    }

    var result = 0
    // This coarse bound is safe for every radix up to 36. The exact limit / radix is computed only
    // once result passes it.
    val limitForMaxRadix = -0x7FFFFFFF / 36
    var limitBeforeMul = limitForMaxRadix

    while (start < length) {
        val digit = digitOf(this[start], radix)
        if (digit < 0) return null
        if (result < limitBeforeMul) {
            // Already using the exact bound, so the next multiply would overflow.
            if (limitBeforeMul != limitForMaxRadix) return null
            limitBeforeMul = limit / radix
            if (result < limitBeforeMul) return null
        }
        result *= radix
        // Example: for "2147483648", result -2147483640 is below limit + 8 = -2147483639, so the
        // result is null.
        if (result < limit + digit) return null
        result -= digit
        start++
    }

    // Negating is safe because a positive result never goes below -Int.MAX_VALUE.
    return if (isNegative) result else -result
}

/**
 * Returns this string as an [Long] number,
 * or `null` if this string is not a valid representation of a number.
 */
public fun String.toLongOrNull(): Long? = toLongOrNull(radix = 10)

/**
 * Parses the string as a [Long] number and returns the result
 * or `null` if the string is not a valid representation of a number.
 *
 * @param radix the base to use for conversion.
 */
public fun String.toLongOrNull(radix: Int): Long? {
    checkRadix(radix)

    val length = this.length
    if (length == 0) return null

    var index = 0
    var start = index
    var isNegative = false
    // Same checks as toIntOrNull, using Long bounds.
    var limit = -0x7FFFFFFFFFFFFFFFL

    val firstChar = this[index]
    if (firstChar < '0') {
        if (length == 1) return null // a lone sign or other non-digit, no body
        start++
        if (firstChar == '-') {
            isNegative = true
            limit = Long.MIN_VALUE
        } else if (firstChar != '+') {
            return null
        }
    }

    var result = 0L
    val limitForMaxRadix = -0x7FFFFFFFFFFFFFFFL / 36
    var limitBeforeMul = limitForMaxRadix

    while (start < length) {
        val digit = digitOf(this[start], radix)
        if (digit < 0) return null
        if (result < limitBeforeMul) {
            if (limitBeforeMul != limitForMaxRadix) return null
            limitBeforeMul = limit / radix
            if (result < limitBeforeMul) return null
        }
        result *= radix
        if (result < limit + digit) return null
        result -= digit
        start++
    }

    return if (isNegative) result else -result
}
