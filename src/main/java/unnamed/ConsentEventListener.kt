/*
 * Suspending callback that receives a SignHttpRequest, so implementations may suspend while
 * handling it.
 */
package unnamed

interface ConsentEventListener {
    suspend fun onEvent(request: SignHttpRequest)
}
