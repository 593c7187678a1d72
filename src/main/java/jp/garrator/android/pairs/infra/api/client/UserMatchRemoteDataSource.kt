/*
 * Wraps a service of suspend HTTP endpoints under user_match. One endpoint fetches a partner list
 * using fixed query values, and two send PUT requests that temporarily hide a partner or the
 * adviser. Each public method runs its service call inside handleRequest from ClientType and
 * returns a Result. The error handler given at construction is exposed to ClientType through
 * getErrorMapper.
 */
package jp.garrator.android.pairs.infra.api.client

import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import unnamed.ApiResponse
import unnamed.BooleanFlags
import unnamed.ExceptionMapper
import unnamed.GetRequest
import unnamed.PartnersResponse
import unnamed.Path
import unnamed.Put
import unnamed.Query

class UserMatchRemoteDataSource(
    private val errorHandler: ExceptionMapper,
    private val service: UserMatchService,
) : ClientType {
    /**
     * Returns the constructor's error handler unchanged, so every call on this instance shares the
     * same one.
     */
    override fun getErrorMapper(): ExceptionMapper {
        return errorHandler
    }

    interface UserMatchService {

        @GetRequest("user_match")
        suspend fun getUserMatches(
            @Query("limit") limit:Int,
            @Query("enable_official_chat")enable_official_chat:Boolean,
            @Query("force_active")force_active:Int,
            @Query("sort_by")sort_by:String,
            @Query("sort_order")sort_order:String,
            @Query("enable_app_pagination")enable_app_pagination:Boolean
        ): PartnersResponse

        @Put("user_match/{partner_rand_id}/temporary_hide")
        suspend fun hidePartner(
            @Path("partner_rand_id") partnerRandId: String
        ): ApiResponse<Unit>

        @Put("user_match/adviser/temporary_hide")
        suspend fun hideAdviser(
        ): ApiResponse<Unit>

    }

    /**
     * Requests at most three matches, newest first by created_at, with official chat and app
     * pagination turned off.
     */
    suspend fun fetchTopMatchingPartnersProfilePictures(): Result<PartnersResponse> = handleRequest {
        service.getUserMatches(
            limit = 3,
            enable_official_chat = false,
            // the API expects the flag as an int
            force_active = BooleanFlags.toInt(true),
            sort_by = "created_at",
            sort_order = "desc",
            enable_app_pagination = false
        )
    }

    /**
     * The ApiResponse from the PUT is dropped, and the trailing Unit makes the block's value Unit,
     * so the caller learns only whether the Result succeeded.
     */
    suspend fun hidePartnerMessage(partnerRandId: String): Result<Unit> = handleRequest {
        service.hidePartner(partnerRandId)
        Unit
    }

    suspend fun hideAdviserMessage(): Result<Unit> = handleRequest {
        service.hideAdviser()
        Unit
    }

}
