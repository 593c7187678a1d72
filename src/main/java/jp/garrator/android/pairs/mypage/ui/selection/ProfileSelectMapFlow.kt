/*
 * Turns each confirm state, Me and ProfileMaster triple into one bottom-sheet Action through
 * ProfileSelectMapCollector. Nothing runs until collect is called, and each collect restarts the
 * source.
 */
package jp.garrator.android.pairs.mypage.ui.selection

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.mypage.ui.selection.ProfileSelectSingleBottomSheetViewModel.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** 選択状態と Me・ProfileMaster の組を Action に変換するストリーム。 */
internal class ProfileSelectMapFlow(
    private val source: Flow<Triple<ProfileSelectionState.ConfirmState, Me, ProfileMaster>>,
) : Flow<Action> {
    override suspend fun collect(collector: FlowCollector<Action>) {
        // Each call wraps the downstream collector in a fresh mapper, so separate collections
        // share no state and Actions arrive in source order.
        source.collect(ProfileSelectMapCollector(collector))
    }
}
