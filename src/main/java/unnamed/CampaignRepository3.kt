package unnamed

import jp.garrator.android.pairs.core.main.legacy.japan.domain.dto.LegacyCommunityCampaignList

class CampaignRepository3(
    private val client: CommunityCampaignRepository2
) : CommunityCampaignSource {

    override fun getCampaigns(): Observable2<LegacyCommunityCampaignList> {
        return client.fetchCampaignList()
    }
}
