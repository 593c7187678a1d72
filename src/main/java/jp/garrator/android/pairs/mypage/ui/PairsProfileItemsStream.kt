/*
 * Builds the immutable list of profile item types for the Pairs profile section from the user, the
 * profile master data and the environment's region.
 */
package jp.garrator.android.pairs.mypage.ui

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.ui.mypage.ProfileType
import unnamed.Environment
import unnamed.ImmutableList2

fun pairsProfileItemsStream(
    me: Me,
    profileMaster: ProfileMaster,
    environment: Environment
): ImmutableList2<ProfileType> {
    // Only the region is read from the environment.
    return ProfileType.buildPersonalProfile(me, profileMaster, environment.region)
}
