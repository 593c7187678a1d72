/*
 * The older, Rx form of the campaign list: campaigns is a cold stream that fetches the list
 * (GET campaign) for each subscriber and emits it once. LegacyStream is the Rx Observable that the
 * older clients hand out.
 */
package unnamed

import jp.garrator.android.pairs.campaign.data.client.CampaignRemoteDataSource
import jp.garrator.android.pairs.core.main.legacy.android.entity.Campaign
import kotlinx.coroutines.rx2.rxSingle

typealias LegacyStream<T> = io.reactivex.Observable<T>

class LegacyCampaignClient(
    private val service: CampaignRemoteDataSource.CampaignListApi,
) {
    val campaigns: LegacyStream<List<Campaign>>
        get() = rxSingle { service.fetchCampaignList().items.map { it.toCampaign() } }.toObservable()
}
