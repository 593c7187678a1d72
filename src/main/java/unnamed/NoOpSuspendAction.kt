/*
 * Event listener whose suspend handler returns at once and ignores the request.
 */
package unnamed

internal object NoOpSuspendAction : ConsentEventListener {
    override suspend fun onEvent(request: SignHttpRequest) {
        // do nothing
    }
}
