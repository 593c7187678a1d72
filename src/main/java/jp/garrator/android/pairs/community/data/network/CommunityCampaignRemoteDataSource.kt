/*
 * Fetches the community campaign list from CommunityCampaignService through executeRequest, which
 * comes from ClientType along with the errorHandler this class must supply.
 */
package jp.garrator.android.pairs.community.data.network

import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import unnamed.CommunityCampaignService
import unnamed.ExceptionMapper

class CommunityCampaignRemoteDataSource(
    private val service: CommunityCampaignService,
    private val errorHandler: ExceptionMapper
) : ClientType {
    override fun getErrorMapper(): ExceptionMapper = errorHandler

    suspend fun getCommunityCampaignList() = executeRequest {
        service.fetchCommunityCampaign()
    }
}
