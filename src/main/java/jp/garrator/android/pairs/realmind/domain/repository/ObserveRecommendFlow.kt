/*
 * Turns one recommend response into the flow of content that the caller's collector re-emits. A
 * Content2 response becomes a live flow: partnerRepository is observed once for each partner item,
 * and each update is mapped to a recommendation item on defaultDispatcher.
 * ObserveRecommendCombined then merges those flows into one item list, combineTuple pairs that
 * list with the recommendation, and ObserveRecommendMapped puts the list into the recommendation.
 * Every other response type gives one terminal content that carries its expiration time.
 */
package jp.garrator.android.pairs.realmind.domain.repository

import com.zhuinden.flowcombinetuplekt.combineTuple
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import unnamed.RealMindRecommendResponse
import unnamed.RecommendContent

// Turns one recommend response into the content flow that the collector re-emits.
internal suspend fun RealMindRepository.emitRecommendFor(
    collector: FlowCollector<RecommendContent>,
    response: RealMindRecommendResponse,
) {
    // Only Content2 yields several values over time. Finish, NoData, NoPartner and any unmatched
    // subtype each emit exactly one content, and unmatched subtypes fall through to Other.
    when (response) {
        is RealMindRecommendResponse.Content2 -> {
            // The recommendation is built once and emits a single value, which combineTuple keeps
            // pairing with every later partner list.
            val recommendationFlow = flowOf(recommendationOf(response))
            // There is one flow per partner item, keyed by the partner's user ID and in response
            // order. For example, items [partner A, other, partner B] give two flows, A then B.
            val partnerFlows: Array<Flow<RecommendContent.Recommendation.Item.PartnerRecommendationItem>> =
                response.items.mapNotNull { item ->
                    when (item) {
                        is RealMindRecommendResponse.Content2.Item.PartnerItem ->
                            partnerRepository.observePartnerContent(CoreUserType.ID(item.partner.userId))
                                .map { partnerContent ->
                                    withContext(defaultDispatcher) {
                                        // The mapping runs on defaultDispatcher for every update
                                        // of that partner's content.
                                        partnerRecommendationItemOf(partnerContent)
                                    }
                                }
                        else -> null
                    }
                }.toTypedArray()
            // Emits a new partner list each time any of the partner flows emits.
            val mappedPartnerFlows = if (partnerFlows.isEmpty()) {
                flowOf(emptyList<RecommendContent.Recommendation.Item.PartnerRecommendationItem>())
            } else {
                ObserveRecommendCombined(partnerFlows, repository = this)
            }
            // Each pair of recommendation and partner list becomes one recommendation whose items
            // are that list.
            val contentFlow =
                ObserveRecommendMapped(
                    combineTuple(
                        recommendationFlow,
                        mappedPartnerFlows,
                    ),
                )
            // Suspends until the combined content flow completes.
            collector.emitAll(contentFlow)
        }

        is RealMindRecommendResponse.Finish -> collector.emitAll(
            flowOf(
                RecommendContent.Finish(expirationTimeSeconds = response.expirationTimeSeconds),
            ),
        )

        is RealMindRecommendResponse.NoData -> collector.emitAll(
            flowOf(
                RecommendContent.NoData(
                    expirationTimeSeconds = response.expirationTimeSeconds,
                ),
            ),
        )

        is RealMindRecommendResponse.NoPartner -> collector.emitAll(
            flowOf(
                RecommendContent.NoPartner(
                    expirationTimeSeconds = response.expirationTimeSeconds,
                ),
            ),
        )

        else -> collector.emitAll(
            flowOf(
                RecommendContent.Other(
                    expirationTimeSeconds = response.expirationTimeSeconds,
                ),
            ),
        )
    }
}
