/*
 * Picks the overlay text and icon shown on a partner's card, both held as resource ids on each
 * enum value, by checking the partner's state.
 */
package jp.garrator.android.pairs.likefrompartner.ui.widget

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import unnamed.IconResources
import unnamed.StringResources2

enum class GetCardOverlayResourceBehavior(
    val text: Int,
    val iconResource: Int
) {
    Like(StringResources2.like_from_partner_changed_to_like, IconResources.ic_like_overlay),
    ThanksLike(StringResources2.like_from_partner_changed_to_thanks_like, IconResources.ic_thanks_like_overlay);

    companion object {
        // A partner who already liked or looked at the user gets the thanks-like overlay
        fun fromPartner(partner: Partner): GetCardOverlayResourceBehavior {
            return when {
                // The likeFromPartner check comes first, but both checks give the same result, so
                // their order never changes the outcome.
                partner.state.likeFromPartner() -> ThanksLike
                partner.state.lookFromPartner() -> ThanksLike
                else -> Like
            }
        }
    }
}
