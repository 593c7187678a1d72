/*
 * Fetches community categories from CommunityCategoryService by wrapping the call in ClientType's
 * executeRequest, using the errorHandler passed in.
 */
package jp.garrator.android.pairs.community.data.network

import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import unnamed.CommunityCategoryService
import unnamed.ExceptionMapper
import kotlinx.coroutines.rx2.await

class CommunityCategoryClient(
    private val service: CommunityCategoryService,
    private val errorHandler: ExceptionMapper
) : ClientType {
    override fun getErrorMapper(): ExceptionMapper = errorHandler

    suspend fun fetchCommunityCategories() = executeRequest {
        service.fetchCategories().await()
    }
}
