/*
 * Defines a hook that may turn an HTTP response into a follow-up request. It offers two shared
 * instances: NONE, which always returns null, and DEFAULT.
 */
package unnamed

import okhttp3.Request
import java.io.IOException

interface Interceptor3 {

    /**
     * Returns a follow-up request for [response], or null if there is none.
     */
    @Throws(IOException::class) fun intercept(chain:Chain?, response: HttpResponse): Request?

    companion object {
        class NullInterceptor:Interceptor3 {
            override fun intercept(chain:Chain?, response: HttpResponse): Request? = null
        }

        /**
         * An interceptor that never returns a follow-up request.
         */
        @JvmField
        val NONE:Interceptor3 = NullInterceptor()

        // JvmField exposes DEFAULT as a plain static field to Java callers.
        @JvmField
        val DEFAULT:Interceptor3 = DefaultInterceptor()
    }
}
