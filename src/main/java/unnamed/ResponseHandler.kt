/*
 * Request runner for enveloped HttpRequestBuilders that also accepts pipelines through
 * addListener.
 */
package unnamed

interface ResponseHandler<Response> : RequestRunner<Envelope<HttpRequestBuilder>, Response> {
    fun addListener(pipeline: ExecutionPipeline<*, Response>)
}
