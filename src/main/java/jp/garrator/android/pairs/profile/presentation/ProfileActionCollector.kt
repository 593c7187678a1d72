/*
 * Collects actions from the partner profile view model and turns each one into a fragment side
 * effect. One action logs an analytics event and shows the badge info dialog; the other starts the
 * like flow. Every emitted value is cast to Action2, so the flow must emit only that type.
 */
package jp.garrator.android.pairs.profile.presentation

import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import unnamed.FlowCollector2

internal class ProfileActionCollector<T>(private val fragment: PartnerProfileFragment) : FlowCollector2<T> {
    override suspend fun emit(value: T) {
        // A value of any other type throws ClassCastException here.
        val action = value as PartnerProfileViewModel.Action2

        when (action) {
            is PartnerProfileViewModel.Action2.OpenProfileStatusBadgeInfoDialog -> {
                // The event is logged on every open request, even when the dialog is already
                // showing and nothing new appears.
                fragment.getAnalyticsLogHandler()
                    .log(
                        EventParameter.ScreenEventParameter.PartnerDetailActionSheet(
                            date = System.currentTimeMillis(),
                            targetId = fragment.getPartnerId()
                        )
                    )

                // Only one badge info dialog is shown at a time.
                val tag = ProfileStatusBadgeInfoDialogFragment::class.java.name
                if (fragment.childFragmentManager.findFragmentByTag(tag) == null) {
                    // The action's index goes to the dialog, which is shown under the class name
                    // tag so that the lookup above finds it on the next request.
                    ProfileStatusBadgeInfoDialogFragment.newInstance(action.index)
                        .show(fragment.childFragmentManager, tag)
                }
            }

            is PartnerProfileViewModel.Action2.LaunchLikeApproach -> {
                // The third flag is passed ahead of the first and second ones.
                PartnerProfileFragment.onLikeClick(
                    fragment,
                    action.source,
                    action.partner,
                    action.community,
                    action.thirdFlag,
                    action.firstFlag,
                    action.secondFlag
                )
            }
        }
    }
}
