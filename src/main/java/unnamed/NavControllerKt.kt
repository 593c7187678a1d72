/*
 * NavController extensions that read the graph without throwing, and navigate only when the
 * current destination has a matching action whose target lies in the current graph.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavGraph

/**
 * Turns the IllegalStateException thrown by reading graph into a null result.
 */
fun NavController.getGraphOrNull(): NavGraph? = try {
    this.graph
} catch (e: IllegalStateException) {
    null
}

fun NavController.navigateSafely(
    resId: Int,
    args: Bundle? = null
) {
    val action = currentDestination?.getAction(resId)
    val destinationId = action?.destinationId
    val nextDestination = currentDestination
    if (nextDestination != null) {
        // A destination that is itself a graph searches its own nodes; any other destination
        // searches its parent graph.
        val currentGraph = if (nextDestination is NavGraph) nextDestination else nextDestination.parent
        // If there is no action, no target id or no matching node, the call does nothing.
        if (destinationId != null && currentGraph?.findNode(destinationId) != null) {
            navigate(resId, args)
        }
    }
}

/**
 * Uses directions.code as the action id and the bundle as arguments.
 */
infix fun NavController.navigate(directions: BundleArgs) = navigateSafely(directions.code, directions.toBundle())
