/*
 * Packs master, me and state into one Triple in that order, which is the shape
 * ProfileInputMultipleViewModelSpecialInlinedMap1 consumes.
 */
package jp.garrator.android.pairs.mypage.ui.selection

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.mypage.ui.selection.ProfileSelectionState.ProfileInputState

/**
 * This does no suspending work, and a null master is stored as given.
 */
internal suspend fun ProfileInputMultipleViewModelUiState1(master: ProfileMaster?, me: Me, state: ProfileInputState): Triple<ProfileMaster?,Me,ProfileInputState> {
    return Triple<ProfileMaster?, Me, ProfileInputState>(master, me, state)
}
