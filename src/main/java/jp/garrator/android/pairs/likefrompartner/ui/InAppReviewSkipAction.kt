/*
 * Skip counterpart of the request action: invoking it logs the same receive-like tap event with
 * shouldExecute false, and does not call the view model.
 */
package jp.garrator.android.pairs.likefrompartner.ui

import jp.garrator.android.pairs.core.main.legacy.android.value.EventAttributeScreen
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter

class InAppReviewSkipAction(
    private val fragment: LikeFromPartnerFragment,
) : () -> Unit by {

        fragment.analyticsLogHandler.log(
            parameter = EventParameter.TapEventParameter.RequestInAppReview(
                screen = EventAttributeScreen.RECEIVE_LIKE,
                shouldExecute = false,
            ),
        )
    }
