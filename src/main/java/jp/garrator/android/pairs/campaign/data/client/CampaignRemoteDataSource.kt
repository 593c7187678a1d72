/*
 * Exposes a campaign list fetch and a campaign join as suspend calls that return Result. Both go
 * through runWrapped, and list items become Campaign only on success, because Result.map passes a
 * failure through unchanged.
 */
package jp.garrator.android.pairs.campaign.data.client

import jp.garrator.android.pairs.core.main.legacy.android.entity.Campaign
import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import unnamed.BodyParam
import unnamed.CampaignJoinRequest
import unnamed.CampaignListResponse
import unnamed.ExceptionMapper
import unnamed.GetRequest
import unnamed.PostRequest

class CampaignRemoteDataSource(
    private val service: CampaignListApi,
    private val campaignServiceV2: CampaignJoinApi,
    private val errorHandler: ExceptionMapper,
) : ClientType {

    override fun getErrorMapper(): ExceptionMapper = errorHandler

    suspend fun fetchCampaigns(): Result<List<Campaign>> =
        runWrapped { service.fetchCampaignList() }
            .map { it.items.map { item -> item.toCampaign() } }

    suspend fun join(campaignId: String): Result<Unit> =
        runWrapped { campaignServiceV2.join(CampaignJoinRequest(campaignId)) }

    interface CampaignListApi {
        @GetRequest("campaign")
        suspend fun fetchCampaignList(): CampaignListResponse
    }

    interface CampaignJoinApi {
        /**
         * BodyParam marks the request object as the POST body.
         */
        @PostRequest("campaign/join")
        suspend fun join(
            @BodyParam request: CampaignJoinRequest,
        ): Unit
    }
}
