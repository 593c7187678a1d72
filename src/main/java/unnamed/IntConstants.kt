/*
 * Inline wrapper around an Int with companion constants. oneCopy, twoCopy and oneAlias read
 * earlier fields, so declaration order matters.
 */
package unnamed

@JvmInline
value class IntConstants(private val value: Int) {
    companion object {
        val ONE: IntConstants = IntConstants(1)
        val TWO: IntConstants = IntConstants(2)
        val oneCopy: IntConstants = ONE
        val twoCopy: IntConstants = TWO
        private val THREE: IntConstants = IntConstants(3)
        private val oneAlias: IntConstants = oneCopy
    }
}
