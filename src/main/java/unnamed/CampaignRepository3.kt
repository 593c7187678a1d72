/*
 * Exposes campaigns as a CommunityCampaignSource; each read of the property asks the wrapped
 * client to fetch the list again.
 */
package unnamed

import io.reactivex.Observable
import jp.garrator.android.pairs.core.main.legacy.japan.domain.dto.LegacyCommunityCampaignList

internal class CampaignRepository3(
    private val client: CommunityCampaignRepository2
) : CommunityCampaignSource {

    override val campaigns: Observable<LegacyCommunityCampaignList>
        get() = client.fetchCampaignList()
}
