/*
 * Records which routes have failed, under the instance lock, so concurrent callers see one
 * consistent set.
 */
package unnamed

import okhttp3.Route

class FailedRouteTracker {
	/**
	 * A set, so recording the same route twice keeps one entry, and one success clears it.
	 */
	private val failedRoutes: MutableSet<Route> = LinkedHashSet()

	/** Clears the failure status of the route.  */
	@Synchronized
	fun markRouteSucceeded(route: Route) {
		failedRoutes.remove(route)
	}

	/** Records [failedRoute] as failed.  */
	@Synchronized
	fun addFailedRoute(failedRoute: Route) {
		failedRoutes.add(failedRoute)
	}

	@Synchronized
	fun isRouteFailed(route: Route): Boolean {
		return failedRoutes.contains(route)
	}
}
