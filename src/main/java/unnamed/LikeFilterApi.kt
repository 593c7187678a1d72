/*
 * Builds the Retrofit implementation of the like-filter remote API from a configured Retrofit
 * instance; each call makes a new one.
 */
package unnamed

import jp.garrator.android.pairs.likefrompartner.data.remote.LikeFilterRemoteDataSource
import retrofit2.Retrofit

abstract class LikeFilterApi {
  companion object {
    fun provideLikeFilterUseCase(retrofit: Retrofit): LikeFilterRemoteDataSource.LikeFilterApi {
      return retrofit.create(LikeFilterRemoteDataSource.LikeFilterApi::class.java)
    }
  }
}
