/*
 * Holds message options with an optional selected index; null means none is selected.
 */
package unnamed

data class QuickReplies(
    val items: List<MessageState>,
    val selectedIndex: Int? = null,
)
