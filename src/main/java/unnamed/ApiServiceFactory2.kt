/*
 * Builds the UserPickupApi client from the supplied Retrofit instance.
 */
package unnamed

import retrofit2.Retrofit

class ApiServiceFactory2 {
    fun createService(retrofit: Retrofit): UserPickupApi {
        return retrofit.create(UserPickupApi::class.java)
    }
}
