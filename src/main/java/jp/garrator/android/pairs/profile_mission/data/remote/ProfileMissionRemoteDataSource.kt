/*
 * Calls the mission board API through the ClientType helpers, running the call under
 * executeWithRetry with the injected policy.
 */
package jp.garrator.android.pairs.profile_mission.data.remote

import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import unnamed.ApiRequest
import unnamed.ApiService
import unnamed.ExceptionMapper
import unnamed.ProfileMissionBoardResponse

class ProfileMissionRemoteDataSource(
    private val errorHandler: ExceptionMapper,
    private val service: ApiService,
    private val defaultRetryPolicy: ApiRequest,
) : ClientType {
    override fun getErrorMapper(): ExceptionMapper = errorHandler

    /**
     * The result may hold null, which the repository reads as an already received reward.
     */
    suspend fun getMissionBoard(): Result<ProfileMissionBoardResponse?> {
        return executeWithRetry(defaultRetryPolicy) {
            unwrapResponse(service.getMissionBoard())
        }
    }
}
