/*
 * The REST API that reports the native app's version state (GET native_version);
 * NativeVersionClient calls it.
 */
package unnamed

import retrofit2.http.GET

interface ChatService2 {
    @GET("native_version")
    suspend fun getNativeVersion(): NativeVersionResponse
}
