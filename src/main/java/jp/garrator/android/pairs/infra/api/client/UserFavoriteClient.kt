/*
 * Adds a partner to, or removes one from, the user's favorites through UserFavoriteService, and
 * hands each outcome back as a Result built by ClientType's withErrorHandling, which can use the
 * injected errorHandler. Adding converts the FavoriteResponse to a PartnerDetail, and removing
 * yields Result<Unit>.
 */
package jp.garrator.android.pairs.infra.api.client

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.CategorizedRoomListProvider.FavoriteContent as PartnerDetail
import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import unnamed.ApiResponse
import unnamed.Delete
import unnamed.ExceptionMapper
import unnamed.FavoriteResponse
import unnamed.Path2
import unnamed.Post

class UserFavoriteClient(
    private val service: UserFavoriteService,
    private val errorHandler: ExceptionMapper
) : ClientType {
    override fun getErrorMapper(): ExceptionMapper = errorHandler

    // お気に入りに追加
    suspend fun addFavorite(partnerId: String): Result<PartnerDetail> = withErrorHandling {
        // The conversion runs inside the withErrorHandling block, so a failure in toPartnerDetail
        // is handled the same way as a failed request.
        service.postFavorite(partnerId).toPartnerDetail()
    }

    // お気に入り解除
    suspend fun cancelFavorite(partnerId: String): Result<Unit> = withErrorHandling {
        service.deleteFavorite(partnerId)
    }

    interface UserFavoriteService {

        /**
         * お気に入り追加
         */
        @Post("user_favorite/{user_favorite_partner_id}")
        suspend fun postFavorite(
            @Path2("user_favorite_partner_id") partnerId: String,
        ): FavoriteResponse

        /**
         * お気に入り削除
         */
        @Delete("user_favorite/{user_favorite_partner_id}")
        suspend fun deleteFavorite(
            @Path2("user_favorite_partner_id") partnerId: String,
        ): ApiResponse<Unit>
    }
}
