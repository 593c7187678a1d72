/*
 * Turns a flow of ProfileInputState into a flow of Booleans. Each collect starts one upstream
 * collection that passes every state through ProfileInputMultipleViewModelSpecialInlinedMap22.
 */
package jp.garrator.android.pairs.mypage.ui.selection

import jp.garrator.android.pairs.mypage.ui.selection.ProfileSelectionState.ProfileInputState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProfileInputMultipleViewModelSpecialInlinedMap2(
    private val upstream: Flow<ProfileInputState>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        val collector2 = ProfileInputMultipleViewModelSpecialInlinedMap22<ProfileInputState>(collector)
        upstream.collect(collector2)
    }
}
