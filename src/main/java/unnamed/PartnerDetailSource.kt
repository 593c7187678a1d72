/*
 * Contract for fetching one partner's detail by id as an RxObservable stream.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner

interface PartnerDetailSource {
    fun fetchDetailPartner(partnerId: String): RxObservable<Partner.DetailPartner>
}
