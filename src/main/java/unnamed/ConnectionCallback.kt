/*
 * Receives the outcome of a Dx4 call; onResponse may itself throw IOException.
 */
package unnamed

import java.io.IOException

interface ConnectionCallback {
  @Throws(IOException::class) fun onResponse(call: Dx4, response: HttpResponse)

  fun onFailure(call: Dx4, e: IOException)
}
