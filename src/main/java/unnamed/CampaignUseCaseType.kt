/*
 * The campaign use case's interface, as CampaignUseCase implements it and CampaignModule hands it
 * out; the view models take it under the name CampaignUseCase2.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.Campaign

interface CampaignUseCaseType {
    suspend fun getCampaigns(): Result<List<Campaign>>

    fun campaignsFlow(): LegacyStream<List<Campaign>>

    /** The first running, eligible campaign whose dialog is not suppressed, or CampaignNone. */
    suspend fun fetchFirstJackAvailableCampaign(): Result<CampaignState>

    fun isEndingWithinDay(campaign: Campaign?): Boolean

    fun isMatchingNHour(campaign: Campaign): Boolean
}

typealias CampaignUseCase2 = CampaignUseCaseType
