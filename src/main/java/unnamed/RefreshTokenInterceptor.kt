/*
 * Captures a refresh token from every response that passes through. When the response carries a
 * refresh-token header, its value is saved to the session preference, and the response is returned
 * unchanged either way.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import okhttp3.Interceptor
import okhttp3.Response

/**
 * リフレッシュのためのRefreshTokenセット Interceptor
 */
public class RefreshTokenInterceptor(
  private val preference: SessionVolatilePreferenceType,
) : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    val response = chain.proceed(chain.request())
    // Refresh TokenのSet
    val refreshToken = response.headers["refresh-token"]
    // Responses without the header leave the stored token as it is. OkHttp header lookup ignores
    // case.
    if (refreshToken != null) {
      preference.saveRefreshToken(refreshToken)
    }
    return response
  }
}
