/*
 * Treats Int and Long bit patterns as unsigned values when comparing them, converting them to
 * Double and printing them.
 */
package unnamed

fun compareUnsignedInt(x: Int, y: Int): Int {
    // Flipping the sign bit maps unsigned order onto signed order: -1 xor MIN_VALUE is MAX_VALUE,
    // so -1 ranks above 1.
    return (x xor Int.MIN_VALUE).compareTo(y xor Int.MIN_VALUE)
}

fun compareUnsignedLong(x: Long, y: Long): Int {
    return (x xor Long.MIN_VALUE).compareTo(y xor Long.MIN_VALUE)
}

fun unsignedLongToDouble(x: Long): Double {
    return (x ushr 11).toDouble() * (1 shl 11) + (x and 0x7ff).toDouble()
}

fun toUnsignedString(x: Long, radix: Int): String {
    if (x >= 0) return x.toString(radix = radix)
    val divisor = radix.toLong()
    // Halving first keeps the division unsigned, but the estimate can fall one divisor short, so
    // the remainder is corrected once below.
    var quotient = (x ushr 1) / divisor shl 1
    var rem = x - quotient * divisor
    if (rem >= divisor) {
        rem -= divisor
        quotient += 1
    }
    return quotient.toString(radix = radix) + rem.toString(radix = radix)
}
