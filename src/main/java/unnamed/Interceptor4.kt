/*
 * Single-method interface that turns a Chain into an HttpResponse. The Chain gives access to its
 * request, to proceed, to a nullable connection and to the call.
 */
package unnamed

import okhttp3.Request
import java.io.IOException

/**
 * Handles a [Chain] and returns the response for its request.
 */
public fun interface Interceptor4 {

  @Throws(IOException::class)
  public fun intercept(chain: Chain): HttpResponse

  public interface Chain {
    public fun request(): Request

    @Throws(IOException::class)
    public fun proceed(request: Request): HttpResponse

    public fun connection(): ConfigProvider?
    public fun call(): Call2
  }
}
