/*
 * Single-method interface that turns a Chain into an HttpResponse. The Chain gives access to its
 * request, to proceed, to a nullable connection and to the call.
 */
package unnamed

import java.io.IOException

/**
 * Handles a [Chain] and returns the response for its request.
 */
public fun interface Interceptor4 {

  @Throws(IOException::class)
  public fun intercept(chain: Chain): HttpResponse

  public interface Chain {
    public fun request(): Request2

    @Throws(IOException::class)
    public fun proceed(request: Request2): HttpResponse

    public fun connection(): ConfigProvider?
    public fun call(): Call2
  }
}
