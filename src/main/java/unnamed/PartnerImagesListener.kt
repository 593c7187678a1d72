/*
 * What a partner's photo carousel (ProfilePartnerImagesItem) tells the partner profile screen: a
 * page change (the partner, the new page, and whether that page is the partner's main
 * committed-option photo), a photo request from its last page, and whether paging between partners
 * should stay on (off while a committed-option photo is shown).
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerModel

interface PartnerImagesListener {
    fun onSwipeEnabledChanged(enabled: Boolean)

    fun onPhotoRequestClick(partner: Partner)

    fun onPageChanged(partner: PartnerModel, page: Int, direction: Boolean)
}
