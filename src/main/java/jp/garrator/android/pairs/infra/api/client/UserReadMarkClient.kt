/*
 * Posts a read mark for one partner to user_read_mark/{partner_id} and returns the
 * ReadMarkResponse wrapped in a Result by handleRequest.
 */
package jp.garrator.android.pairs.infra.api.client

import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import unnamed.ExceptionMapper
import unnamed.Path
import unnamed.Post
import unnamed.ReadMarkResponse

class UserReadMarkClient(
    private val service: UserReadMarkService,
    private val errorHandler: ExceptionMapper,
) : ClientType {
    override fun getErrorMapper(): ExceptionMapper {
        return errorHandler
    }

    interface UserReadMarkService {
        @Post("user_read_mark/{partner_id}")
        suspend fun postReadMark(@Path("partner_id") partnerId: String): ReadMarkResponse
    }

    /**
     * Unlike the user_match read call, this keeps the response body and passes it to the caller.
     */
    suspend fun postUserReadMark(partnerId: String): Result<ReadMarkResponse> =
        handleRequest { service.postReadMark(partnerId = partnerId) }

}
