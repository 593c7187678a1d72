/*
 * Looks up the card item at an adapter position of a like-card view and converts its partner to a
 * detail partner.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.likefrompartner.ui.widget.LikeCardView
import jp.garrator.android.pairs.likefrompartner.ui.widget.PartnerCardItem

private fun findDetailPartner(cardView: LikeCardView, index: Int): Partner.DetailPartner? {
    // Indices that are negative or past the end return null instead of throwing. For an index in
    // range, the item must be a PartnerCardItem, or the cast throws.
    return if (index >= 0 && index < cardView.adapter.itemCount) {
        (cardView.adapter.getItem(index) as PartnerCardItem).partnerContent.partner.toDetailPartner()
    } else {
        null
    }
}
