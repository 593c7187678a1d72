/*
 * Maps each upstream triple to exactly one Action and emits it at once, so count and order match
 * the source. Initial hides the sheet; every Active variant shows it with the same Me and
 * ProfileMaster.
 */
package jp.garrator.android.pairs.mypage.ui.selection

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.mypage.ui.selection.ProfileSelectSingleBottomSheetViewModel.Action
import kotlinx.coroutines.flow.FlowCollector

internal class ProfileSelectMapCollector(
    private val collector: FlowCollector<Action>,
) : FlowCollector<Triple<ProfileSelectionState.ConfirmState, Me, ProfileMaster>> {
    override suspend fun emit(value: Triple<ProfileSelectionState.ConfirmState, Me, ProfileMaster>) {
        val (confirm, me, master) = value
        // Both whens are expressions without else, so a new ConfirmState or Active subtype won't
        // compile until it gets a branch here.
        val action =
            when (confirm) {
                is ProfileSelectionState.ConfirmState.Initial ->
                    Action.Hidden
                is ProfileSelectionState.ConfirmState.Active ->
                    when (confirm) {
                        is ProfileSelectionState.ConfirmState.Active.Ready -> Action.Show.Ready(me, master)
                        is ProfileSelectionState.ConfirmState.Active.Ideal -> Action.Show.Ideal(me, master)
                        is ProfileSelectionState.ConfirmState.Active.Loading -> Action.Show.Loading(me, master)
                    }
            }
        // Suspends until downstream has handled the action before the source can send the next
        // triple.
        collector.emit(action)
    }
}
