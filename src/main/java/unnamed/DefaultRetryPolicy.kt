/*
 * Holds retry settings for ApiRequest: four retries, a 400 ms delay and a delay factor of 2 by
 * default.
 */
package unnamed

data class DefaultRetryPolicy(
    private val numRetries: Long = 4,
    private val delayMillis: Long = 400,
    private val delayFactor: Long = 2
) : ApiRequest {
    override fun getNumRetries() = numRetries

    override fun getDelayMillis() = delayMillis

    override fun getDelayFactor() = delayFactor
}
