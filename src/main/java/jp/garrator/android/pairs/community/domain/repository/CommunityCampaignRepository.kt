/*
 * Loads campaign summaries from the remote source, mapping each instance to a
 * CommunityCampaignSummary and reporting failures through Result.
 */
package jp.garrator.android.pairs.community.domain.repository

import jp.garrator.android.pairs.community.data.network.CommunityCampaignRemoteDataSource
import unnamed.CommunityCampaignSummary
import unnamed.toCampaignStatus

class CommunityCampaignRepository(
    private val remote: CommunityCampaignRemoteDataSource,
) {

    suspend fun getSummaries(): Result<List<CommunityCampaignSummary>> = runCatching {
        remote.getCommunityCampaignList().instances.map {
            // Arguments are positional, so their order must follow the constructor; only status is
            // converted, and the community contributes just its id.
            CommunityCampaignSummary(
                it.id,
                it.title,
                it.description,
                it.imageUrl,
                it.linkUrl,
                toCampaignStatus(it.status),
                it.startAt,
                it.endAt,
                it.community.id,
            )
        }
    }
}
