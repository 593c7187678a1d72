/*
 * Passes reads and writes of one boolean flag straight through to MemoryFlagDataSource.
 */
package unnamed

class MemoryFlagStore(
    private val memoryDataSource: MemoryFlagDataSource
) {
    fun isEnabled(): Boolean = memoryDataSource.isEnabled()
    fun setEnabled(value: Boolean) {
        memoryDataSource.setEnabled(value)
    }
}
