package unnamed

import io.reactivex.Observable
import jp.garrator.android.pairs.core.main.legacy.japan.domain.dto.LegacyCommunityCampaignList

internal class CommunityCampaignRepository2(private val service: CampaignService) {

  fun fetchCampaignList(): Observable<LegacyCommunityCampaignList> {
    return service.fetchCampaigns()
        .map { it.toDomain() }
  }

  interface CampaignService {
    @FetchEndpoint("community_campaign")
    fun fetchCampaigns(): Observable<LegacyCommunityCampaignListResponse>
  }
}
