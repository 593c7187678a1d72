/*
 * Ignores the request and returns a new default SdkHttpResponse on each call.
 */
package unnamed

object UnitResultProducer : ResultProducer<Unit> {
    override suspend fun produceResult(request: HttpRequestBuilder, body: Unit): SdkHttpResponse =
        SdkHttpResponse()
}
