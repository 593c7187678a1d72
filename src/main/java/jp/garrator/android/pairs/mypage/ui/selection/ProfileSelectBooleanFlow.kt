/*
 * Reduces each confirm state to a Boolean through ProfileSelectBooleanCollector; each collect
 * restarts the source.
 */
package jp.garrator.android.pairs.mypage.ui.selection

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ProfileSelectBooleanFlow(
    private val source: Flow<ProfileSelectionState.ConfirmState>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(ProfileSelectBooleanCollector(collector))
    }
}
