/*
 * Builds an ApiService implementation from a configured Retrofit instance.
 */
package unnamed

class ApiClientFactory {
    fun createService(retrofit: Retrofit): ApiService =
        retrofit.create(ApiService::class.java)
}
