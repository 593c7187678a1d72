/*
 * Wraps the request and response bodies of OkHttp calls whose SdkRequestTag carries metrics,
 * passing a server.address attribute of host and port.
 */
package unnamed

internal object MetricsInterceptor : okhttp3.Interceptor {
    override fun intercept(chain: okhttp3.Interceptor.Chain): okhttp3.Response {
        var request = chain.request()
        // Requests without the tag pass through unchanged.
        val reqTag = request.tag<SdkRequestTag>() ?: return chain.proceed(request)

        val m = reqTag.metrics
        if (m != null) {
            val attributes = AttributeContainer()
            attributes.set("server.address", request.url.host + ":" + request.url.port)
            val extraAttributes = attributes.store
            val reqBody = request.body
            // Requests with no body, such as a GET, are sent as they are; otherwise only the body
            // is swapped and the method is kept.
            if (reqBody != null) {
                request = request.newBuilder().method(
                    request.method,
                    reqBody.wrapRequestBody(m.h(), extraAttributes),
                ).build()
            }

            val resp = chain.proceed(request)

            // A length of 0 skips wrapping, while an unknown length of -1 is still wrapped.
            return if (resp.body.contentLength() != 0L) {
                resp.newBuilder().body(
                    resp.body.wrapResponseBody(m.f(), extraAttributes),
                ).build()
            } else {
                resp
            }
        } else {
            return chain.proceed(request)
        }
    }
}
