/*
 * Returns the products of a group by fetching the remote product list and keeping only its
 * instances; a failed fetch passes through as the same failed Result.
 */
package jp.garrator.android.pairs.payment.data

import jp.garrator.android.pairs.payment.data.api.ProductRemoteDataSource
import unnamed.CommunityListSource
import unnamed.Product

class DefaultProductRepository(
    private val productRemoteDataSource: ProductRemoteDataSource,
) : CommunityListSource {
    override suspend fun fetchCommunities(group: String): Result<List<Product>> {
        return productRemoteDataSource.fetchProductList(group).map { it.instances }
    }
}
