/*
 * Immutable approach action pairing a route type with the approach container it applies to, and
 * the campaign (the first-jack one that links to the store) to show once the flow is done.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.Campaign

data class CheckCampaignAfterFlow(
    val approachRouteType: LikeAction,
    val container: ApproachContainer,
    val jackCampaign: Campaign,
) : ApproachAction()
