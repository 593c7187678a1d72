/*
 * Where a partner card's main photo comes from: a photo url (the card then shows the photo picked in the sub-photo
 * strip), the partner's committed-option or main image, or a drawable when the partner has no photo at all.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.ui.ImagePlaceholder

sealed class MainImageSource {
    data class UrlImage(val url: String) : MainImageSource()

    data object CommittedOption : MainImageSource()

    data object MainImage : MainImageSource()

    data class ResourceImage(val resId: Int) : MainImageSource()

    companion object {
        /**
         * No photo gives the placeholder drawable; only the default (placeholder) photo gives MainImage; else the url
         * of the blurred committed-option photo when there is one, or of the main photo.
         */
        fun fromPartner(partner: Partner): MainImageSource = when {
            partner.allImagesTypesWithBlur.isEmpty() -> ResourceImage(ImagePlaceholder.PairsPlaceholder.resourceId)
            partner.blurImages.isEmpty() && partner.images.all { it.isDefault } -> MainImage
            else -> UrlImage((partner.mainBlurCommittedOptionImage ?: partner.mainImage).url)
        }
    }
}
