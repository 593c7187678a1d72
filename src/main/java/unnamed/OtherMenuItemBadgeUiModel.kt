/*
 * Holds a notification count, zero by default, and turns it into badge text through
 * CountFormatter.
 */
package unnamed

data class OtherMenuItemBadgeUiModel(
    private val numberOfNotifications: Int = 0
) {
    fun getBadgeText(): String = format(numberOfNotifications)
}
