/*
 * Shows the confirmation dialog of type SentMessageReviewing on the host's fragment manager,
 * tagged with the ConfirmDialogFragment class name.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

import jp.garrator.android.pairs.core.main.legacy.android.value.ConfirmDialogType
import unnamed.ConfirmDialogFragment
import unnamed.ScreenHost

interface ReviewDialogHost : ScreenHost {

    object ReviewDialogs {
        fun showSentMessageReviewDialog(host: ReviewDialogHost) {
            ConfirmDialogFragment
                .newInstance(ConfirmDialogType.SentMessageReviewing)
                .show(host.supportFragmentManagerForHost, ConfirmDialogFragment::class.java.name)
        }
    }
}
