/*
 * Ids of the drawables that the profile's mission board draws: each field is the id of the drawable of the matching name.
 */
package unnamed

object LiseIcons {
    const val profileMissionBoardBackground = R.drawable.profile_mission_board_background
}
