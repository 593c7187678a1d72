/*
 * Holds the top bar's notification count, settings alert flag and private mode, and derives the
 * display strings from them.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.java.value.PrivateModeType

data class OtherTopBarUiModel(
    val numberOfNotifications: Int = 0,
    val isSettingsAlertVisible: Boolean = false,
    val privateModeState: PrivateModeType = PrivateModeType.None
) {
    /**
     * Recomputed through CountFormatter on every read, so it always follows numberOfNotifications.
     */
    val formattedNotificationCount: String
        get() = format(numberOfNotifications)

    val settingsAlertSuffix: String
        get() = when(isSettingsAlertVisible) {
            true -> "!"
            false -> ""
        }
}
