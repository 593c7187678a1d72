/*
 * Cold flow that maps MissionBoard values to UI state: each collect call subscribes to source
 * again and wraps the caller's collector in a MissionBoardMapCollector.
 */
package jp.garrator.android.pairs.likefrompartner.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.MissionBoard
import unnamed.ProfileMissionBoardUiState

internal class MissionBoardMapFlow(
  private val source: Flow<MissionBoard?>,
  private val viewModel: LikeFromPartnerViewModel
) : Flow<ProfileMissionBoardUiState?> {

  override suspend fun collect(collector: FlowCollector<ProfileMissionBoardUiState?>) {
    source.collect(MissionBoardMapCollector(collector, viewModel))
  }
}
