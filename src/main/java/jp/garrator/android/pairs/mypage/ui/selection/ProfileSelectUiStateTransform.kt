/*
 * Packs three values into the Triple shape that ProfileSelectMapFlow expects.
 */
package jp.garrator.android.pairs.mypage.ui.selection

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me

/**
 * A suspend function of three values fits as a three-flow combine transform, though it never
 * actually suspends.
 */
internal suspend fun toProfileSelectTriple(
    confirm: ProfileSelectionState.ConfirmState,
    me: Me,
    master: ProfileMaster,
): Triple<ProfileSelectionState.ConfirmState, Me, ProfileMaster> = Triple(confirm, me, master)
