/*
 * Feeds a flow of item lists into this ID collector, turning each list into partner IDs and
 * suspending until upstream completes.
 */
package jp.garrator.android.pairs.realmind.domain.repository

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.RealMindRecommendResponse

suspend inline fun FlowCollector<List<CoreUserType.ID>>.collectPartnerIds(
    upstream: Flow<List<RealMindRecommendResponse.Content.Item>>,
    repository: RealMindRepository,
) {
    // The receiver, the caller's own collector, gets one ID list for each upstream item list.
    upstream.collect(PartnerIdsCollector(this, repository))
}
