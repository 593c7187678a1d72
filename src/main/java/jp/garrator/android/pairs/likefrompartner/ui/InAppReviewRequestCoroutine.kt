/*
 * Shows the fragment a picker dialog offering a review request action and a skip action.
 */
package jp.garrator.android.pairs.likefrompartner.ui

import unnamed.showPickerDialog

internal class InAppReviewRequestCoroutine(
    private val fragment: LikeFromPartnerFragment,
) {

    suspend fun run() {
        fragment.showPickerDialog(
            InAppReviewRequestAction(fragment),
            InAppReviewSkipAction(fragment),
        )
    }
}
