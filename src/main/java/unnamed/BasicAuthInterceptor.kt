/*
 * Adds a Basic Authorization header and a fixed service code header to every outgoing request
 * before passing it on down the chain.
 */
package unnamed
import okhttp3.Response
import okhttp3.Interceptor

class BasicAuthInterceptor : Interceptor {
    private var credential: String

    init {
        credential = ""
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return chain.proceed(
            request.newBuilder()
                .addHeader("Authorization", "Basic " + credential)
                .addHeader("x.hpcnt.service.code", "EPIC")
                .build()
        )
    }

    /**
     * The token goes verbatim after "Basic ", so it must already be encoded; requests sent before
     * this call carry no credential.
     */
    fun setCredential(token: String) {
        credential = token
    }
}
