/*
 * UI state for the profile mission board, with a mission click callback.
 */
package unnamed

data class ProfileMissionBoardUiState(
  val title: String,
  val missions: ImmutableList<ProfileMissionUiModel>,
  val onClickMission: (Int) -> Unit,
)
