/*
 * Builds a response with the receiver's status and a(), and a body that wraps output, or d.e when
 * output is null.
 */
package unnamed

import aws.smithy.kotlin.runtime.http.response.HttpResponseKt

public fun Se1.toHttpResponse(output: ByteArray?): Se1 {
    val body = output?.let { aws.smithy.kotlin.runtime.http.f.d.a(it) }
        ?: aws.smithy.kotlin.runtime.http.f.d.e
    return HttpResponseKt.a(this.status, this.a(), body)
}
