/*
 * Loads the home page from HomePageApi, running the call inside runSafely from ClientType so
 * callers get a Result.
 */
package jp.garrator.android.pairs.system.data

import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import unnamed.ExceptionMapper
import unnamed.HomePageApi
import unnamed.HomePageResponse

class HomePageRemoteDataSource(
    private val api: HomePageApi,
    private val errorHandler: ExceptionMapper,
) : ClientType {
    override fun getErrorMapper(): ExceptionMapper = errorHandler

    /**
     * A true flag sends "just_onboarded" to the API, while false sends null instead.
     */
    suspend fun get(justOnboarded: Boolean): Result<HomePageResponse> = runSafely {
        api.fetchHomePage(
            if (justOnboarded) "just_onboarded" else null,
        )
    }
}
