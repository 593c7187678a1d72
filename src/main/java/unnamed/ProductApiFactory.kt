/*
 * Builds the Retrofit implementation of ProductApi from a Retrofit instance that the caller passes
 * in, so the base URL and converters come from that instance.
 */
package unnamed

import jp.garrator.android.pairs.payment.data.api.ProductRemoteDataSource

abstract class ProductApiFactory {
    companion object {
        fun createProductApi(retrofit: retrofit2.Retrofit): ProductRemoteDataSource.ProductApi {
            return retrofit.create(ProductRemoteDataSource.ProductApi::class.java)
        }
    }

}
