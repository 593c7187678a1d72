/*
 * Adds bearer token, JSON accept and SDK version headers to each outgoing request, then passes the
 * rebuilt request down the chain.
 */
package unnamed

import java.io.IOException
import okhttp3.Interceptor

class AuthHeaderInterceptor(
  private val jwt: String
) : Interceptor {
  @Throws(IOException::class)
  override fun intercept(chain: Interceptor.Chain): HttpResponse {
    val request = chain.request()
      .newBuilder()
      .header("Authorization", "Bearer $jwt")
      .header("accept", "application/json")
      .header("X-HCE-SDK-VERSION", "1.4.0")
      .build()
    return chain.proceed(request)
  }
}
