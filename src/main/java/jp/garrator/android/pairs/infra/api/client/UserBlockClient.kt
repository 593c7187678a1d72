/*
 * Blocks a user with a single suspend POST to user_block and gives ClientType the injected
 * ErrorHandler through getErrorMapper.
 */
package jp.garrator.android.pairs.infra.api.client

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import unnamed.BlockResponse
import unnamed.ExceptionMapper
import unnamed.Path
import unnamed.Post

class UserBlockClient(
    private val service: BlockApi,
    private val errorHandler: ExceptionMapper
) : ClientType {

    override fun getErrorMapper(): ExceptionMapper {
        return errorHandler
    }

    /**
     * Unwraps CoreUserType.ID to its raw value for the path and runs the call through runSuspend.
     */
    suspend fun block(partnerId: CoreUserType.ID) = runSuspend {
        service.blockUser(partnerId.value)
    }

    interface BlockApi {
        @Post("user_block/{partner_id}")
        suspend fun blockUser(@Path("partner_id") partnerId: String): BlockResponse
    }
}
