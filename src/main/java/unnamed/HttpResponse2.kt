/*
 * Describes an HTTP response as a protocol message that exposes its headers, body and status code.
 */
package unnamed

import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpStatusCode
import aws.smithy.kotlin.runtime.http.Headers

public interface HttpResponse2 : ProtocolMessage {
    public val headers: Headers
    public val body: HttpBody
    public val status: HttpStatusCode

}
