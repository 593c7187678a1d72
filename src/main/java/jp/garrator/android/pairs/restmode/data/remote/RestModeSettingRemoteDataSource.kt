/*
 * Reads and sets the user's rest mode through a remote API and converts the server's status field
 * into a Boolean. Both calls run inside runApiCatchingWithRetry with the injected errorHandler and
 * return a Result.
 */
package jp.garrator.android.pairs.restmode.data.remote

import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import unnamed.Body
import unnamed.ExceptionMapper
import unnamed.GetRequest
import unnamed.Put
import unnamed.RestModeStatusResponse
import unnamed.UpdateRestModeStatusRequest
import unnamed.convertToApi
import unnamed.toBoolean

class RestModeSettingRemoteDataSource(
    private val errorHandler: ExceptionMapper,
    private val userRestModeApi: UserRestModeApi,
) : ClientType {
    override fun getErrorMapper(): ExceptionMapper = errorHandler

    suspend fun fetch(): Result<Boolean> = runApiCatchingWithRetry {
        val restMode = userRestModeApi.fetchRestMode()
        restMode.activeStatus.toBoolean()
    }

    /**
     * The result is the status the server reports after the update, not the value that was
     * requested.
     */
    suspend fun update(isEnabled: Boolean): Result<Boolean> = runApiCatchingWithRetry {
        val response = userRestModeApi.updateRestMode(
            UpdateRestModeStatusRequest(isEnabled.convertToApi())
        )
        response.activeStatus.toBoolean()
    }

    /**
     * Both endpoints use the user_rest_mode path and answer with the same response type.
     */
    interface UserRestModeApi {
        @Put("user_rest_mode")
        suspend fun updateRestMode(@Body request: UpdateRestModeStatusRequest): RestModeStatusResponse

        @GetRequest("user_rest_mode")
        suspend fun fetchRestMode(): RestModeStatusResponse
    }
}
