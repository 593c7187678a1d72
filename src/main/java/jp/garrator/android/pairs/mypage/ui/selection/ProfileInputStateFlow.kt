/*
 * Maps a source of master, user and draft-state triples to ProfileInputContent values without
 * holding any state of its own. Each call to collect wraps the downstream collector in a fresh
 * ProfileInputStateCollector and passes it to the source.
 */
package jp.garrator.android.pairs.mypage.ui.selection

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.mypage.ui.selection.ProfileSelectionState.DraftState
import unnamed.pN0
import unnamed.qN0

class ProfileInputStateFlow(
    private val source: pN0<Triple<ProfileMaster, Me, DraftState>>,
) : pN0<ProfileInputSingleViewModel.ProfileInputContent> {
    override suspend fun collect(collector: qN0<ProfileInputSingleViewModel.ProfileInputContent>) {
        source.collect(ProfileInputStateCollector(collector = collector))
    }
}
