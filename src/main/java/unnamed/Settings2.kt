/*
 * Holds an enabled flag and a size; the shared DEFAULT is disabled with size zero.
 */
package unnamed

class Settings2(
    val enabled: Boolean,
    val size: Int,
) {
    companion object {
        @JvmField
        val DEFAULT: Settings2 = Settings2(enabled = false, size = 0)
    }
}
