/*
 * Sends the stored free-trial campaign ID to the server at most once per install. Once an ID is
 * found, it is cleared in every outcome. Only a successful join is certified.
 */
package jp.garrator.android.pairs.campaign.domain.usecase

import jp.garrator.android.pairs.campaign.domain.repository.CampaignRepository

import unnamed.Logger

/**
 * 無料トライアルキャンペーンへの参加申請 UseCase。
 *
 * アプリインストール後、1回だけ無料トライアルキャンペーンに参加できる。
 */
class JoinFreeTrailCampaignUseCase(
    private val campaignRepository: CampaignRepository,
) {
    suspend fun join(): Result<Unit> {
        val freeTrailCampaignId = campaignRepository.getFreeTrailCampaignId()
        // An empty string counts as missing, and the empty string is also the value written to
        // clear the ID.
        if (freeTrailCampaignId.isNullOrEmpty()) {
            return Result.failure(
                IllegalArgumentException("free trail campaign ID not found"),
            )
        }

        // When the campaign was already joined, no request is sent.
        if (campaignRepository.hasAlreadyJoinedFreeTrailCampaign()) {
            campaignRepository.updateFreeTrailCampaignId("")
            return Result.success(Unit)
        }

        campaignRepository.join(freeTrailCampaignId)
            .onFailure {
                Logger.error("無料トライアルキャンペーン参加に失敗した" + it)
                campaignRepository.updateFreeTrailCampaignId("")
                return Result.failure(it)
            }

        campaignRepository.certifyJoinedFreeTrailCampaign()
        campaignRepository.updateFreeTrailCampaignId("")
        return Result.success(Unit)
    }
}
