/*
 * Wraps a DraftState source so that each call to collect gets one Boolean per state through a new
 * BooleanStateCollector.
 */
package jp.garrator.android.pairs.mypage.ui.selection

import jp.garrator.android.pairs.mypage.ui.selection.ProfileSelectionState.DraftState
import unnamed.pN0
import unnamed.qN0

class BooleanStateFlow(
    private val source: pN0<DraftState>,
) : pN0<Boolean> {
    override suspend fun collect(collector: qN0<Boolean>) {
        source.collect(BooleanStateCollector(collector = collector))
    }
}
