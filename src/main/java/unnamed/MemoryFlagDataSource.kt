/*
 * One boolean flag kept in memory for the life of the process (off until set), behind
 * MemoryFlagStore.
 */
package unnamed

class MemoryFlagDataSource {
    @Volatile
    private var enabled = false

    fun isEnabled(): Boolean = enabled

    fun setEnabled(value: Boolean) {
        enabled = value
    }
}
