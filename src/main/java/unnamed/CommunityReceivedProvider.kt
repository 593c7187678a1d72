/*
 * A partner profile's host that tells whether the partner's communities are offered for a like
 * (the community section's like buttons show then); a host that doesn't implement it shows none.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner

interface CommunityReceivedProvider {
    fun isCommunityReceived(partner: Partner.DetailPartner): Boolean
}
