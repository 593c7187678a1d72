/*
 * Sends a PUT to user_match/{partner_id} for one partner and reports only success or failure as a
 * Result<Unit>, with the error handler exposed to ClientType through getErrorMapper.
 */
package jp.garrator.android.pairs.infra.api.client

import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import unnamed.ExceptionMapper
import unnamed.Path
import unnamed.Put
import unnamed.ReadMarkResponse

class UserMatchRemoteDataSourceV1(
    private val service: UserMatchV1Service,
    private val errorHandler: ExceptionMapper
) : ClientType {
    override fun getErrorMapper(): ExceptionMapper {
        return errorHandler
    }

    interface UserMatchV1Service {
        @Put("user_match/{partner_id}")
        suspend fun getUserMatch(@Path("partner_id") partnerId: String): ReadMarkResponse
    }

    suspend fun read(partnerId: String): Result<Unit> = handleRequest {
        // The ReadMarkResponse body is discarded, so only the outcome is kept.
        service.getUserMatch(partnerId = partnerId)
        Unit
    }

}
