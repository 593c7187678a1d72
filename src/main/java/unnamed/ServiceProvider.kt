/*
 * Turns a supplied Retrofit instance into an IdentificationApi client through Retrofit.create.
 */
package unnamed

import retrofit2.Retrofit

class ServiceProvider {

    fun provideApi(retrofit: Retrofit): IdentificationApi {
        return retrofit.create(IdentificationApi::class.java)
    }
}
