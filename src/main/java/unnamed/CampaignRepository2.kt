/*
 * Fetches campaigns with an HTTP GET and maps each response's campaign resources to Campaign
 * entities, emitted as an RxStream.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.Campaign

public class CampaignRepository2(
  private val service: CampaignService,
) {
  public fun getCampaigns(): RxStream<List<Campaign>> {
    return service.observeCampaigns()
      .map { it.campaigns.map(CampaignResource::toCampaign) }
  }

  public interface CampaignService {
    @HttpGet("campaign")
    public fun observeCampaigns(): RxStream<CampaignResponse>
  }
}
