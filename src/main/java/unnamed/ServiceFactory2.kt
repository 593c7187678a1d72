/*
 * Builds a UserApiV2 implementation from the given Retrofit instance through Retrofit.create.
 */
package unnamed

import retrofit2.Retrofit

class ServiceFactory2 {
    fun createService(retrofit: Retrofit): UserApiV2 {
        return retrofit.create(UserApiV2::class.java)
    }
}
