/*
 * Value holder that ties the execution context, coroutine context and metrics to one request, and
 * compares, hashes and prints it by all three fields.
 */
package unnamed

import aws.smithy.kotlin.runtime.http.engine.internal.HttpClientMetrics
import kotlin.coroutines.CoroutineContext

/**
 * SDK level execution context and call context of a request, together with the client metrics.
 */
class SdkRequestTag(
  val execContext: FlowCollector,
  val callContext: CoroutineContext,
  val metrics: HttpClientMetrics
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SdkRequestTag) return false

    if (execContext != other.execContext) return false
    if (callContext != other.callContext) return false
    if (metrics != other.metrics) return false

    return true
  }

  override fun hashCode(): Int {
    // Folds the three fields in declaration order with multiplier 31, over the same fields that
    // equals compares.
    var result = execContext.hashCode()
    result = 31 * result + callContext.hashCode()
    result = 31 * result + metrics.hashCode()
    return result
  }

  /**
   * Prints every field through its own toString.
   */
  override fun toString(): String = "SdkRequestTag(execContext=$execContext, callContext=$callContext, metrics=$metrics)"
}
