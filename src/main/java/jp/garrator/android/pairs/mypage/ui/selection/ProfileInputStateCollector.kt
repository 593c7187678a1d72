/*
 * Converts each incoming triple of profile master, user and draft state into a ProfileInputContent
 * and emits it to the wrapped collector. Each value yields exactly one emission, in arrival order.
 * ProfileInputStateFlow creates a new instance for every call to collect.
 */
package jp.garrator.android.pairs.mypage.ui.selection

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.mypage.ui.selection.ProfileSelectionState.DraftState
import unnamed.qN0

class ProfileInputStateCollector(
    private val collector: qN0<ProfileInputSingleViewModel.ProfileInputContent>,
) : qN0<Triple<ProfileMaster, Me, DraftState>> {
    override suspend fun emit(value: Triple<ProfileMaster, Me, DraftState>) {
        val (master, me, state) = value
        // Initial maps to Idle and drops me and master. Each Editing case carries both into the
        // matching content type. Because the when has no else, a new DraftState case needs a
        // branch here.
        collector.emit(
            when (state) {
                is DraftState.Initial -> ProfileInputSingleViewModel.ProfileInputContent.Idle
                is DraftState.Editing.Ready -> ProfileInputSingleViewModel.ProfileInputContent.Editing.Ready(me = me, master = master)
                is DraftState.Editing.Ideal -> ProfileInputSingleViewModel.ProfileInputContent.Editing.Ideal(me = me, master = master)
                is DraftState.Editing.Loading -> ProfileInputSingleViewModel.ProfileInputContent.Editing.Loading(me = me, master = master)
            },
        )
    }
}
