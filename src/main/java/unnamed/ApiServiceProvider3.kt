/*
 * Builds a MyCardService implementation from a Retrofit instance that the caller supplies.
 */
package unnamed

import retrofit2.Retrofit

class ApiServiceProvider3 {

    fun createApproachApi(retrofit: Retrofit): MyCardService {
        return retrofit.create(MyCardService::class.java)
    }
}
