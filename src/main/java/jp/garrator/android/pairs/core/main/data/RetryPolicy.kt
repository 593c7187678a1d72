/*
 * Retries a flow with exponential backoff taken from an ApiRequest, but only on network failures;
 * other errors, and failures after the attempt cap, propagate.
 */
package jp.garrator.android.pairs.core.main.data

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.retryWhen
import unnamed.ApiRequest
import unnamed.isNetworkException

fun <T> Flow<T>.retryWithPolicy(retryPolicy: ApiRequest): Flow<T> {
    var currentDelay = retryPolicy.getDelayMillis()
    val delayFactor = retryPolicy.getDelayFactor()
    return retryWhen { cause, attempt ->
        if (attempt == 0L) currentDelay = retryPolicy.getDelayMillis()
        when {
            cause.isNetworkException.not() -> false
            attempt < retryPolicy.getNumRetries() -> {
                delay(currentDelay)
                // The delay grows on each retry: an initial 1000 with factor 2 waits 1000, then
                // 2000, then 4000.
                currentDelay *= delayFactor
                true
            }
            else -> false
        }
    }
}
