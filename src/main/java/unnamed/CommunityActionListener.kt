/*
 * Where a partner profile's community section sends a like made from one of the partner's
 * communities (isJoin: made from a pinned community); the partner profile screen implements it.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.like.LikeIntent
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner

interface CommunityActionListener {
    fun submitLike(partner: Partner.DetailPartner, intent: LikeIntent.Community, isJoin: Boolean = false)
}
