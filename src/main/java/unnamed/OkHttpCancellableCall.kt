/*
 * Carries an okhttp3.Call alongside the values handed to the base class, so that a also cancels
 * the OkHttp request.
 */
package unnamed

import aws.smithy.kotlin.runtime.http.g
import aws.smithy.kotlin.runtime.time.b_2
import kotlin.coroutines.CoroutineContext

/**
 * Call that supports cancellation of the underlying http request(s)
 */
internal class OkHttpCancellableCall(
    request: HttpRequest,
    response: HttpResponse2,
    requestTime: b_2,
    responseTime: b_2,
    coroutineContext: CoroutineContext,
    private val call: okhttp3.Call,
) : g(
    request,
    response,
    requestTime,
    responseTime,
    coroutineContext,
) {
    /**
     * The copy keeps this instance's e() and h() values, its coroutine context and the same
     * okhttp3.Call, so it can still cancel the original request.
     */
    override fun b(request: HttpRequest, response: HttpResponse2): g =
        OkHttpCancellableCall(
            request,
            response,
            requestTime = e(),
            responseTime = h(),
            coroutineContext,
            call,
        )

    override fun a() {
        super.a()
        // Runs after the base behaviour has completed.
        call.cancel()
    }
}
