/*
 * Does nothing unless the flag is true; otherwise navigates to the dismiss destination and then
 * reports the leave as handled.
 */
package jp.garrator.android.pairs.likefrompartner.ui

import androidx.navigation.fragment.findNavController
import unnamed.navigateTo

internal suspend fun LikeFromPartnerFragment.handleLeaveFlag(shouldLeave: Boolean) {
    if (!shouldLeave) return
    findNavController().navigateTo(CommunityAttribute.Dismiss.createDirections())
    viewModel.onLeaveHandled()
}
