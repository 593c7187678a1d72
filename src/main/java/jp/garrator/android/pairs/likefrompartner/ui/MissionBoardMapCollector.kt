/*
 * Maps each incoming MissionBoard to a ProfileMissionBoardUiState and forwards the result to the
 * downstream collector; MissionBoardMapFlow creates one of these for each collection.
 */
package jp.garrator.android.pairs.likefrompartner.ui

import kotlinx.coroutines.flow.FlowCollector
import unnamed.MissionBoard
import unnamed.MissionMapper
import unnamed.ProfileMissionBoardUiState
import unnamed.toImmutableList

internal class MissionBoardMapCollector(
  private val downstream: FlowCollector<ProfileMissionBoardUiState?>,
  private val viewModel: LikeFromPartnerViewModel
) : FlowCollector<MissionBoard?> {

  override suspend fun emit(value: MissionBoard?) {
    // A null board is forwarded as null; otherwise each mission goes through MissionMapper in
    // order, and mission clicks reach the view model through a new ProfileMissionClickAdapter.
    val mapped = value?.let { board ->
      ProfileMissionBoardUiState(
        title = board.title,
        missions = board.missions
          .map { mission -> MissionMapper.map(mission) }
          .toImmutableList(),
        onClickMission = ProfileMissionClickAdapter(viewModel)
      )
    }

    downstream.emit(mapped)
  }
}
