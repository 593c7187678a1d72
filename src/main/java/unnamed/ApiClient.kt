/*
 * Wraps a set of room, session and configuration REST endpoints, with each call executed and
 * unwrapped into its payload or an HceEngineException. The constructor either takes a given Api or
 * builds one over a client that adds a JWT auth header, a logging interceptor and a
 * failure-reporting interceptor. Every public method delegates to Api and sends the call through
 * unwrapResponse, so success and error handling live in one place. The methods that return nothing
 * discard the payload and exist only to surface failures.
 */
package unnamed

import app.rtc.engine.HceEngineException
import app.rtc.engine.net.logging.LoggingInterceptor
import app.video.frame.EventReporter
import io.hce.rtcengine.HceError
import io.hce.rtcengine.net.data.ErrorBody
import io.hce.rtcengine.net.data.ReqJoinRoom
import io.hce.rtcengine.net.data.ReqMSBKey
import io.hce.rtcengine.net.data.ResCallConfigs
import io.hce.rtcengine.net.data.ResCommon
import io.hce.rtcengine.net.data.ResData
import io.hce.rtcengine.net.data.ResEndpointConfigs
import io.hce.rtcengine.net.data.ResJoinRoom
import io.hce.rtcengine.net.data.ResMe
import io.hce.rtcengine.net.data.ResRoomInfo

internal class ApiClient(jwt: String, api: Api?) {

    // Builds a Retrofit-backed Api when none is supplied
    private val api: Api = api ?: run {

        val loggingInterceptor = LoggingInterceptor(HttpLogger())
        loggingInterceptor.level(LoggingInterceptor.Level.NONE)
        val okhttp = wv4.a()
            .j(AuthHeaderInterceptor(jwt))
            .j(loggingInterceptor)
            .g(object : Interceptor4 {
                // Passes every response through unchanged, and when r() is false it also logs and
                // reports the failure before returning it.
                override fun intercept(chain: Interceptor4.Chain): HttpResponse {
                    val request = chain.request()
                    val response = chain.proceed(request)
                    if (!response.r()) {
                        Logger2.info("request fail")
                        logRequestFailure(request, response)
                    }

                    return response
                }
            })
            .h()
        oB4.b_2()
            .a(okhttp)
            .d(Cx4.b.a())
            .c(Uu4.f(JsonConfigBuilder().enableEscapeHtml().create()))
            .f()
            .f(Api::class.java)
    }


    fun fetchCallConfigs(resolutionWidth: Int, resolutionHeight: Int, fps: Int): ResCallConfigs {
        return unwrapResponse(api.fetchCallConfigs(resolutionWidth, resolutionHeight, fps))
    }

    fun joinRoom(roomId: String, reqJoinRoom: ReqJoinRoom): ResJoinRoom {
        return unwrapResponse(api.joinRoom(roomId, reqJoinRoom))
    }

    fun fetchMe(): ResMe {
        return unwrapResponse(api.fetchMe())
    }

    fun fetchRoomInfo(roomId: String, sessionId: String?): ResRoomInfo {
        // Always sends "call" as additionalFields, so callers cannot ask for other fields.
        return unwrapResponse(api.fetchRoomInfo(roomId, sessionId, "call"))
    }

    fun updateSession(roomId: String, sessionId: String, reqMSBKey: ReqMSBKey) {
        unwrapResponse(api.updateSession(roomId, sessionId, reqMSBKey))
    }

    fun fetchEndpointConfigs(fields: String? = null): ResEndpointConfigs {
        return unwrapResponse(api.fetchEndpointConfigs(fields))
    }

    fun sendHeartbeat(roomId: String, sessionId: String) {
        unwrapResponse(api.sendHeartbeat(roomId, sessionId))
    }

    fun leaveSession(roomId: String, sessionId: String) {
        unwrapResponse(api.deleteSession(roomId, sessionId))
    }

