/*
 * Bridges an OkHttp Callback to a coroutine continuation: a response or a failure resumes it, and
 * invoking it as a cancellation handler cancels the Call.
 */
package unnamed

import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

internal class CallContinuation(private val call: Call, private val continuation: TextContinuation<Response>) : Callback, (Throwable?) -> Unit {
        override fun invoke(cause: Throwable?) {
            // Cancellation failures are ignored.
            try {
                call.cancel()
            } catch (ignored: Throwable) {
            }
        }

        override fun onFailure(call: Call, e: IOException) {
            // Failures of a canceled call are dropped rather than resumed with an exception.
            if (!call.isCanceled()) {
                continuation.resumeWithException(e)
            }
        }

        override fun onResponse(call: Call, response: Response) {
            continuation.resume(response)
        }

    }
