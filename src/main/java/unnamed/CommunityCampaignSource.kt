/*
 * Exposes community campaign lists as an Observable stream for consumers to subscribe to.
 */
package unnamed

import io.reactivex.Observable
import jp.garrator.android.pairs.core.main.legacy.japan.domain.dto.LegacyCommunityCampaignList

interface CommunityCampaignSource {
    val campaigns: Observable<LegacyCommunityCampaignList>
}
