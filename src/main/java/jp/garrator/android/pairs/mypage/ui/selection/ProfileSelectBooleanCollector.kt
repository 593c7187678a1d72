/*
 * Emits true only for Ready or Ideal; Initial and Loading give false.
 */
package jp.garrator.android.pairs.mypage.ui.selection

import kotlinx.coroutines.flow.FlowCollector

internal class ProfileSelectBooleanCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<ProfileSelectionState.ConfirmState> {
    override suspend fun emit(value: ProfileSelectionState.ConfirmState) {
        // No else branch, so a new ConfirmState subtype must be given a value here; repeated
        // states give repeated values, as nothing filters duplicates.
        val isConfirmed =
            when (value) {
                is ProfileSelectionState.ConfirmState.Initial,
                is ProfileSelectionState.ConfirmState.Active.Loading -> false
                is ProfileSelectionState.ConfirmState.Active.Ready,
                is ProfileSelectionState.ConfirmState.Active.Ideal -> true
            }
        collector.emit(isConfirmed)
    }
}
