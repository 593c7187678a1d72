/*
 * Immutable UI state for a recipient status label, hidden and empty by default.
 */
package unnamed

data class RecipientStatusText(
    val isVisible: Boolean = false,
    val value: String = "",
)
