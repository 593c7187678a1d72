/*
 * Turns each batch of recommend items into the partner user IDs it holds and emits that ID list
 * downstream. The extraction runs on the repository's defaultDispatcher.
 */
package jp.garrator.android.pairs.realmind.domain.repository

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import unnamed.RealMindRecommendResponse

class PartnerIdsCollector(
    private val collector: FlowCollector<List<CoreUserType.ID>>,
    private val repository: RealMindRepository,
) : FlowCollector<List<RealMindRecommendResponse.Content.Item>> {
    override suspend fun emit(value: List<RealMindRecommendResponse.Content.Item>) {
        collector.emit(
            withContext(repository.defaultDispatcher) {
                // For example, a PartnerItem with partner id 7 plus one non-partner item yields a
                // list holding only ID 7; a batch with no partner items emits an empty list.
                value.partnerIds()
            }
        )
    }
}
