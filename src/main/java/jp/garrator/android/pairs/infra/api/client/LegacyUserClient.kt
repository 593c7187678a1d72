/*
 * Wraps UserApi's user, community and user_nope endpoints in Rx types. It fixes page sizes and
 * query flags so that callers pass only ids or offsets. Most methods map the raw response down to
 * the part callers use, such as the community list.
 */
package jp.garrator.android.pairs.infra.api.client

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import unnamed.ApiResponse2
import unnamed.CommunityCategoryGroupResponse
import unnamed.CommunityListResponse
import unnamed.Completable
import unnamed.Single
import unnamed.GetRequest
import unnamed.Body
import unnamed.Path
import unnamed.Post
import unnamed.Query
import unnamed.UserListResponse
import unnamed.UserNopeRequest

class LegacyUserClient(private val service: UserApi) {

    /**
     * Posts to user_nope for the given partner id. The nullable topCommunityId is sent as
     * allLikeSources beside likeSource.
     */
    fun sendLike(
        randId: String,
        likeSource: String,
        topCommunityId: String?
    ): Completable {
        val ne = UserNopeRequest(
            likeSource = likeSource,
            allLikeSources = topCommunityId
        )
        return service.sendLike(randId, ne)
    }

    /**
     * With the defaults, fetchCommunities(id) sends offset=0 and limit=20. It keeps only the
     * communities list from the response.
     */
    fun fetchCommunities(
        partnerId: String,
        offset: Int = 0,
        limit: Int = 20
    ): Single<List<Community>> {
        return service.fetchCommunities(partnerId, offset, limit)
            .map { it.communities }
    }

    /**
     * The page size is fixed at 4. For example, fetchProfileSample(8) sends search_type=sample,
     * offset=8 and limit=4.
     */
    fun fetchProfileSample(offset: Int): Single<UserListResponse> {
        return service.searchUsers(
            searchType = SearchType.PROFILE_SAMPLE.key,
            offset = offset,
            limit = 4
        )
    }

    /**
     * Requests the first 12 communities with grouping by category group turned on and an empty
     * category_group, then returns allCommunities.
     */
    fun fetchGroupCommunities(partnerId: String): Single<List<Community>> {
        return service.fetchGroupCommunities(
            partnerId = partnerId,
            categoryGroup = "",
            groupCommunitiesByCategoryGroup = true,
            offset = 0,
            limit = 12
        ).map { res -> res.allCommunities }
    }

    /**
     * Returns the raw ApiResponse2 without mapping it.
     */
    fun fetchUserProfile(partnerId: String): Single<ApiResponse2> {
        return service.fetchUser(partnerId)
    }

    interface UserApi {

        @GetRequest("user")
        fun searchUsers(
            @Query("search_type") searchType: String,
            @Query("offset") offset: Int,
            @Query("limit") limit: Int
        ): Single<UserListResponse>

        @GetRequest("user/{partner_id}")
        fun fetchUser(
            @Path("partner_id") partnerId: String
        ): Single<ApiResponse2>

        @GetRequest("user/{partner_id}/community")
        fun fetchCommunities(
            @Path("partner_id") partnerId: String,
            @Query("offset") offset: Int,
            @Query("limit") limit: Int
        ): Single<CommunityListResponse>

        /**
         * Uses the same path as fetchCommunities but adds category-group query flags, and the
         * response is decoded as CommunityCategoryGroupResponse.
         */
        @GetRequest("user/{partner_id}/community")
        fun fetchGroupCommunities(
            @Path("partner_id") partnerId: String,
            @Query("category_group") categoryGroup: String,
            @Query("groups_communities_by_category_group") groupCommunitiesByCategoryGroup: Boolean,
            @Query("offset") offset: Int,
            @Query("limit") limit: Int
        ): Single<CommunityCategoryGroupResponse>

        @Post("user_nope/{partner_id}")
        fun sendLike(
            @Path("partner_id") partnerId: String,
            @Body request: UserNopeRequest
        ): Completable
    }

    /**
     * key is the string sent as the search_type query value.
     */
    enum class SearchType(val key: String) {
        RECOMMEND_MESSAGE("recommend_message"), PROFILE_SAMPLE("sample")
    }
}
