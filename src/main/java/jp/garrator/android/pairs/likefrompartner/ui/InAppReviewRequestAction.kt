/*
 * A no-argument action for requesting an in-app review. Invoking it first logs a receive-like tap
 * event with shouldExecute true, then asks the fragment's view model to request the review.
 */
package jp.garrator.android.pairs.likefrompartner.ui

import jp.garrator.android.pairs.core.main.legacy.android.value.EventAttributeScreen
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter

class InAppReviewRequestAction(
    private val fragment: LikeFromPartnerFragment,
) : () -> Unit by {

        fragment.analyticsLogHandler.log(
            parameter = EventParameter.TapEventParameter.RequestInAppReview(
                screen = EventAttributeScreen.RECEIVE_LIKE,
                shouldExecute = true,
            ),
        )

        LikeFromPartnerFragment.viewModelOf(fragment).requestInAppReview()
    }
