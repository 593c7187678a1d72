/*
 * Sends event messages, one at a time or as a list, to a set HTTP endpoint through a Retrofit
 * client whose OkHttp chain adds basic auth and checks every response. setEndpoint must run before
 * sending, because it fills both the single and batch URLs. setCredential updates the shared auth
 * interceptor. A failed response takes two paths: the interceptor passes it to the optional
 * exception manager on a thread pool, and sendEvent or sendBatch then parses the error body and
 * throws ApiException2.
 */
package app.rtc.engine.report

import app.rtc.engine.ApiException2
import app.rtc.engine.HceThreads as EngineThreads
import okhttp3.logging.HttpLoggingInterceptor
import app.video.frame.EventReportParams as RequestParams
import io.hce.rtcengine.net.data.ReqEventMessage
import java.io.IOException
import unnamed.BasicAuthInterceptor
import retrofit2.Call
import unnamed.StreamRegistry as ExceptionManager
import unnamed.Gson
import unnamed.GsonConverterFactory
import unnamed.HttpLogger
import unnamed.HttpResponse
import okhttp3.Interceptor
import com.google.gson.GsonBuilder
import retrofit2.http.Body as NoValueParameterAnnotation
import okhttp3.OkHttpClient
import unnamed.POST
import retrofit2.http.Url as ParameterMarker
import okhttp3.Request
import retrofit2.Response
import retrofit2.Retrofit

class EventReporter() {
    private var endpoint: String = ""
    private var batchEndpoint: String = ""
    private var manager: ExceptionManager? = null
    /**
     * Kept as a field so setCredential can change the credential after the client is built, and
     * every later call uses the new value.
     */
    private val authInterceptor: BasicAuthInterceptor = BasicAuthInterceptor()
    private val api: EventApi

    init {
        val httpLoggingInterceptor = HttpLoggingInterceptor(HttpLogger())
        // At level NONE the logging interceptor stays in the chain but writes nothing.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE)
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(httpLoggingInterceptor)
            .addInterceptor(authInterceptor)
            .addInterceptor(ReporterInterceptor())
            .build()
        // The base URL is only a placeholder; every call passes its full URL.
        val retrofit = Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl("https://baseurl.com")
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
            .build()
        api = retrofit.create(EventApi::class.java)
    }

    fun setManager(manager: ExceptionManager) {
        this.manager = manager
    }

    internal interface EventApi {
        @POST
        fun postEvent(
            @ParameterMarker url: String,
            @NoValueParameterAnnotation eventMessage: ReqEventMessage
        ): Call<Void>

        @POST
        fun postBatch(
            @ParameterMarker url: String,
            @NoValueParameterAnnotation eventMessages: List<ReqEventMessage>
        ): Call<Void>
    }

    // Reports failed responses to the exception manager off the calling thread.
    inner class ReporterInterceptor : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): HttpResponse {
            val request: Request = chain.request()
            val response: HttpResponse = chain.proceed(request)
            if (!response.isSuccessful) {
                // recordEvent runs on the pool, so the calling thread gets the response back
                // without waiting on the manager; the same failure is also thrown later by
                // throwIfFailed.
                EngineThreads.runInThreadPool { recordEvent(request, response) }
            }
            return response
        }

    }

    private fun recordEvent(request: Request, response: HttpResponse) {
        val url = RequestParams.getRequestUrl(request)
        // Any URL containing "batch", such as the batch URL built by setEndpoint, is recorded as
        // "batch" and all others as "event". With no manager set, nothing is recorded.
        val type = if (url.contains("batch")) "batch" else "event"
        manager?.add(ExceptionManager.Info(System.currentTimeMillis(), type, "${response.body}"))
    }

    @Throws(IOException::class)
    fun sendEvent(eventMessage: ReqEventMessage) {
        val result = api.postEvent(endpoint, eventMessage)
            .execute()
        throwIfFailed(result)
    }

    fun setCredential(credential: String) {
        authInterceptor.setCredential(credential)
    }

    @Throws(IOException::class)
    fun sendBatch(eventMessages: List<ReqEventMessage>) {
        val result = api.postBatch(batchEndpoint, eventMessages)
            .execute()
        throwIfFailed(result)
    }

    fun setEndpoint(endpoint: String) {
        this.endpoint = endpoint
        this.batchEndpoint = if (endpoint.endsWith("/")) {
            "${endpoint}batch"
        } else {
            "${endpoint}/batch"
        }
    }

    private fun throwIfFailed(result: Response<Void>) {
        // A non-2xx response has its error body read as JSON into EventGateWayErrorBody, and its
        // status, error and requestId become the thrown exception.
        if (!result.isSuccessful()) {
            val gson: Gson = Gson()
            val errorBody: EventGateWayErrorBody? = try {
                gson.fromJson<EventGateWayErrorBody>(
                    result.errorBody()?.charStream(),
                    EventGateWayErrorBody::class.java
                )
            } catch (e: RuntimeException) {
                null
            }
            val error: String? = errorBody?.error
            val requestId: String? = errorBody?.requestId
            throw ApiException2(
                errorBody?.status ?: result.code(),
                error ?: result.message(),
                requestId ?: ""
            )
        }
    }

    /**
     * Matches the gateway's JSON error body; only status, error and requestId are passed on to the
     * exception.
     */
    data class EventGateWayErrorBody(
        val timestamp: Long,
        val path: String,
        val status: Int,
        val error: String,
        val message: String,
        val requestId: String
    )

    companion object

}
