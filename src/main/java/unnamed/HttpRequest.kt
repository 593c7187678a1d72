/*
 * Describes a read-only HTTP request as headers, parameters, body, method and URL, using Smithy
 * Kotlin runtime types.
 */
package unnamed

import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.net.url.Url

interface HttpRequest {
  val headers: aws.smithy.kotlin.runtime.http.e
  val parameters: aws.smithy.kotlin.runtime.http.b_2
  val body: HttpBody
  val method: HttpMethod
  val url: Url
}
