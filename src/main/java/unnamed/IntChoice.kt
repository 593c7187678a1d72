package unnamed

/**
 * Wraps an Int as a distinct type with two named constants, 0 and 1.
 */
@JvmInline
value class IntChoice(val value: Int) {
    companion object {
        val First = IntChoice(value = 0)
        val Second = IntChoice(value = 1)
    }
}
