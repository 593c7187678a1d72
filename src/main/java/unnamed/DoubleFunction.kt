/*
 * Single-method interface mapping one Double to another, usable as a lambda.
 */
package unnamed

fun interface DoubleFunction {
    fun apply(double: Double): Double
}