    // Returns the payload of a successful call, otherwise throws with the parsed error body
    private fun <T> unwrapResponse(call: Mv4<ResData<T>>): T {
        val response = call.h()
        if (response.f()) {
            val body = response.a()
            // The payload is returned only when f() holds, the body parsed and its code is exactly
            // "SUCCESS"; any other code falls through to the error path below, even when f() is
            // true.
            if ((body != null) && (body.code == "SUCCESS")) {
                return body.data
            }
        }

        // The error body is read from e() and parsed into ErrorBody, whose code picks the
        // HceError.Code; a missing message becomes an empty string, and reason is null when data
        // is absent.
        val gson = Lx4()
        val body = gson.d(response.e()?.charStream(), ErrorBody::class.java)
        val errorCode = toErrorCode(body.code)
        val message = body.message ?: ""

        val reason = body.data?.description

        // The raw server code is kept next to its mapped HceError.Code, so callers see both even
        // when the code maps to HTTP_ERROR.
        throw HceEngineException(response.d(), body.code, message, errorCode, reason)
    }

    /**
     * Maps server error strings to HceError.Code by exact match; "INVALID_ACCESS" becomes
     * INVALID_TOKEN, and anything unrecognised, such as "RATE_LIMIT", becomes HTTP_ERROR.
     */
    private fun toErrorCode(errorCode: String): HceError.Code {
        return when (errorCode) {
            "FULLED_ROOM" -> HceError.Code.FULLED_ROOM
            "INVALID_SESSION" -> HceError.Code.INVALID_SESSION
            "INVALID_ACCESS" -> HceError.Code.INVALID_TOKEN
            "INVALID_ROOM" -> HceError.Code.INVALID_ROOM
            else -> HceError.Code.HTTP_ERROR
        }
    }

    /**
     * Declares the endpoints as annotated methods. Each {roomId} or {sessionId} placeholder in a
     * path is bound to the parameter carrying the same name, and each method returns an Mv4
     * wrapping ResData for unwrapResponse.
     */
    interface Api {

        @Ux4("rooms/{roomId}")
        fun fetchRoomInfo(
            @rB4("roomId") roomId: String,
            @xB4("sessionId") sessionId: String?,
            @xB4("additionalFields") additionalFields: String?
        ): Mv4<ResData<ResRoomInfo>>

        @Ux4("configs/call")
        fun fetchCallConfigs(
            @xB4("resolutionWidth") width: Int,
            @xB4("resolutionHeight") height: Int,
            @xB4("fps") fps: Int
        ): Mv4<ResData<ResCallConfigs>>

        @Ux4("configs")
        fun fetchEndpointConfigs(@xB4("fields") fields: String?): Mv4<ResData<ResEndpointConfigs>>

        @Ux4("users/me")
        fun fetchMe(): Mv4<ResData<ResMe>>

        @MA4("rooms/{roomId}/sessions")
        fun joinRoom(
            @rB4("roomId") roomId: String,
            @NoValueParameterAnnotation reqJoinRoom: ReqJoinRoom
        ): Mv4<ResData<ResJoinRoom>>

        @UA4("rooms/{roomId}/sessions/{sessionId}/heartbeat")
        fun sendHeartbeat(
            @rB4("roomId") roomId: String,
            @rB4("sessionId") sessionId: String
        ): Mv4<ResData<ResCommon>>

        @Ov4("rooms/{roomId}/sessions/{sessionId}")
        fun deleteSession(
            @rB4("roomId") roomId: String,
            @rB4("sessionId") sessionId: String
        ): Mv4<ResData<ResCommon>>

        @UA4("rooms/{roomId}/sessions/{sessionId}")
        fun updateSession(
            @rB4("roomId") roomId: String,
            @rB4("sessionId") sessionId: String,
            @NoValueParameterAnnotation reqMSBKey: ReqMSBKey
        ): Mv4<ResData<ResCommon>>

    }

    // Reports a failed request; the error code is the HTTP status plus 8000
    private fun logRequestFailure(request: Request2, response: HttpResponse) {
        // Runs inside the interceptor, so any exception is caught and only logged, which keeps the
        // original response flowing back to the caller.
        try {
            val requestUrl = EventReporter.getRequestUrl(request)
            val responseBody = response.b0(Long.MAX_VALUE).f()

            Logger2.report(HashMap<String, String>().apply {
                putAll(EventReporter.buildBaseParams(EventReporter.ReportEvent.DEV_ERROR))
                putAll(
                    EventReporter.buildErrorParams(
                        "HTTP_ERROR",
                        (response.k() + 8000).toString(),
                        "client_api",
                        "none",
                        "${request.h()} $requestUrl",
                        responseBody
                    )
                )
            })
        } catch (e: Exception) {
            Logger2.error(e)
        }
    }

    companion object

}
