/*
 * A titled board of profile missions, each with icon, deeplink and completion flag.
 */
package unnamed

data class ProfileMissionBoard(
    val title: String,
    val missions: ImmutableList3<Mission>,
) {
    data class Mission(
        val title: String,
        val iconUrl: String,
        val deeplink: String,
        val isCompleted: Boolean,
    )
}
