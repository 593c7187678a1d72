/*
 * Contract for partner data: a partner content stream, count and record streams, a fetch capped by
 * maxCount, and an action submission for a partner id, with failures carried in Result.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerContent
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSource
import kotlinx.coroutines.flow.Flow

interface PartnerRepository2 {
    fun partnersStream(): Flow<List<PartnerContent>>

    suspend fun fetchPartners(maxCount: Int): Result<List<PartnerRecord>>

    val countStream: Flow<Int>
    val partnerListStream: Flow<List<PartnerRecord>>

    suspend fun submitAction(
        partnerId: CoreUserType.ID,
        actionSource: ActionSource?,
    ): Result<Unit>
}
