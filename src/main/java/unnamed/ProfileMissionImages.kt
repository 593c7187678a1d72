/*
 * The profile mission board's art (ProfileMissionBoardSection draws it above the board): a placeholder drawable.
 */
package unnamed

object ProfileMissionImages {
    val boardImage: Int = R.drawable.profile_mission_board
}
