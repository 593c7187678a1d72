/*
 * Builds the `ApiService` implementation from the Retrofit instance it is given.
 */
package unnamed

import retrofit2.Retrofit

class ApiServiceProvider {
    fun createService(retrofit: Retrofit): ApiService {
        return retrofit.create(ApiService::class.java)
    }
}
