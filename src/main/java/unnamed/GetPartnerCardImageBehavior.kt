/*
 * Decides how a partner card shows one image: whether the committed-option icon and container are
 * visible, which description string to use and whether the add-image button appears. create
 * compares the image with the two committed-option images held in the UI state, then adjusts the
 * description and the button from the review state of the committed option image.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Image
import jp.garrator.android.pairs.partner.compose.value.ApproachCardPartnerUiState

data class GetPartnerCardImageBehavior(
    val image: Image,
    val isCommittedOptionIconVisible: Boolean,
    val isCommittedOptionContainerVisible: Boolean,
    val committedOptionDescriptionResId: Int,
    val isAddCommittedOptionImageButtonVisible: Boolean
) {
    companion object {

        fun create(
            image: Image,
            cardPartnerUiState: ApproachCardPartnerUiState,
            committedOptionImage: Image?,
            showAddImageButtons: Boolean
        ): GetPartnerCardImageBehavior {

            // The icon flag is true only when the image equals, by ==, the UI state's committed
            // option image without blur.
            val isBlurOption =
                image == cardPartnerUiState.mainCommittedOptionImageWithoutBlur

            // The container flag is true only when the image equals the UI state's blurred
            // committed option image.
            val isNonBlurOption =
                image == cardPartnerUiState.mainBlurCommittedOptionImage

            var descriptionResId = StringResources2.committedOptionDescription
            var showAddButton = showAddImageButtons

            // A committed option image that was not rejected hides the add button
            if (committedOptionImage != null && !committedOptionImage.isReviewNG()) {
                val reviewWaiting = committedOptionImage.isReviewWaiting()
                showAddButton = false
                // A pending review also switches the description to the review-waiting text. With
                // no committed image, or a rejected one, the caller's showAddImageButtons value
                // and the default description pass through unchanged.
                if (reviewWaiting) {
                    descriptionResId = StringResources2.committedOptionReviewWaitingDescription
                }
            }

            return GetPartnerCardImageBehavior(
                image = image,
                isCommittedOptionIconVisible = isBlurOption,
                isCommittedOptionContainerVisible = isNonBlurOption,
                committedOptionDescriptionResId = descriptionResId,
                isAddCommittedOptionImageButtonVisible = showAddButton
            )
        }
    }
}
