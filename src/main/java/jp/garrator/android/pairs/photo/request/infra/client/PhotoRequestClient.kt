/*
 * Calls the photo API with the given paging values inside ClientType's execute, which yields the
 * Result, and exposes the injected error handler as the errorMapper.
 */
package jp.garrator.android.pairs.photo.request.infra.client

import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import unnamed.ErrorHandler
import unnamed.UserPhoto
import unnamed.UserPhotoApi

class PhotoRequestClient(
    private val api: UserPhotoApi,
    private val errorHandler: ErrorHandler,
    ) : ClientType {
    override fun getErrorMapper(): ErrorHandler = errorHandler

    suspend fun fetchPhotoRequests(offset: Int, limit: Int): Result<UserPhoto> = execute {
        api.fetchUserPhotos(
            offset = offset,
            limit = limit,
        )
    }
}
