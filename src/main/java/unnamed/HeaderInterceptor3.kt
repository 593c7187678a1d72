/*
 * OkHttp interceptor that rebuilds every outgoing request with client, auth, locale and session
 * headers, then passes it down the chain. The token and user id are read from CredentialRepository
 * on each call, and the request type comes from the app store's current state. The session UUID
 * stays fixed for the interceptor's lifetime.
 */
package unnamed

import android.app.Application
import android.os.Build
import android.os.LocaleList
import java.util.UUID
import jp.garrator.android.pairs.infra.repository.CredentialRepository
import okhttp3.Interceptor
import okhttp3.Response

internal class HeaderInterceptor3(
    private val application: Application,
    private val appStore: ReducerStore<AppState, AppAction, AppAction.Reduce>,
    private val clientSession: UUID,
) : Interceptor {

    /**
     * Values are read when each request is made, so changes to credentials or lifecycle state
     * apply from the next request on.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        val builder = originalRequest.newBuilder()
            .header("User-Agent", UserAgentProvider.baseUserAgent)
            .header("Pairs-Token", CredentialRepository.getPairsToken(application))

        // header() replaces any existing value with the same name, so these override whatever the
        // original request carried.
        val newRequest = builder.header("Accept-Language", LocaleList.getDefault().toLanguageTags())
            .header("X-Pairs-User-ID", CredentialRepository.getUserId(application))
            .header("X-Client-Device", "android")
            .header("X-Client-Version", "244.0.0")
            .header(
                name = "X-Client-OS",
                value = "Android ${Build.VERSION.RELEASE}",
            )
            .header("X-Client-SDK-Version", Build.VERSION.SDK_INT.toString())
            // リクエスト元情報
            .header("X-Request-Type", appStore.state.lifecycle.requestType)
            // X-Client-Session（クライアント情報）
            .header("X-Client-Session", clientSession.toString())
            .method(originalRequest.method, originalRequest.body)
            .apply {
                // These extra headers are applied last, so a key that matches one set above
                // overrides it.
                ViewModelFactory2.headers.forEach { body ->
                    header(body.key, body.value)
                }
            }
            .build()

        return chain.proceed(newRequest)
    }
}
