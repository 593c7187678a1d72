/*
 * Maps each ProfileInputState to a Boolean and emits it downstream, one value per state and in the
 * same order.
 */
package jp.garrator.android.pairs.mypage.ui.selection

import jp.garrator.android.pairs.mypage.ui.selection.ProfileSelectionState.ProfileInputState
import kotlinx.coroutines.flow.FlowCollector

class ProfileInputMultipleViewModelSpecialInlinedMap22<T>(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not a ProfileInputState throws ClassCastException here.
        val state = value as ProfileInputState
        // false for Initial and Ready, true for Loading and Ideal
        val result = when (state) {
            is ProfileInputState.Initial,
            is ProfileInputState.Active.Ready ->
                false
            is ProfileInputState.Active.Loading,
            is ProfileInputState.Active.Ideal ->
                true
        }
        // Repeats are not filtered out, so Loading followed by Ideal emits true twice.
        collector.emit(result)
    }
}
