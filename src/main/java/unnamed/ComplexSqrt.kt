/*
 * Takes a real square root and returns a complex value; for example, -4.0 gives ComplexDouble(0.0,
 * 2.0).
 */
package unnamed

/**
 * Square root of a real number as a complex value; a negative input
 * gives a purely imaginary result.
 */
fun sqrt(value: Double): ComplexDouble {
    return if (value < 0) {
        ComplexDouble(0.0, kotlin.math.sqrt(-value))
    } else {
        ComplexDouble(kotlin.math.sqrt(value), 0.0)
    }
}
