/*
 * Hides a partner by posting to user_hide with the ID's value in the path, and returns the
 * BlockResponse wrapped in a Result by ClientType's withErrorHandling.
 */
package jp.garrator.android.pairs.infra.api.client

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import unnamed.BlockResponse
import unnamed.ExceptionMapper
import unnamed.Path2
import unnamed.Post

class UserHideClient(
    private val service: UserHideService,
    private val errorHandler: ExceptionMapper
) : ClientType {
    override fun getErrorMapper(): ExceptionMapper = errorHandler

    // ユーザーを非表示 POST user_hide/{partner_id}
    suspend fun hide(id: CoreUserType.ID): Result<BlockResponse> = withErrorHandling {
        // Unwraps the ID to its value string, which fills the partner_id placeholder of the route.
        service.postHide(id.value)
    }

    interface UserHideService {
        @Post("user_hide/{partner_id}")
        suspend fun postHide(
            @Path2("partner_id") partnerId: String,
        ): BlockResponse
    }
}
