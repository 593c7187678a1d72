/*
 * Reports whether a request builder's body has not yet finished.
 */
package unnamed

fun isNotFinished(request:HttpRequestBuilder):Boolean=checkNotFinished(request)

private fun checkNotFinished(request: HttpRequestBuilder): Boolean {
    return !request.body.isFinished()
}
