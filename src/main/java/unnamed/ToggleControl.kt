/*
 * A contract with a Boolean enabled getter and setter, plus a reset operation.
 */
package unnamed

interface ToggleControl {
    fun isEnabled(): Boolean
    fun setEnabled(enabled: Boolean)
    fun reset()
}
