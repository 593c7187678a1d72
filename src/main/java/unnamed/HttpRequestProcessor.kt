/*
 * A SuspendProcessor for HttpRequestBuilder2 that adds no members of its own.
 */
package unnamed

interface HttpRequestProcessor : SuspendProcessor<HttpRequestBuilder2>
