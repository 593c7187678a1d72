/*
 * Packs master, user and draft state into a single Triple and passes nulls through unchanged.
 * ProfileInputStateCollector accepts only non-null master and me.
 */
package jp.garrator.android.pairs.mypage.ui.selection

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.mypage.ui.selection.ProfileSelectionState.DraftState

internal class UiStateCombiner {
    suspend operator fun invoke(
        master: ProfileMaster?,
        me: Me?,
        state: DraftState,
    ): Triple<ProfileMaster?, Me?, DraftState> = Triple(first = master, second = me, third = state)
}
