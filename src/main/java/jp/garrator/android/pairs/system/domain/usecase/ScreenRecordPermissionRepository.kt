/*
 * Caches the screen-record permission status: getStatus fetches it from the client and stores each
 * success in a state flow that stream exposes.
 */
package jp.garrator.android.pairs.system.domain.usecase

import jp.garrator.android.pairs.system.data.UserScreenRecordPermissionClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import unnamed.ScreenRecordPermissionStatus
import unnamed.ScreenRecordPermissionStream

class ScreenRecordPermissionRepository(
    private val client: UserScreenRecordPermissionClient,
): ScreenRecordPermissionStream {
    /**
     * Starts as null, so stream emits nothing until the first successful getStatus.
     */
    private val statusState = MutableStateFlow<ScreenRecordPermissionStatus?>(null)

    override fun stream(): Flow<ScreenRecordPermissionStatus> = statusState.filterNotNull()

    suspend fun getStatus(): Result<ScreenRecordPermissionStatus> {
        // A failed fetch leaves the cached status unchanged.
        return client.getStatus().onSuccess { value ->
            statusState.update { value }
        }
    }
}
