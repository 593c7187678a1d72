/*
 * The retry settings of an API call: how many times a network failure is retried, the first
 * delay in milliseconds and the factor that each later delay grows by. DefaultRetryPolicy holds
 * the usual ones; retryWithPolicy applies them.
 */
package unnamed

interface ApiRequest {
    fun getNumRetries(): Long

    fun getDelayMillis(): Long

    fun getDelayFactor(): Long
}
