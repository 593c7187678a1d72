/*
 * The profile mission board's UI state built from the board itself: its title, each mission's text, icon and
 * completion, and the click callback that receives a mission's position.
 */
package unnamed

fun ProfileMissionBoardUiState(board: ProfileMissionBoard, onClickMission: (Int) -> Unit): ProfileMissionBoardUiState =
    ProfileMissionBoardUiState(
        title = board.title,
        missions = board.missions.map { ProfileMissionUiModel(it.title, it.iconUrl, it.isCompleted) }.toImmutableList(),
        onClickMission = onClickMission,
    )
