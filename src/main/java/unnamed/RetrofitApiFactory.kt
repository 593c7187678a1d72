/*
 * Builds a MeProfileApi implementation from the given Retrofit instance.
 */
package unnamed

import retrofit2.Retrofit

class RetrofitApiFactory {
  fun createApi(retrofit: Retrofit): MeProfileApi {
    return retrofit.create(MeProfileApi::class.java)
  }
}
