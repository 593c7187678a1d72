/*
 * Declares one operation that runs a request given only its Url.
 */
package unnamed

import aws.smithy.kotlin.runtime.http.engine.ProxyConfig as e
import aws.smithy.kotlin.runtime.net.url.Url

interface HttpRequestExecutor {
    fun execute(request: Url): e
}
