/*
 * Answers campaign questions by delegating fetches to CampaignRepository and filtering in memory.
 * fetchFirstJackAvailableCampaign returns the first fetched campaign that is running now, has a
 * TypePaid code or a pairs_store/point link type, and is not suppressed by the dialog history in
 * SessionVolatilePreferenceType. A failed fetch passes through as a failed Result. The dialog
 * history is only read here.
 */
package jp.garrator.android.pairs.campaign.domain.usecase

import java.time.Instant
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

import jp.garrator.android.pairs.campaign.domain.repository.CampaignRepository
import jp.garrator.android.pairs.core.main.legacy.android.entity.Campaign
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.core.main.legacy.java.value.campaign.TypePaid

import unnamed.CampaignState
import unnamed.CampaignUseCaseType
import unnamed.LegacyStream

class CampaignUseCase(
    private val campaignRepository: CampaignRepository,
    private val preference: SessionVolatilePreferenceType,
) : CampaignUseCaseType {

    override suspend fun getCampaigns(): Result<List<Campaign>> {
        return campaignRepository.fetchCampaigns()
    }

    override fun campaignsFlow(): LegacyStream<List<Campaign>> {
        return campaignRepository.observeCampaigns()
    }

    /**
     * When several campaigns qualify, the repository's list order decides which one is returned.
     */
    override suspend fun fetchFirstJackAvailableCampaign(): Result<CampaignState> {
        return campaignRepository.fetchCampaigns().map {
            it.firstOrNull { campaign ->
                isWithinPeriod(campaign) && isEligible(campaign) && shouldShowDialog(campaign)
            }
        }.map { campaign ->
            if (campaign == null) {
                CampaignState.CampaignNone
            } else {
                CampaignState.CampaignResult.CampaignFound(campaign)
            }
        }
    }

    /**
     * キャンペーンの終了時刻が現在から1日以内かどうかを判定
     */
    override fun isEndingWithinDay(campaign: Campaign?): Boolean {
        if (campaign == null) return false

        // Adding one day to a ZonedDateTime follows the system zone's calendar, so across a DST
        // change the window is 23 or 25 hours.
        val checkEndDateTime =
            ZonedDateTime.now().plusDays(1)
                .toInstant()

        // Both bounds are exclusive, so a campaign that has already ended, or ends exactly at the
        // one-day mark, gives false.
        if (campaign.endAt.isAfter(Instant.now()) && campaign.endAt.isBefore(checkEndDateTime)) return true
        return false
    }

    override fun isMatchingNHour(campaign: Campaign): Boolean {
        return campaign.campaignCode == TypePaid.MATCHING_NHOUR.code
    }

    private fun isWithinPeriod(campaign: Campaign?): Boolean {
        val from = campaign?.startAt
        val to = campaign?.endAt
        // A campaign missing either bound is never treated as running.
        if (from == null || to == null) return false

        val now = Instant.now()
        return now.isAfter(from) && now.isBefore(to)
    }

    private fun shouldShowDialog(campaign: Campaign): Boolean {
        val lastCodeListUpdateTime = Instant.ofEpochMilli(
            preference.get(SessionVolatilePreferenceType.Target.LastCampaignDialogShowCodeListUpdatedAt, 0L)
        )
        // 最終表示日が一日以上前かどうかを判定
        val showThresholdTime = Instant.now().minus(1, ChronoUnit.DAYS)

        // The dialog is allowed when the saved code list is over a day old or does not contain
        // this code. With no saved timestamp, the default 0 is the epoch, so the dialog is always
        // allowed.
        return lastCodeListUpdateTime.isBefore(showThresholdTime) ||
                preference.get(SessionVolatilePreferenceType.Target.LastCampaignDialogShowCodeList, emptySet<String>()).let { lastSavedCampaigns ->
                    lastSavedCampaigns.contains(campaign.campaignCode).not()
                }
    }

    private fun isEligible(campaign: Campaign): Boolean {
        val supportedDialog = isPaidCampaign(campaign) || isPairsStoreOrPoint(campaign)
        return supportedDialog
    }

    /**
     * This is true only when fromCode maps the code to one of the TypePaid entries.
     */
    private fun isPaidCampaign(campaign: Campaign) =
        TypePaid.entries.contains(TypePaid.fromCode(campaign.campaignCode))

    private fun isPairsStoreOrPoint(campaign: Campaign) =
        campaign.firstjackLinkType == "pairs_store" || campaign.firstjackLinkType == "point"
}
