/*
 * Inline Int wrapper with two constants: start holds 0 and end holds 1.
 */
package unnamed

@JvmInline
value class OrientationValue(@Suppress("unused") private val value: Int) {
    companion object {
        val start = OrientationValue(0)
        val end = OrientationValue(1)
    }
}
