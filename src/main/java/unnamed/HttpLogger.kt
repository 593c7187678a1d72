/*
 * The call stack's HTTP logger: what the REST clients' logging interceptor (ApiClient, EventReporter)
 * writes goes to the call stack's log.
 */
package unnamed

import okhttp3.logging.HttpLoggingInterceptor

class HttpLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        Logger2.debug(message)
    }
}
