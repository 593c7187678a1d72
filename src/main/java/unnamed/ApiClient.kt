/*
 * Wraps a set of room, session and configuration REST endpoints, with each call executed and
 * unwrapped into its payload or an HceEngineException. The constructor either takes a given Api or
 * builds one over a client that adds a JWT auth header, a logging interceptor and a
 * failure-reporting interceptor. Every public method delegates to Api and sends the call through
 * unwrapResponse, so success and error handling live in one place. The methods that return nothing
 * discard the payload and exist only to surface failures.
 */
package unnamed

import okhttp3.Request
import app.rtc.engine.HceEngineException
import app.video.frame.EventReportParams as EventReporter
import okhttp3.logging.HttpLoggingInterceptor as LoggingInterceptor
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
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body as NoValueParameterAnnotation
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

class ApiClient(jwt: String, api: Api?) {

    // Builds a Retrofit-backed Api when none is supplied
    private val api: Api = api ?: run {

        val loggingInterceptor = LoggingInterceptor(HttpLogger())
        loggingInterceptor.setLevel(LoggingInterceptor.Level.NONE)
        val okhttp = OkHttpClient.Builder()
            .addInterceptor(AuthHeaderInterceptor(jwt))
            .addInterceptor(loggingInterceptor)
            .addNetworkInterceptor(object : Interceptor {
                // Passes every response through unchanged, and when it is not successful it also
                // logs and reports the failure before returning it.
                override fun intercept(chain: Interceptor.Chain): HttpResponse {
                    val request = chain.request()
                    val response = chain.proceed(request)
                    if (!response.isSuccessful) {
                        Logger2.info("request fail")
                        logRequestFailure(request, response)
                    }

                    return response
                }
            })
            .build()
        Retrofit.Builder()
            .client(okhttp)
            .baseUrl(ServiceUrls.getBaseUrl())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
            .build()
            .create(Api::class.java)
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
    private fun <T> unwrapResponse(call: Call<ResData<T>>): T {
        val response = call.execute()
        if (response.isSuccessful) {
            val body = response.body()
            // The payload is returned only when the response is successful, the body parsed and
            // its code is exactly "SUCCESS"; any other code falls through to the error path below,
            // even for a successful response.
            if ((body != null) && (body.code == "SUCCESS")) {
                return body.data
            }
        }

        // The error body is read from errorBody() and parsed into ErrorBody, whose code picks the
        // HceError.Code; a missing message becomes an empty string, and reason is null when data
        // is absent.
        val gson = Gson()
        val body = runCatching {
            response.errorBody()?.charStream()?.let { gson.fromJson(it, ErrorBody::class.java) }
        }.getOrNull()
        val serverCode = body?.code ?: response.body()?.code ?: ""
        val errorCode = toErrorCode(serverCode)
        val message = body?.message ?: ""

        val reason = body?.data?.description

        // The raw server code is kept next to its mapped HceError.Code, so callers see both even
        // when the code maps to HTTP_ERROR.
        throw HceEngineException(response.code(), serverCode, message, errorCode, reason)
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
     * path is bound to the parameter carrying the same name, and each method returns a Call
     * wrapping ResData for unwrapResponse.
     */
    interface Api {

        @GET("rooms/{roomId}")
        fun fetchRoomInfo(
            @Path("roomId") roomId: String,
            @Query("sessionId") sessionId: String?,
            @Query("additionalFields") additionalFields: String?
        ): Call<ResData<ResRoomInfo>>

        @GET("configs/call")
        fun fetchCallConfigs(
            @Query("resolutionWidth") width: Int,
            @Query("resolutionHeight") height: Int,
            @Query("fps") fps: Int
        ): Call<ResData<ResCallConfigs>>

        @GET("configs")
        fun fetchEndpointConfigs(@Query("fields") fields: String?): Call<ResData<ResEndpointConfigs>>

        @GET("users/me")
        fun fetchMe(): Call<ResData<ResMe>>

        @POST("rooms/{roomId}/sessions")
        fun joinRoom(
            @Path("roomId") roomId: String,
            @NoValueParameterAnnotation reqJoinRoom: ReqJoinRoom
        ): Call<ResData<ResJoinRoom>>

        @PUT("rooms/{roomId}/sessions/{sessionId}/heartbeat")
        fun sendHeartbeat(
            @Path("roomId") roomId: String,
            @Path("sessionId") sessionId: String
        ): Call<ResData<ResCommon>>

        @DELETE("rooms/{roomId}/sessions/{sessionId}")
        fun deleteSession(
            @Path("roomId") roomId: String,
            @Path("sessionId") sessionId: String
        ): Call<ResData<ResCommon>>

        @PUT("rooms/{roomId}/sessions/{sessionId}")
        fun updateSession(
            @Path("roomId") roomId: String,
            @Path("sessionId") sessionId: String,
            @NoValueParameterAnnotation reqMSBKey: ReqMSBKey
        ): Call<ResData<ResCommon>>

    }

    // Reports a failed request; the error code is the HTTP status plus 8000
    private fun logRequestFailure(request: Request, response: HttpResponse) {
        // Runs inside the interceptor, so any exception is caught and only logged, which keeps the
        // original response flowing back to the caller.
        try {
            val requestUrl = EventReporter.getRequestUrl(request)
            val responseBody = response.peekBody(Long.MAX_VALUE).string()

            Logger2.report(HashMap<String, String>().apply {
                putAll(EventReporter.buildBaseParams(EventReporter.ReportEvent.DEV_ERROR))
                putAll(
                    EventReporter.buildErrorParams(
                        "HTTP_ERROR",
                        (response.code + 8000).toString(),
                        "client_api",
                        "none",
                        "${request.method} $requestUrl",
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
