/*
 * Builds the rest mode setting API client by asking the given Retrofit instance for an
 * implementation of the UserRestModeApi interface.
 */
package unnamed

import jp.garrator.android.pairs.restmode.data.remote.RestModeSettingRemoteDataSource
import retrofit2.Retrofit

/**
 * Creates the rest mode setting API from Retrofit.
 */
abstract class RestModeSettingRemoteDataSourceFactory {

    companion object {
        fun createRemoteDataSource(retrofit: Retrofit): RestModeSettingRemoteDataSource.UserRestModeApi {
            return retrofit.create(RestModeSettingRemoteDataSource.UserRestModeApi::class.java)
        }
    }
}
