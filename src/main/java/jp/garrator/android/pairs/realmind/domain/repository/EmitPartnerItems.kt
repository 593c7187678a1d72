package jp.garrator.android.pairs.realmind.domain.repository

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import unnamed.RecommendContent

// Builds the item list on the default dispatcher, then emits it to the collector.
internal suspend fun RealMindRepository.emitPartnerItems(
    collector: FlowCollector<List<RecommendContent.Recommendation.Item>>,
    contentItemArray: Array<RecommendContent.Recommendation.Item.PartnerRecommendationItem>,
) =
    withContext(defaultDispatcher) { contentItemList(contentItemArray) }.let { items -> collector.emit(items) }
