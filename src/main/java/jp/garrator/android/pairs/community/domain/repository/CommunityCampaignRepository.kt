/*
 * Loads campaign summaries from the remote source, mapping each instance to a
 * CommunityCampaignSummary by field name and reporting failures through Result.
 */
package jp.garrator.android.pairs.community.domain.repository

import jp.garrator.android.pairs.community.data.network.CommunityCampaignRemoteDataSource
import unnamed.CommunityCampaignSummary

class CommunityCampaignRepository(
    private val remote: CommunityCampaignRemoteDataSource,
) {

    suspend fun getSummaries(): Result<List<CommunityCampaignSummary>> = runCatching {
        remote.getCommunityCampaignList().getOrThrow().instances.map {
            // The community contributes its id and its category's id; is_join arrives as 1 or 0.
            CommunityCampaignSummary(
                communityId = it.communityId,
                communityCampaignCode = it.communityCampaignCode,
                campaignId = it.campaignId,
                startAt = it.startAt,
                endAt = it.endAt,
                isJoin = it.isJoin == 1,
                imageUrl = it.photoUrl,
                title = it.title,
                categoryId = it.category.id,
            )
        }
    }
}
