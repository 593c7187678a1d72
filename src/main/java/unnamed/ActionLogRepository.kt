/*
 * Posts an action log as a request body to the action_log endpoint and discards the response, so
 * callers only see completion or an error.
 */
package unnamed

import kotlinx.serialization.json.JsonObject
import retrofit2.http.POST as Endpoint

class ActionLogRepository(
    private val service: ActionLogApi
) {
    interface ActionLogApi {
        @Endpoint("action_log")
        fun postActionLog(
            @BodyParam request: JsonObject
        ): RxObservable<ApiResponse<Unit>>
    }

    fun sendActionLog(actionLog: ActionLog): Completable = service.postActionLog(
        request = ActionLogRequest.fromActionLog(actionLog).toJsonObject()
    ).ignoreElements()
}
