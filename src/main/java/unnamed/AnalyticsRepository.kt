/*
 * Posts a batch of analytics events wrapped in a JSON object with a timestamp, and exposes only
 * the request's completion or error.
 */
package unnamed

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class AnalyticsRepository(
    private val service: AnalyticsService2,
) {
    fun sendEvents(json: JsonArray): Completable {
        val body = buildJsonObject {
            // The timestamp is epoch milliseconds converted to a double.
            put("ts", System.currentTimeMillis().toDouble())
            put("events", json)
        }
        return service.postEvent(body).ignoreElements()
    }

    interface AnalyticsService2 {
        @POST("analytics/event")
        fun postEvent(@Body body: JsonObject): RxObservable<ApiResponse<Unit>>
    }
}
