/*
 * Character helpers for ASCII decimal digits, such as '7' giving 7.
 */
package unnamed

/**
 * Returns the numeric value of this [Char] counted from '0'.
 */
fun Char.digitValue(): Int {
    // Non-digits are not rejected: 'A' yields 17.
    return this - '0'
}

/**
 * Returns `true` if the [Char] is a Arabic digit.
 */
fun Char.isDigit(): Boolean {
    return this in '0'..'9'
}
