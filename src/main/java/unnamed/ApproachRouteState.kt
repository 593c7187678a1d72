/*
 * Where a sending step of the approach flow ends: the route type that started the flow and the
 * container as it was sent. ApproachViewModel picks the store campaign from here, then ends the
 * flow with the same pair.
 */
package unnamed

data class ApproachRouteState(
    val approachRouteType: ApproachRouteType,
    val container: ApproachContainer,
) : ApproachAction()
