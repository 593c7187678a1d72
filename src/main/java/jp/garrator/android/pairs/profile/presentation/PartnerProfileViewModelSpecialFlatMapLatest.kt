/*
 * Expands one profile content result into a stream of (content result, communities) pairs by
 * observing the communities that profile references and pairing each emitted list with that same
 * result.
 */
package jp.garrator.android.pairs.profile.presentation

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import unnamed.ContentResult
import unnamed.FlowCollector2

class PartnerProfileViewModelSpecialFlatMapLatest(
  private val viewModel: PartnerProfileViewModel
) : suspend (FlowCollector2<Pair<ContentResult, List<Community>>>, ContentResult) -> Unit {
  override suspend fun invoke(
    downstream: FlowCollector2<Pair<ContentResult, List<Community>>>,
    contentResult: ContentResult
  ) {
    val pinnedCommunityIds = contentResult.data().profile().pinnedCommunities()?.map { it.communityId } ?: emptyList()
    // Images with no attachment or no community id are skipped; the + below puts pinned ids first
    // and keeps an id that appears in both lists.
    val photoCommunityIds = contentResult.data().profile()
      .images()?.mapNotNull { it.attachment?.communityId }?.distinct() ?: emptyList()
    // Pairs the loaded communities with the content result and forwards them downstream.
    PartnerProfileViewModelUiStateMap(
      viewModel.communityRepository
        .observeCommunities(pinnedCommunityIds + photoCommunityIds),
      contentResult
    ).collect(downstream)
  }
}
