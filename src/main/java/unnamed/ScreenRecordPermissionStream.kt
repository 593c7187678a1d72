/*
 * The signed-in user's screen recording permission as it is fetched (ScreenRecordPermissionRepository).
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface ScreenRecordPermissionStream {
    fun stream(): Flow<ScreenRecordPermissionStatus>
}
