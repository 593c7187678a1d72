/*
 * The API that tells whether the signed-in user may record the screen (GET
 * user_screen_record_permission).
 */
package unnamed

import retrofit2.http.GET

interface ScreenRecordPermissionService {
    @GET("user_screen_record_permission")
    suspend fun getStatus(): UserScreenRecordPermissionResponse
}
