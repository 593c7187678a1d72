/*
 * Wraps two community-user endpoint interfaces so that callers get Result values instead of raw
 * responses. fetchPartners uses the search service, while join and leave use the legacy service,
 * and every call runs inside runSafely. The client holds no state of its own, so its calls can
 * come in any order.
 */
package jp.garrator.android.pairs.community.data

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import unnamed.ApiResponse
import unnamed.CommunitySearchPartnerResponse
import unnamed.ExceptionMapper
import unnamed.GetRequest
import unnamed.JoinCommunityResponse
import unnamed.Path2
import unnamed.Post
import unnamed.jW2
import unnamed.me0

class CommunityUserClient(
    private val legacyService: CommunityUserApi,
    private val service: CommunityUserSearchApi,
    private val errorHandler: ExceptionMapper
) : ClientType {
    override fun getErrorMapper(): ExceptionMapper = errorHandler

    interface CommunityUserApi {
        @Post("community_user/{community_id}")
        suspend fun getCommunityUser(@Path2("community_id") communityId: Long): JoinCommunityResponse

        @me0("community_user/{community_id}")
        suspend fun deleteCommunityUser(@Path2("community_id") communityId: Long): ApiResponse<Unit>
    }

    interface CommunityUserSearchApi {
        @GetRequest("community_user/search/{community_id}")
        suspend fun search(
            @Path2("community_id") communityId: Long,
            @jW2("cursor") cursor: String,
            @jW2("limit") limit: Int,
            @jW2("sort") sort: Int,
        ): CommunitySearchPartnerResponse
    }

    suspend fun fetchPartners(
        communityId: Long,
        cursor: String,
        limit: Int,
        sort: Int,
    ): Result<CommunitySearchPartnerResponse> = runSafely {
        // The arguments pass through unchanged, sent as the cursor, limit and sort parameters
        // named on search.
        service.search(communityId, cursor, limit, sort)
    }

    suspend fun join(
        communityId: Long,
    ): Result<Community> = runSafely {
        // Joining calls getCommunityUser, and only the Community nested in the response data is
        // returned.
        legacyService.getCommunityUser(communityId).data().community()
    }

    suspend fun leave(
        communityId: Long,
    ): Result<Unit> = runSafely {
        legacyService.deleteCommunityUser(communityId)
        // The ApiResponse is dropped so that the block, and therefore the Result, yields Unit.
        Unit
    }
}
