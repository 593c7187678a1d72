/*
 * Fetches one or all stamp packages through StampApi and converts the responses into StampPackage
 * entities. Each call is wrapped in the ClientType execute helper so it yields a Result, and the
 * retrying stream variant is handed unchanged to the ClientType default.
 */
package jp.garrator.android.pairs.stamp.infrastructure

import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.StampPackage
import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import unnamed.ApiRequest
import unnamed.ErrorHandler
import unnamed.FlowSource2

class StampClient(
    private val errorHandler: ErrorHandler,
    private val api: StampApi
) : ClientType {
    override fun getErrorMapper(): ErrorHandler = errorHandler

    override suspend fun <T> runApiCatchingWithRetryStream(
        request: ApiRequest,
        function: suspend () -> T
    ): FlowSource2<Result<T>> {
        return super.runApiCatchingWithRetryStream(request, function)
    }

    suspend fun getStampPackage(id: StampPackage.ID): Result<StampPackage> = execute {
        api.getStampPackage(id.value)
            .toStampPackage()
    }

    /**
     * Passes no arguments, so StampApi's defaults apply and only the first page of 50 is
     * requested.
     */
    suspend fun getStampPackages(): Result<List<StampPackage>> = execute {
        api.getStampPackages()
            .toStampPackages()
    }
}
