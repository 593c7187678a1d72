/*
 * Models whether a partner's approach card carries a community like intent. NotExist covers a
 * missing community, and Exist wraps the one that is present.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.like.LikeIntent
import jp.garrator.android.pairs.partner.compose.value.ApproachCardPartnerUiState

sealed interface LikeState2 {

    object NotExist : LikeState2

    data class Exist(val value: LikeIntent.Community) : LikeState2

    companion object {

        /**
         * A partner whose community is null yields NotExist. Any other community is wrapped
         * unchanged in Exist.
         */
        fun forPartner(partner: ApproachCardPartnerUiState): LikeState2 = partner.communityIntents.let { community ->
            when (community) {
                null -> NotExist
                else -> Exist(value = community)
            }
        }
    }
}
