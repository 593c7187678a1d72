/*
 * Builds the StampApi service from a Retrofit instance that the caller configures.
 */
package unnamed

import jp.garrator.android.pairs.stamp.infrastructure.StampApi
import retrofit2.Retrofit

@Suppress("unused")
class ApiServiceProvider {
    fun createStampApi(retrofit: Retrofit): StampApi = retrofit.create(StampApi::class.java)
}
