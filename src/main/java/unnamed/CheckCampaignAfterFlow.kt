/*
 * Immutable approach action pairing a route type with the approach container it applies to.
 */
package unnamed

data class CheckCampaignAfterFlow(
    val approachRouteType: LikeAction,
    val container: ApproachContainer
) : ApproachAction()
