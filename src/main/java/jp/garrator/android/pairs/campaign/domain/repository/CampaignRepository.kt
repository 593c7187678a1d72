/*
 * Gathers campaign access in one class. Campaign lists come either as a stream from the legacy
 * client or as a one-shot Result from the remote data source, and joining a campaign also goes
 * through the remote data source. Free-trail flags and the stored campaign id are read from and
 * written to SessionVolatilePreferenceType, each call switched onto the context from Es0.b() by
 * withContext.
 */
package jp.garrator.android.pairs.campaign.domain.repository

import jp.garrator.android.pairs.campaign.data.client.CampaignRemoteDataSource
import jp.garrator.android.pairs.core.main.legacy.android.entity.Campaign
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import kotlinx.coroutines.withContext
import unnamed.Es0
import unnamed.LegacyCampaignClient
import unnamed.LegacyStream

class CampaignRepository(
    private val legacyClient: LegacyCampaignClient,
    private val campaignRemoteDataSource: CampaignRemoteDataSource,
    private val preferenceType: SessionVolatilePreferenceType,
) {
    /**
     * Returns the legacy client's campaigns property directly, with no request made here.
     */
    fun observeCampaigns(): LegacyStream<List<Campaign>> {
        return legacyClient.campaigns
    }

    suspend fun fetchCampaigns(): Result<List<Campaign>> {
        return campaignRemoteDataSource.fetchCampaigns()
    }

    suspend fun join(id: String): Result<Unit> {
        return campaignRemoteDataSource.join(id)
    }

    /**
     * Only ever writes true, and nothing in this class sets the flag back, so
     * hasAlreadyJoinedFreeTrailCampaign reads false until this runs.
     */
    suspend fun certifyJoinedFreeTrailCampaign(): Unit =
        withContext(Es0.b()) {
            preferenceType.put(SessionVolatilePreferenceType.Target.HasJoinedFreeTrailCampaign, true)
        }

    suspend fun hasAlreadyJoinedFreeTrailCampaign(): Boolean =
        withContext(Es0.b()) {
            preferenceType.get(SessionVolatilePreferenceType.Target.HasJoinedFreeTrailCampaign, false)
        }

    suspend fun certifyInstalledFromReferrer(): Unit =
        withContext(Es0.b()) {
            preferenceType.put(SessionVolatilePreferenceType.Target.HasInstalledFromFreeTrailReferrer, true)
        }

    suspend fun hasAlreadyInstalledFromReferrer(): Boolean =
        withContext(Es0.b()) {
            preferenceType.get(SessionVolatilePreferenceType.Target.HasInstalledFromFreeTrailReferrer, false)
        }

    /**
     * Reads the same FreeTrailCampaignId key that updateFreeTrailCampaignId writes.
     */
    suspend fun getFreeTrailCampaignId(): String =
        withContext(Es0.b()) {
            preferenceType.get(SessionVolatilePreferenceType.Target.FreeTrailCampaignId, "")
        }

    suspend fun updateFreeTrailCampaignId(campaignId: String?): Unit =
        withContext(Es0.b()) {
            preferenceType.put(SessionVolatilePreferenceType.Target.FreeTrailCampaignId, campaignId)
        }
}
