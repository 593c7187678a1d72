/*
 * Fetches the screen record permission status through the service inside runApiCatching, then maps
 * a successful response to its model with toModel, leaving failures unchanged.
 */
package jp.garrator.android.pairs.system.data

import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import unnamed.ErrorHandler
import unnamed.ScreenRecordPermissionService
import unnamed.ScreenRecordPermissionStatus

class UserScreenRecordPermissionClient(
    private val service: ScreenRecordPermissionService,
    private val errorHandler: ErrorHandler,
) : ClientType {
    override fun getErrorMapper(): ErrorHandler = errorHandler

    suspend fun getStatus(): Result<ScreenRecordPermissionStatus> {
        return runApiCatching { service.getStatus() }
            .map { it.toModel() }
    }
}
