/*
 * Picks a free-trial campaign ID at launch and saves it through CampaignRepository. An ID carried
 * by a paid-LP launch always wins. Otherwise the install referrer is read once, its campaign_id
 * value is URL-decoded, and the referrer is marked as used. runCatching swallows every failure, so
 * callers never see an error.
 */
package jp.garrator.android.pairs.campaign.domain.usecase

import java.net.URLDecoder

import jp.garrator.android.pairs.campaign.domain.repository.CampaignRepository
import jp.garrator.android.pairs.core.main.legacy.android.value.LaunchFrom

import unnamed.InstallReferrerRepository

/**
 * 無料トライアルキャンペーンIDの取得 UseCase。
 */
class AcquireFreeTrailCampaignUseCase(
    private val installReferrerRepository: InstallReferrerRepository,
    private val campaignRepository: CampaignRepository,
) {
    suspend fun execute(from: LaunchFrom) {
        runCatching {
            // This is null for any other launch type, and a blank ID falls through to the referrer
            // path.
            val campaignIdByPaidLp = (from as? LaunchFrom.RemoteAction.PaidLpWithCampaign)?.payload?.campaignId
            val alreadyInstalledFromReferrer = campaignRepository.hasAlreadyInstalledFromReferrer()
            val installReferrer = if (!alreadyInstalledFromReferrer) {
                installReferrerRepository.getInstallReferrerDetails()
            } else {
                null
            }

            // installReferrer is null if already acquired it.
            val campaignIdForReferrer = try {
                val urlString = installReferrer?.referrerUrl
                if (urlString != null) {
                    getQueryParameter(query = urlString, paramName = QUERY_OF_URL_REFERRER_CAMPAIGN_ID)
                } else {
                    null
                }
            } catch (e: Exception) {
                // A malformed referrer, such as a bad percent escape rejected by URLDecoder,
                // counts as having no ID.
                null
            }

            if (!campaignIdByPaidLp.isNullOrBlank()) {
                // Returning here skips the certification below, so a referrer ID can still be
                // taken on a later launch.
                return@runCatching campaignRepository.updateFreeTrailCampaignId(campaignIdByPaidLp)
            }

            if (campaignIdForReferrer.isNullOrBlank()) {
                return@runCatching
            }
            // Certifying marks the referrer as used, so later runs skip the referrer lookup above.
            campaignRepository.certifyInstalledFromReferrer()
            campaignRepository.updateFreeTrailCampaignId(campaignIdForReferrer)
        }
    }

    /**
     * For "a=1&campaign_id=x%20y", the second pair matches and decodes to "x y". Pairs without
     * exactly one '=' or with a blank value are skipped, and the first match wins.
     */
    private fun getQueryParameter(query: String, paramName: String): String? {
        val urlDecoder: (String) -> String = { encoded ->
            URLDecoder.decode(encoded, Charsets.UTF_8.toString())
        }
        return query.split("&").firstNotNullOfOrNull { pair ->
            pair.split("=").let { pairs ->
                if (pairs.size == 2 && pairs[0] == paramName && pairs[1].isNotBlank()) {
                    // found campaign id.
                    pairs[1]
                } else {
                    null
                }
            }
        }?.let(urlDecoder)
    }

    companion object {
        private const val QUERY_OF_URL_REFERRER_CAMPAIGN_ID = "campaign_id"
    }
}
