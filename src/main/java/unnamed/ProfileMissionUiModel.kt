/*
 * Display data for one mission: text, icon URL and completion flag.
 */
package unnamed

data class ProfileMissionUiModel(
    val text: String,
    val iconUrl: String,
    val isCompleted: Boolean,
)
