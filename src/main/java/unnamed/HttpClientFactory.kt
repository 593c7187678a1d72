/*
 * Default interface method that returns an OkHttp builder with fixed timeouts and three
 * application interceptors. It is left unbuilt, so callers can add settings before build().
 */
package unnamed

import android.app.Application
import java.util.UUID
import java.util.concurrent.TimeUnit
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import okhttp3.OkHttpClient

internal interface HttpClientFactory {
    fun createHttpClientBuilder(
        application: Application,
        appStore: AppStore<AppState, AppAction, Reducer>,
        clientSession: UUID,
        preference: SessionVolatilePreferenceType,
        popupInterceptor: PopupIdInterceptor,
    ): OkHttpClient.Builder {
        // Timeouts are 15 s connect, 30 s read and 15 s write. Interceptors run in the order they
        // are added: default headers, then the refresh token, then the popup interceptor.
        return OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(
                DefaultHeaderInterceptor(application, appStore, clientSession)
            )
            .addInterceptor(
                RefreshTokenInterceptor(preference)
            )
            .addInterceptor(popupInterceptor)
    }
}
