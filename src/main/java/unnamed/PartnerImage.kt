/*
 * The picture a partner card (PartnerView) shows, picked by of: the gender's placeholder drawable
 * while the partner has no photo of their own, the committed-option cover where the partner has
 * one, the main photo still waiting for review where there is one, else the main photo's URL.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender

sealed class PartnerImage {
    data class Url(val url: String) : PartnerImage()

    data class Thumbnail(val url: String) : PartnerImage()

    data class Cover(val url: String) : PartnerImage()

    data class Resource(val resId: Int) : PartnerImage()

    companion object {
        fun of(partner: Partner): PartnerImage {
            if (partner.imagesWithoutPlaceHolder.isEmpty()) {
                return Resource(
                    if (partner.gender == Gender.Female) DrawableRes.defaultProfileImageForFemale
                    else DrawableRes.defaultProfileImageForMale
                )
            }
            partner.mainCommittedOptionImage?.let { return Cover(it.url) }
            val shown = partner.mainImageOrReviewImage
            return if (shown != partner.mainImage) Thumbnail(shown.url) else Url(shown.url)
        }
    }
}
