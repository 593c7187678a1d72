/*
 * Shows or hides the progress indicator, card stack and each empty view from the matching flag of
 * one visibility state.
 */
package jp.garrator.android.pairs.likefrompartner.ui

import androidx.core.view.isVisible

context(fragment: LikeFromPartnerFragment)
internal suspend fun VisibilityStateCollector(state: LikeFromPartnerVisibilityState) {
    // Flags are applied independently, so nothing here stops several of these views showing at
    // once.
    fragment.binding.progress.isVisible = state.progressVisible

    fragment.binding.likeCardStack.isVisible = state.cardStackVisible

    fragment.binding.unreadLikeFromPartnersEmptyView.isVisible = state.isUnRead

    fragment.binding.likeFromPartnersEmptyView.isVisible = state.hasNoPartner

    fragment.binding.profileMissionEmptyView.isVisible = state.isProfileMission

    fragment.binding.emptyOutsideLikeFilterConditionView.isVisible = state.isOutsideLikeFilter
}
