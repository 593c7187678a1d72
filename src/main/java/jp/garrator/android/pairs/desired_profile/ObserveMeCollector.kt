/*
 * Wraps a list of desired profiles in an UpdateMeDesiredProfile action and sends it through
 * ActionDispatcher, not through anything on the view model.
 */
package jp.garrator.android.pairs.desired_profile

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.DesiredProfile
import jp.garrator.android.pairs.core.main.legacy.android.ui.desired_profile.DesiredProfileAction
import unnamed.ActionDispatcher

internal suspend fun DesiredPartnerProfileViewModel.observeMeCollector(
    me: List<DesiredProfile>
) {
    ActionDispatcher.dispatch(DesiredProfileAction.UpdateMeDesiredProfile(me))
}
