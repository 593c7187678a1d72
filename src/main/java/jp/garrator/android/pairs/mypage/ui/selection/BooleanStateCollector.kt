/*
 * Reduces each DraftState to a Boolean and emits it to the wrapped collector.
 */
package jp.garrator.android.pairs.mypage.ui.selection

import jp.garrator.android.pairs.mypage.ui.selection.ProfileSelectionState.DraftState
import unnamed.qN0

class BooleanStateCollector(
    private val collector: qN0<Boolean>,
) : qN0<DraftState> {
    // Only the Ready and Ideal editing states report true.
    override suspend fun emit(value: DraftState) {
        // Initial and Loading give false. Every state produces an emission, so repeated values
        // pass through unfiltered.
        collector.emit(
            value is DraftState.Editing.Ready ||
                value is DraftState.Editing.Ideal,
        )
    }
}
