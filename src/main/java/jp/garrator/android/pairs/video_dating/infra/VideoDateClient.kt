/*
 * Wraps a suspend video-call API so callers pass domain types instead of raw request bodies. Each
 * public method builds one request body from the partner ID's raw value, calls one endpoint and,
 * for start, ongoing and status, maps the response into a domain value. startConversation yields
 * the Session2 whose channelName the event, continue and end calls send back, so it has to run
 * before them. The class keeps no state beyond the injected api.
 */
package jp.garrator.android.pairs.video_dating.infra

import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

import jp.garrator.android.pairs.core.main.legacy.android.domain.videocall.VideoDateAvailability
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.domain.video_call.CallFeatureType

import unnamed.ActionConversationBody
import unnamed.ApiResponse
import unnamed.Body
import unnamed.EventItem
import unnamed.GetRequest
import unnamed.OngoingResponse
import unnamed.Post
import unnamed.Query
import unnamed.Session2
import unnamed.StartConversationBody
import unnamed.StartResponse
import unnamed.StatusResponse
import unnamed.VideoDateEvent

class VideoDateClient(private val api: VideoDateApi) {

    /**
     * Endpoints are bound by annotation paths; start, ongoing and status return responses mapped
     * by the outer class, while the ApiResponse<Unit> results of the other three are not read
     * here.
     */
    interface VideoDateApi {
        @Post("video_call/start")
        suspend fun startCall(
            @Body body: StartConversationBody
        ): StartResponse

        @Post("video_call/event")
        suspend fun sendEvent(
            @Body body: EventBody,
        ): ApiResponse<Unit>

        @Post("video_call/continue")
        suspend fun continueCall(
            @Body body: ActionConversationBody
        ): ApiResponse<Unit>

        @Post("video_call/end")
        suspend fun endCall(
            @Body body: ActionConversationBody
        ): ApiResponse<Unit>

        @GetRequest("video_call/ongoing")
        suspend fun getOngoing(
            @Query("partner_id") partnerId: String
        ): OngoingResponse

        @GetRequest("video_call/status")
        suspend fun getStatus(
            @Query("partner_id") partnerId: String
        ): StatusResponse
    }

    suspend fun startConversation(
        partnerId: CoreUserType.ID,
        type: CallFeatureType
    ): Session2 {
        // The call type is sent as its id and the partner as the raw ID value.
        val body = StartConversationBody(partnerId.value, callType = type.id)
        return api.startCall(body).toSession()
    }

    suspend fun sendEvent(
        partnerId: CoreUserType.ID,
        session: Session2,
        event: VideoDateEvent
    ) {
        // The time is moved to UTC before formatting, so an event at 21:30 in +09:00 is sent as
        // 12:30 with a Z zone.
        val formattedTime = event.time
            .withZoneSameInstant(ZoneOffset.UTC)
            .format(DateTimeFormatter.ISO_ZONED_DATE_TIME)

        // Exactly one event is sent per call, wrapped in a one-element list.
        val body = EventBody(
            partnerId.value,
            session.channelName,
            listOf(
                EventItem(
                    name = event.name,
                    memberTime = formattedTime
                )
            )
        )

        api.sendEvent(body)
    }

    suspend fun continueVideoDate(
        partnerId: CoreUserType.ID,
        session: Session2
    ) {
        // Continue and end build the same body from partner and channel name; only the endpoint
        // differs.
        val body = ActionConversationBody(
            partnerId = partnerId.value,
            channelName = session.channelName
        )

        api.continueCall(body)
    }

    suspend fun endVideoDate(
        partnerId: CoreUserType.ID,
        session: Session2
    ) {
        val body = ActionConversationBody(
            partnerId = partnerId.value,
            channelName = session.channelName
        )

        api.endCall(body)
    }

    suspend fun getOnGoingType(
        partnerId: CoreUserType.ID
    ): CallFeatureType {
        // The ongoing response is mapped straight to a CallFeatureType with no handling of its own
        // here.
        return api.getOngoing(partnerId = partnerId.value).toCallFeatureType()
    }

    suspend fun getStatus(
        partnerId: CoreUserType.ID
    ): VideoDateAvailability {
        return api.getStatus(partnerId = partnerId.value).toAvailability()
    }
}
