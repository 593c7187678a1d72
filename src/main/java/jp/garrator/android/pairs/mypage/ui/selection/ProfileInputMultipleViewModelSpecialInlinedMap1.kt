/*
 * Turns a flow of master, me and state triples into a flow of ProfileInputAction values. Each
 * collect of this flow starts one collection of upstream, and every triple goes through
 * ProfileInputMultipleViewModelSpecialInlinedMap12, which picks the action.
 */
package jp.garrator.android.pairs.mypage.ui.selection

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.mypage.ui.selection.ProfileInputMultipleViewModel.ProfileInputAction
import jp.garrator.android.pairs.mypage.ui.selection.ProfileSelectionState.ProfileInputState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProfileInputMultipleViewModelSpecialInlinedMap1(
    private val upstream: Flow<Triple<ProfileMaster?,Me,ProfileInputState>>
) : Flow<ProfileInputAction> {
    override suspend fun collect(collector: FlowCollector<ProfileInputAction>) {
        // A fresh wrapper is built on each collect call, so separate collectors share no state.
        val collector2 = ProfileInputMultipleViewModelSpecialInlinedMap12<Triple<ProfileMaster?,Me,ProfileInputState>>(collector)
        upstream.collect(collector2)
    }
}
